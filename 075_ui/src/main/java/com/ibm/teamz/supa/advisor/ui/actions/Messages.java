/*
 * Binds each public static String field to the entry of the same name in the actions message
 * bundle when the class loads, through the Eclipse NLS mechanism. Callers read the fields
 * directly, and OpenEditorAction formats some of them with NLS.bind.
 */
package com.ibm.teamz.supa.advisor.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.advisor.ui.actions.messages"; //$NON-NLS-1$

	public static String OpenEditorAction_AlertMsg_No_Searchable_components;
	public static String OpenEditorAction_AlertMsg_Title;
	public static String OpenEditorAction_ErrorMsg_Cannot_open_editor;
	public static String OpenEditorAction_ErrorMsg_Service_error;
	public static String OpenEditorAction_ErrorMsg_Service_is_not_available;
	public static String OpenEditorAction_ErrorMsg_Title;
	public static String OpenEditorAction_Job_Name;
	public static String OpenEditorAction_Job_Opening_WorkAdvisor;
	public static String OpenEditorAction_LicenseNotGranted_MSG;
	public static String OpenEditorAction_LicenseNotGranted_TITLE;
	public static String OpenEditorAction_WORK_ADVISOR_HEADER;
	public static String OpenEditorAction_WORK_ADVISOR_TITLE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: the class only carries static fields, so no instances are created.
	 */
	private Messages() {
	}
}
