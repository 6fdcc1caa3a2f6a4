/*
 * Holds localized strings loaded from the messages bundle in this package. The static initializer
 * has NLS fill each public static String field with the bundle value whose key matches the field
 * name. Renaming a field therefore requires renaming its key in the bundle as well.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.internal.advisor.ide.ui.results.view.messages"; //$NON-NLS-1$

	private Messages() {
	}

	/**
	 * MessageFormat pattern that receives the resource label as argument 0 and the match count as
	 * argument 1.
	 */
	public static String CtxTreeLabelProvider_count_format;
	public static String CtxSearchPage_error_marker;
	public static String CtxTableLabelProviderColumn_Filename;
	public static String CtxTableLabelProviderColumn_Path;
	public static String CtxTableLabelProviderColumn_Summary;
	public static String CtxTableLabelProviderColumn_Score;

	public static String GeneralMsg_Searching;
	public static String GeneralMsg_Matches;
	
	public static String PathViewAction_tooltip;
	public static String ScoreViewAction_tooltip;
	
	public static String CtxSearchResultPage_AlertMsg_Title;
	public static String CtxSearchResultPage_AlertMsg_Could_not_open_remote_file;
	public static String CtxSearchResultPage_ErrorMsg_Title;
	public static String CtxSearchResultPage_AlertMsg_it_may_have_been_removed;
	public static String CtxSearchResultPage_ErrorMsg_Could_not_open_remote_file;
	public static String CtxSearchResultPage_Job_Opening_remote_file;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
