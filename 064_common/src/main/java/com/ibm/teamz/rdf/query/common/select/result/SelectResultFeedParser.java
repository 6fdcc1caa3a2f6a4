package com.ibm.teamz.rdf.query.common.select.result;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the Atom feed answered by the query service: each atom:entry holds one result row as
 * atom:content/sparql:result with a sparql:binding (attribute name) per bound variable, whose
 * value is a sparql:uri or a sparql:literal.
 */
public class SelectResultFeedParser {

	public static final String ATOM_NAMESPACE = "http://www.w3.org/2005/Atom"; //$NON-NLS-1$
	public static final String SPARQL_RESULTS_NAMESPACE = "http://www.w3.org/2005/sparql-results#"; //$NON-NLS-1$

	public List<SelectResult> parse(InputStream feed) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, ""); //$NON-NLS-1$
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(feed);

		List<SelectResult> results = new ArrayList<SelectResult>();
		NodeList entries = document.getElementsByTagNameNS(ATOM_NAMESPACE, "entry"); //$NON-NLS-1$
		for (int i = 0; i < entries.getLength(); i++) {
			SelectResult result = new SelectResult();
			NodeList bindings = ((Element) entries.item(i)).getElementsByTagNameNS(SPARQL_RESULTS_NAMESPACE, "binding"); //$NON-NLS-1$
			for (int j = 0; j < bindings.getLength(); j++) {
				Element binding = (Element) bindings.item(j);
				result.getBindings().add(new Binding(binding.getAttribute("name"), value(binding))); //$NON-NLS-1$
			}
			results.add(result);
		}
		return results;
	}

	/** The text of the binding's uri, literal or bnode element. */
	private static String value(Element binding) {
		for (Node child = binding.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && SPARQL_RESULTS_NAMESPACE.equals(child.getNamespaceURI())) {
				return child.getTextContent();
			}
		}
		return null;
	}
}
