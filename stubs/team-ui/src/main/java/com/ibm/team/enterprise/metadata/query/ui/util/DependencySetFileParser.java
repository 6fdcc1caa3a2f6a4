// Stand-in for the team platform's enterprise UI: reads the files of a dependency set document (the build's dependency-set XML).
package com.ibm.team.enterprise.metadata.query.ui.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Each "file" element gives its "type" and "uuid" child texts. */
public class DependencySetFileParser {

	public List<DependencyFile> parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		NodeList files = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS("*", "file"); //$NON-NLS-1$ //$NON-NLS-2$
		List<DependencyFile> found = new ArrayList<DependencyFile>();
		for (int i = 0; i < files.getLength(); i++) {
			found.add(new DependencyFile(text((Element) files.item(i), "type"), text((Element) files.item(i), "uuid"))); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return found;
	}

	private static String text(Element file, String name) {
		for (Node child = file.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (name.equals(child.getLocalName())) {
				return child.getTextContent();
			}
		}
		return null;
	}
}
