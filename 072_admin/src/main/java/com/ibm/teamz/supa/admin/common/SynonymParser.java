package com.ibm.teamz.supa.admin.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads synonym files: a synonymgroups root holding synonymgroup elements, each holding one
 * synonym element per word.
 */
public class SynonymParser {

	/**
	 * Parses a synonym file shipped with this plug-in, for example Constants.SYNONYM_RELATIVE_PATH.
	 */
	public static List<SynonymGroup> parseSynonymFile(String relativePath) throws Exception {
		InputStream in = SynonymParser.class.getClassLoader().getResourceAsStream(relativePath);
		if (in == null) {
			throw new FileNotFoundException(relativePath);
		}
		try {
			return parse(in);
		} finally {
			in.close();
		}
	}

	/** Parses a synonym file of the local disk, e.g. one the user imports. */
	public static List<SynonymGroup> parseSynonymLocalDiskFile(String path) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			return parse(in);
		} finally {
			in.close();
		}
	}

	/** Writes the document (a synonymgroups root, as parse reads it) to the file, in UTF-8. */
	public static void saveSynonymFile(Document document, File file) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8"); //$NON-NLS-1$
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}

	/**
	 * Groups and their words come in file order, each word as the element's text.
	 */
	static List<SynonymGroup> parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		factory.setXIncludeAware(false);
		Document document = factory.newDocumentBuilder().parse(in);
		Element root = document.getDocumentElement();
		if (!"synonymgroups".equals(root.getNodeName())) { //$NON-NLS-1$
			throw new IOException(root.getNodeName());
		}
		List<SynonymGroup> result = new ArrayList<SynonymGroup>();
		NodeList groups = root.getElementsByTagName("synonymgroup"); //$NON-NLS-1$
		for (int i = 0; i < groups.getLength(); i++) {
			NodeList words = ((Element) groups.item(i)).getElementsByTagName("synonym"); //$NON-NLS-1$
			List<String> synonyms = new ArrayList<String>();
			for (int j = 0; j < words.getLength(); j++) {
				synonyms.add(words.item(j).getTextContent());
			}
			result.add(new SynonymGroup(synonyms));
		}
		return result;
	}
}
