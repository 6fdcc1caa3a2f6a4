package com.ibm.teamz.common;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers shared by plugins that need to recognise zComponent projects.
 */
public class Utils {

	/**
	 * <p>
	 * Determines if a project has a ZComponent nature
	 * </p>
	 * 
	 * @param projectFileStream
	 *            Input Stream of .project file
	 * @return True if the project has a ZComponent's nature.
	 */
	public static boolean hasZComponentProjectNature(InputStream projectFileStream) throws Exception {
		boolean hasNature = false;
		// setFeature throws ParserConfigurationException when a feature is unsupported, so this
		// method fails rather than parse without the restrictions.
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs from the parsed file
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		docBuilderFactory.setXIncludeAware(false);
		docBuilderFactory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		Document doc = docBuilder.parse(projectFileStream);
		// Matches every "nature" element at any depth, in document order.
		NodeList list = doc.getElementsByTagName("nature"); // $NON-NLS-1$
		for (int i = 0; i < list.getLength() && !hasNature; i++) {
			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element el = (Element) node;
				// Exact, case-sensitive comparison with no trimming, so surrounding whitespace in
				// the element text gives false.
				if (el.getTextContent().equals(TeamZConstants.ZCOMPONENT_NATURE))
					hasNature = true;
			}
		}
		return hasNature;
	}

}
