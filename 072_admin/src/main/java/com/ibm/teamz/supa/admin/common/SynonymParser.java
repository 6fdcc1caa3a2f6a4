package com.ibm.teamz.supa.admin.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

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

	/**
	 * Groups and their words come in file order, each word as the element's text.
	 */
	static List<SynonymGroup> parse(InputStream in) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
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
