/*
 * Exposes localized strings for the contextual search query as static fields, which NLS fills at
 * class load from the properties bundle named by BUNDLE_NAME, matching each field name to a key.
 * The private constructor keeps it from being instantiated.
 */
package com.ibm.teamz.supa.search.common.ui.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.common.ui.common.messages"; //$NON-NLS-1$

	private Messages() {
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String CtxSearchQuery_UNKNOWN;
	public static String CtxSearchQuery_PROBLEM_OCCURRED_DLG_TITLE;
	public static String CtxSearchQuery_CONTEXTUAL_SEARCH_QUERY_LABEL;
	public static String CtxSearchQuery_ERROR_MSG_SEARCH_TERMINATED_WITH_ERRORS;
	public static String CtxSearchQuery_ERROR_MSG_REASON_LABEL;
	public static String CtxSearchQuery_ERROR_MSG_QUERY_LABEL;
	public static String CtxSearchQuery_ErrorMsg_Title;
	public static String CtxSearchQuery_LicenseNotGranted_MSG;
	public static String CtxSearchQuery_LicenseNotGranted_TITLE;
}
