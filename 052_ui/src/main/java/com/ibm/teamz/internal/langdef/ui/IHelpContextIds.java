/*
 * Collects the help context ids for the language definition editors, the dialogs and the assign
 * wizard pages, each built by appending a suffix to one shared prefix.
 */
package com.ibm.teamz.internal.langdef.ui;

/*
 * Help context ids.
 */
public interface IHelpContextIds {
	
	/**
	 * Every id below is this value, a dot and a suffix, so HELP_CONTEXT_TRANSLATOR_DIALOG is
	 * "com.ibm.team.build.ui.dialog_translator"; changing it changes every id at once.
	 */
	public static final String PREFIX = "com.ibm.team.build.ui"; //$NON-NLS-1$

	// Editors
	public static final String HELP_CONTEXT_LANGUAGE_DEFINITION_EDITOR_GENERAL = PREFIX + ".editor_languagedefinitiongeneral"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_LANGUAGE_DEFINITION_EDITOR_TRANSLATORS = PREFIX + ".editor_languagedefinitiontranslators"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_TRANSLATOR_EDITOR_GENERAL = PREFIX + ".editor_translator"; //$NON-NLS-1$
	
	/**
	 * Ids for the DD allocation, DD concatenation, translator and data definition dialogs.
	 */
	public static final String HELP_CONTEXT_DD_ALLOCATION_DIALOG = PREFIX + ".dialog_ddallocation"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_DD_CONCATENATION_DIALOG = PREFIX + ".dialog_ddconcatenation"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_TRANSLATOR_DIALOG = PREFIX + ".dialog_translator"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_DATA_DEFINITION_DIALOG = PREFIX + ".dialog_datadefinition"; //$NON-NLS-1$
	
	public static final String HELP_CONTEXT_LANGUAGE_DEFINITION_EDITOR_SCANNERS = PREFIX + ".editor_languagedefinitionscanners"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_DEPENDENCY_TYPES_DIALOG = PREFIX + ".dialog_dependencytypes"; //$NON-NLS-1$
	
	/**
	 * One id per page of the assign language definition wizard: choosing the definition, choosing
	 * the files, and the summary.
	 */
	public static final String HELP_CONTEXT_ASSIGN_LD_WIZARD_SELECT_LD_PAGE = PREFIX + ".wizard_assignld_selectld"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_ASSIGN_LD_WIZARD_SELECT_FILES_PAGE = PREFIX + ".wizard_assignld_selectfiles"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_ASSIGN_LD_WIZARD_SUMMARY_PAGE = PREFIX + ".wizard_assignld_summary"; //$NON-NLS-1$
}
