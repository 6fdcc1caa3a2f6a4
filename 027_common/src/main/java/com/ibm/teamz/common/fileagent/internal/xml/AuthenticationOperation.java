/*
 * Holds a user ID and a token string, and writes them as the user and token attributes of one
 * authentication element in a DOM document supplied by the caller.
 */
package com.ibm.teamz.common.fileagent.internal.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AuthenticationOperation {
	private static final String AUTH_ELEMENT = "authentication"; //$NON-NLS-1$
	private static final String USER_ATTRIBUTE = "user"; //$NON-NLS-1$
	private static final String TOKEN_ATTRIBUTE = "token"; //$NON-NLS-1$

	private final String userID;
	private final String encryptedPassword;

	public AuthenticationOperation(String userID, String encryptedPassword) {
		this.userID = userID;
		this.encryptedPassword = encryptedPassword;
	}

	/**
	 * Creates the element in doc but does not attach it, so the caller must append it. Both values
	 * are written as given.
	 */
	public Element createXMLElement(Document doc) {
		Element element = doc.createElement(AUTH_ELEMENT);
		element.setAttribute(USER_ATTRIBUTE, this.userID);
		element.setAttribute(TOKEN_ATTRIBUTE, this.encryptedPassword);
		return element;
	}

}
