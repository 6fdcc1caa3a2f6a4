/*
 * Holds the localized strings for the advisor editor actions. The static initializer has NLS fill
 * each public static String field from the messages bundle by matching field names to keys. A
 * field therefore has to keep exactly the name of its bundle key, or it will not receive its text.
 */
package com.ibm.teamz.supa.advisor.ui.editors.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.advisor.ui.editors.actions.messages"; //$NON-NLS-1$

	public static String AdviseAction_ErrorMsg_invalid_search_request;
	public static String AdviseAction_WORK_ADVISOR_QUERY_LABEL;
	/**
	 * AdviseAction binds this label with four arguments: work item type, ID, shortened summary and
	 * timestamp.
	 */
	public static String AdviseAction_WORK_ADVISOR_RESULTS_QUERY_LABEL;

	public static String QuickAdviseAction_AlertMsg_No_Loaded_Searchable_components;
	public static String QuickAdviseAction_ErrorMsg_Service_error;
	public static String QuickAdviseAction_ErrorMsg_Service_is_not_available;
	public static String QuickAdviseAction_Job_Name;
	public static String QuickAdviseAction_QUICK_ADVISE_LABEL;
	public static String QuickAdviseAction_WORK_ADVISOR_QUERY_LABEL;
	public static String QuickAdviseAction_WORK_ADVISOR_RESULTS_QUERY_LABEL;
	public static String AdviseAction_AdviseButton_Label;
	public static String RefreshAction_TOOLTIP_TEXT;
	public static String QuickAdviseAction_AlertMsg_Title;
	public static String QuickAdviseAction_LicenseNotGranted_MSG;
	public static String QuickAdviseAction_LicenseNotGranted_TITLE;
	public static String QuickAdviseAction_ErrorMsg_Title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor blocks instances; callers only read the static fields.
	 */
	private Messages() {
	}
}
