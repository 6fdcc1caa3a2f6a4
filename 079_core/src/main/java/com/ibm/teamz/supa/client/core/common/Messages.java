/*
 * Holds the localized search error strings, and the static block has NLS fill each public static
 * field from the messages bundle by matching bundle keys to field names.
 */
package com.ibm.teamz.supa.client.core.common;

import org.eclipse.osgi.util.NLS;

/**
 * NLs for the client core
 * 
 */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.client.core.common.messages"; //$NON-NLS-1$
	
	public static String SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_EVALUATION_TRUNCATED;
	public static String SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_QUERY_BAD_SYNTAX;
	public static String SearchErrorsToReadableMessages_SEARCH_ERROR_MSG_TOO_MANY_CLAUSES;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
