/*
 * Holds the texts of the language definition editors, their actions and label helpers as public
 * static strings that are set once when the class is first loaded. Callers read the fields
 * directly and never create an instance.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the editor framework, its actions and label helpers; each field is filled from the key of the same
 * name in the bundle beside this class.
 */
public class Messages extends NLS {

	/**
	 * NLS resolves this base name through the class loader of Messages and tries the current
	 * locale's variants before the default properties file.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.editors.messages"; //$NON-NLS-1$

	/**
	 * A field whose key is absent from the bundle is given a missing-message placeholder text by
	 * NLS instead of staying null.
	 */
	public static String BaseEditorJob_JOB_FAILED;
	public static String ConcatenationLabelProvider_NO;
	public static String ConcatenationLabelProvider_PENDING;
	public static String ConcatenationLabelProvider_YES;
	public static String DataDefinitionEntryLabelHelper_EXCEPTION_OCCURRED;
	public static String DataDefinitionEntryLabelHelper_INPUT;
	public static String DataDefinitionEntryLabelHelper_ITEM_NOT_FOUND;
	public static String DataDefinitionEntryLabelHelper_JOB_LABEL;
	public static String LanguageDefinitionItemEditor_ERROR_MESSAGE_SAVE_CONFLICT;
	public static String LanguageDefinitionItemEditor_ERROR_TITLE_SAVE_CONFLICT;
	public static String LanguageDefinitionItemEditor_ITEM_NAME;
	public static String LanguageDefinitionItemEditor_SAVE_JOB_NAME;
	public static String LanguageDefinitionItemEditor_SAVE_JOB_SHORT_NAME;
	public static String RefreshEditorAction_RefreshButtonToolTip;
	public static String RefreshEditorAction_RefreshConfirmDialogMessage;
	public static String RefreshEditorAction_RefreshConfirmDialogTitle;
	public static String RefreshLanguageDefinitionJob_Name;
	public static String RefreshLanguageDefinitionJob_Short_Name;
	public static String SaveEditorAction_SaveButtonLabel;
	public static String TranslatorLabelHelper_EXCEPTION_OCCURRED;
	public static String TranslatorLabelHelper_ITEM_NOT_FOUND;
	public static String TranslatorLabelHelper_JOB_LABEL;

	static {
		// Runs during class initialization, so every field is set before any caller can read it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is never instantiated.
	 */
	private Messages() {
	}
}
