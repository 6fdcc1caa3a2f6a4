/*
 * Supplies the localized display texts used by the configuration editors, its save action and the
 * configuration page. Loading the class runs the static initializer, where NLS reads the
 * properties bundle named by BUNDLE_NAME and assigns each value to the public static String field
 * whose name equals its key. Callers then read the fields directly, with no lookup method.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * A class to hold ALL the static constant strings in the editor.  
 *
 */
public class ConfUIEditorMessage extends NLS {
	
	/**
	 * NLS resolves this base name to a properties file in the same package, with locale-specific
	 * variants picked by the platform locale, so it must stay in step with the package and class
	 * name.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.conf.ui.editors.ConfUIEditorMessage";//$NON-NLS-1$

	/**
	 * Each field must stay public, static and non-final so NLS can set it by reflection. Its name
	 * must match a key in the bundle exactly, so renaming a field without renaming its key leaves
	 * that field without its translated text.
	 */
	public static String ConfEditorName;
	public static String ConfEditorToolTipText;
	public static String ConfEditorSectionName_JBE;
	public static String ConfEditorSectionDescription_JBE;
	public static String ConfEditorSectionName_Component;
	public static String ConfEditorSectionDescription_Component;
	public static String ConfEditorSectionName_Collection;
	public static String ConfEditorSectionDescription_Collection;
	public static String ConfEditorFieldText_JBEIdentifier;
	public static String ConfEditorFieldText_ComponentName;
	public static String ConfEditorFieldText_ComponentVersion;
	public static String ConfEditorFieldDescription_ComponentVersion;
	public static String ConfEditorFieldText_CollectionFileInclusionRules;
	public static String ConfEditorFieldDescription_CollectionFileInclusionRules;
	public static String ConfEditorBtnSave;
	public static String ConfEditorLblID;
	public static String ConfEditorLblCommon_Supa_Configuration;
	
	/**
	 * Texts for saving a configuration, covering its progress job, its alert, error and
	 * information dialogs, and the build reminder shown after an update.
	 */
	public static String SaveEditorAction_AlertMsg_save_operation_failed_check_inclusion_rules;
	public static String SaveEditorAction_AlertMsg_Service_is_not_available;
	public static String SaveEditorAction_AlertMsg_Title;
	public static String SaveEditorAction_ErrorMsg_Error_has_occurred;
	public static String SaveEditorAction_ErrorMsg_JBE_not_responding;
	public static String SaveEditorAction_ErrorMsg_JBE_offline;
	public static String SaveEditorAction_ErrorMsg_Permission_denied;
	public static String SaveEditorAction_ErrorMsg_Save_operation_failed;
	public static String SaveEditorAction_ErrorMsg_Title;
	public static String SaveEditorAction_ErrorMsg_Workspace_not_in_process_area;
	public static String SaveEditorAction_InfoMsg_build_notice_after_configuration_update;
	public static String SaveEditorAction_InfoMsg_Title;
	public static String SaveEditorAction_Job_Saving_configuration;
	
	/**
	 * Labels, buttons and section texts for the configuration page.
	 */
	public static String SupaConfigurationPage_Add_Button_Label;
	public static String SupaConfigurationPage_Btn_Add;
	public static String SupaConfigurationPage_Btn_Edit;
	public static String SupaConfigurationPage_Btn_Remove;
	public static String SupaConfigurationPage_Edit_Button_Label;
	public static String SupaConfigurationPage_EnableDisable_Search_Label;
	public static String SupaConfigurationPage_Filter_Section_Description;
	public static String SupaConfigurationPage_Filter_Section_Name;
	public static String SupaConfigurationPage_General_Section_Description;
	public static String SupaConfigurationPage_General_Section_Name;
	public static String SupaConfigurationPage_Language_Column_Label;
	public static String SupaConfigurationPage_Language_Section_Description;
	public static String SupaConfigurationPage_Language_Section_Name;
	public static String SupaConfigurationPage_Lbl_Language_settings;
	public static String SupaConfigurationPage_Lbl_Workspace;
	public static String SupaConfigurationPage_Regex_Column_Label;
	public static String SupaConfigurationPage_Remove_Button_Label;
	public static String SupaConfigurationPage_Synonyms_link_Label;
	
	/**
	 * The private constructor keeps other classes from creating instances, since every value lives
	 * in the static fields.
	 */
	private ConfUIEditorMessage(){
		// do not instantiate
	}
	
	static { 	//static.messages for the editors
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, ConfUIEditorMessage.class);
		new ConfUIEditorMessage();
	}
	
}
