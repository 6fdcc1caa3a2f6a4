/*
 * Loads localized strings for search-query errors from the bundle named below into the static
 * fields when the class is first used; each field is filled from the key with its name.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.internal.advisor.ide.ui.results.messages"; //$NON-NLS-1$
	public static String CtxSearchQuery_Advisor_Search_Monitor_ID;
	public static String CtxSearchQuery_ErrorMsg_search_request_was_canceled;
	public static String CtxSearchQuery_ErrorMsg_Title;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
