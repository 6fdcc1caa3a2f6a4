/*
 * Holds the translated strings for the work advisor editor and its main page as public static
 * fields. NLS fills these fields from a properties bundle when the class is first loaded. Callers
 * read the fields directly, so a field only gets its text from a bundle key with exactly the same
 * name.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * NLS messages for the work advisor editor and its main page
 *
 */
public class Messages extends NLS {
	/**
	 * Must match where the bundle sits on the classpath, because NLS looks it up by this name when
	 * the class loads.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.internal.advisor.ide.ui.editors.messages"; //$NON-NLS-1$
	public static String WorkAdvisorEditor_Name;
	public static String WorkAdvisorEditor_Lbl_WorkAdvisor;
	public static String WorkAdvisorEditor_ToolTip;	
	
	public static String WorkAdvisorMainPage_SectionName_UserTerms;
	public static String WorkAdvisorMainPage_SectionName_WorkItemTerms;
	public static String WorkAdvisorMainPage_SectionName_Components;

	public static String WorkAdvisorMainPage_SectionDesc_UserTerms;
	public static String WorkAdvisorMainPage_SectionDesc_WorkItemTerms;
	public static String WorkAdvisorMainPage_SectionDesc_Components;

	public static String WorkAdvisorMainPage_Job_Retrieving_relevant_terms;

	public static String WorkAdvisorMainPage_ErrorMsg_Title;
	public static String WorkAdvisorMainPage_ErrorMag_Service_error;

	public static String WorkAdvisorMainPage_BtnRemoveSelected_Label;
	public static String WorkAdvisorMainPage_BtnUndo_Label;
	public static String WorkAdvisorMainPage_BtnAddNextTerms_Label;
	public static String WorkAdvisorMainPage_LblNextTerm_Label;
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, because the class only holds static fields.
	 */
	private Messages() {
	}
}
