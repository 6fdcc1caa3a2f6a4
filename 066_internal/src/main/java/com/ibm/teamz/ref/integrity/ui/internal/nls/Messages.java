/*
 * Holds the translated UI strings for the search page, result page, actions and retarget dialog.
 * The static block calls NLS.initializeMessages, which fills each public static String field from
 * the properties bundle entry whose key equals the field name. Renaming a field therefore needs
 * the same rename in every messages properties file, or that text is lost. Fields are plain
 * strings, and any placeholders are filled by callers, for example with NLS.bind. No instances are
 * needed; callers read the static fields directly once the class has loaded.
 */
package com.ibm.teamz.ref.integrity.ui.internal.nls;

import org.eclipse.osgi.util.NLS;

//NLS messages
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; it must match the package path and file name
	 * messages.properties.
	 */
	private static final String Bundle_Name = "com.ibm.teamz.ref.integrity.ui.internal.nls.messages"; //$NON-NLS-1$

	/**
	 * Left unassigned here; each value comes only from the bundle.
	 */
	public static String search_selection_label_text;
	public static String repository_selection_group_label;
	public static String repository_selection_label;
	public static String project_area_selection_label;
	public static String search_for_group_label;
	public static String limit_to;

	public static String data_set_definitions_label;
	public static String language_definition_label;
	public static String translator_label;
	
	public static String archived_label;
	public static String active_label;
	public static String all_label;
	
	/**
	 * Numbered keys like these carry their meaning only in the properties file, so check it before
	 * reusing one.
	 */
	public static String LanguageDefinitionSearchResultsPage_1;
	public static String LanguageDefinitionSearchResultsPage_2;
	public static String LanguageDefinitionSearchResultsPage_3;
	
	public static String message_unspecified_label;
	public static String scope_group_label;
	public static String workspace_label;
	public static String project_area_label;
	public static String stream_label;
	public static String repository_workspace_label;
	public static String message_select_logged_in_repository;
	public static String message_select_repository;
	public static String message_repository_error;
	public static String message_search_failed;
	
	// Result page labels
	public static String results_message_lang_def_label;
	public static String results_message_translator_label;
	public static String results_message_dsd_label;
	public static String results_message_searching_for_references;
	public static String results_message_no_ref_lang_def_label;
	public static String results_message_no_ref_translator_label;
	public static String results_message_no_ref_dsd_label;	
	public static String results_message_search_not_complete;
	
	/**
	 * Labels for the result-tree toolbar and context actions.
	 */
	public static String expand_all_action_label;
	public static String expand_selected_action_label;
	public static String collapse_all_action_label;
	public static String open_action_label;
	public static String open_properties_action_label;
	public static String rereference_action_label;
	
	/**
	 * Field names may mix cases, but they must match the properties keys exactly.
	 */
	public static String SearchPage_INVALID_PHRASE_SEARCH;
	public static String references_to_label;
	
	//ReferenceReTargetDialog
	public static String ReferenceReTargetDialog_0;
	public static String ReferenceReTargetDialog_1;
	public static String ReferenceReTargetDialog_10;
	public static String ReferenceReTargetDialog_11;
	public static String ReferenceReTargetDialog_2;
	public static String ReferenceReTargetDialog_4;
	public static String ReferenceReTargetDialog_5;
	public static String ReferenceReTargetDialog_6;
	public static String ReferenceReTargetDialog_7;
	public static String ReferenceReTargetDialog_8;
	public static String ReferenceReTargetDialog_9;
	
	

	static {
		// initialize resource bundle
		NLS.initializeMessages(Bundle_Name, Messages.class);
	}
}
