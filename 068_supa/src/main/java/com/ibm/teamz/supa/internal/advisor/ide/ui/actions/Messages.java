/*
 * Holds this actions package's localized strings. When the class is first used,
 * NLS.initializeMessages in the static block fills each public static String field from the
 * properties bundle named BUNDLE_NAME, matching property keys to field names.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS{
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.internal.advisor.ide.ui.actions.messages";	//$NON-NLS-1$

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
	public static String AutomaticAdviseAction_Job_Name;
	public static String AutomaticAdviseAction_QueryPre_Label;
	
	public static String OpenEditorAction_AlertMsg_No_Searchable_components;
	public static String OpenEditorAction_AlertMsg_Title;
	public static String OpenEditorAction_ErrorMsg_Cannot_open_editor;
	public static String OpenEditorAction_ErrorMsg_Service_error;
	public static String OpenEditorAction_ErrorMsg_Service_is_not_available;
	public static String OpenEditorAction_ErrorMsg_Title;
	public static String OpenEditorAction_Job_Name;
	public static String OpenEditorAction_Job_Opening_WorkAdvisor;
	public static String OpenEditorAction_Lbl_WorkItem;
	public static String OpenEditorAction_11;
	public static String OpenEditorAction_Service_Not_Available_Msg;
	public static String OpenEditorAction_Service_Not_Available_Title;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
