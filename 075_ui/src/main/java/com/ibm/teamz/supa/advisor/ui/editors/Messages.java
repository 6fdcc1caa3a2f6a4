/*
 * Holds the localized strings of the Work Advisor editor as public static fields that NLS fills
 * once, when the class is first loaded, from the properties bundle named by BUNDLE_NAME; callers
 * read the fields directly as warning texts, button labels, job names and section names.
 */
package com.ibm.teamz.supa.advisor.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * messages for Work Advisor editor.
 * 
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS matches each key in it to the static field of the
	 * same name, so renaming a field without its key leaves that field without its translated
	 * text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.advisor.ui.editors.messages"; //$NON-NLS-1$

	/**
	 * Private so the class is never instantiated; its strings are reached only through the static
	 * fields.
	 */
	private Messages() {
	}

	/**
	 * Public and non-final so NLS can assign them by reflection in the static initializer below,
	 * which runs before any outside code can read them.
	 */
	public static String WorkAdvisorEditor_WarningMsg_No_Proposed_Terms;
    public static String WorkAdvisorEditor_WarningMsg_No_Components_Selected;
	public static String WorkAdvisorEditor_Name;

    public static String WorkAdvisorMainPage_BTN_CHOOSE_COMPONENT;
	public static String WorkAdvisorMainPage_AlertMsg_Title;
	public static String WorkAdvisorMainPage_ErrorMsg_Title;

	public static String WorkAdvisorMainPage_LicenseNotGranted_TITLE;
	public static String WorkAdvisorMainPage_LicenseNotGranted_MSG;

	public static String WorkAdvisorMainPage_LblNextTerm_Label;
	public static String WorkAdvisorMainPage_BtnRemoveSelected_Label;
	public static String WorkAdvisorMainPage_BtnUndo_Label;
	public static String WorkAdvisorMainPage_BtnAddNextTerms_Label;
	public static String WorkAdvisorMainPage_ErrorMag_Service_error;
	public static String WorkAdvisorMainPage_AlertMsg_No_Searchable_components;
	public static String WorkAdvisorMainPage_REFRESH_JOB_NAME;
	public static String WorkAdvisorMainPage_Job_Retrieving_relevant_terms;
	public static String WorkAdvisorMainPage_SectionDesc_WorkItemTerms;
	public static String WorkAdvisorMainPage_SectionDesc_Components;
	public static String WorkAdvisorMainPage_SectionDesc_UserTerms;
	public static String WorkAdvisorMainPage_SectionName_WorkItemTerms;
	public static String WorkAdvisorMainPage_SectionName_Components;
	public static String WorkAdvisorMainPage_SectionName_UserTerms;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
