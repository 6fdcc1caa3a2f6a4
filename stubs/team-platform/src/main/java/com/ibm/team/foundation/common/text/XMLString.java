// Stand-in for the team platform: a text kept as XML (markup allowed), such as a work item summary.
package com.ibm.team.foundation.common.text;

/** A text in XML form; plain text is escaped when it is made into one. */
public final class XMLString {

	private final String xmlText;

	private XMLString(String xmlText) {
		this.xmlText = xmlText;
	}

	/** The plain text with the XML special characters escaped, so none of it is read as markup. */
	public static XMLString createFromPlainText(String plainText) {
		if (plainText == null) {
			return new XMLString(""); //$NON-NLS-1$
		}
		StringBuilder xml = new StringBuilder(plainText.length());
		for (char c : plainText.toCharArray()) {
			switch (c) {
			case '&':
				xml.append("&amp;"); //$NON-NLS-1$
				break;
			case '<':
				xml.append("&lt;"); //$NON-NLS-1$
				break;
			case '>':
				xml.append("&gt;"); //$NON-NLS-1$
				break;
			case '"':
				xml.append("&quot;"); //$NON-NLS-1$
				break;
			default:
				xml.append(c);
			}
		}
		return new XMLString(xml.toString());
	}

	/** The XML text as it is (markup kept). */
	public static XMLString createFromXMLText(String xmlText) {
		return new XMLString(xmlText == null ? "" : xmlText); //$NON-NLS-1$
	}

	/** The text with the markup dropped and the entities of the XML special characters read back. */
	public String getPlainText() {
		String text = xmlText.replaceAll("<[^>]*>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
	}

	public String getXMLText() {
		return xmlText;
	}

	@Override
	public String toString() {
		return xmlText;
	}
}
