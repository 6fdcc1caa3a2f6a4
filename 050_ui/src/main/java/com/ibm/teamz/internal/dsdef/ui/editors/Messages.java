package com.ibm.teamz.internal.dsdef.ui.editors;

import org.eclipse.osgi.util.NLS;

/**
 * Loads the editor's localized strings. At class load, NLS fills each public static String field
 * from the key of the same name in the messages bundle, so a field needs a matching key. Several
 * of these strings take arguments through NLS.bind. The private constructor prevents instances.
 */
public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.editors.messages"; //$NON-NLS-1$

	public static String SaveEditorAction_SaveButtonLabel;

	public static String RefreshEditorAction_RefreshButtonToolTip;
	public static String RefreshEditorAction_RefreshConfirmDialogTitle;
	public static String RefreshEditorAction_RefreshConfirmDialogMessage;
	public static String BaseEditorJob_JOB_FAILED;
	public static String RefreshDataSetDefinitionJob_Name;
	public static String RefreshDataSetDefinitionJob_Short_Name;
	public static String BaseEditor_ITEM_NAME;
	public static String BaseEditor_ERROR_MESSAGE_SAVE_CONFLICT;
	public static String BaseEditor_ERROR_TITLE_SAVE_CONFLICT;
	public static String BaseEditor_SAVE_JOB_NAME;
	public static String BaseEditor_SAVE_JOB_SHORT_NAME;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
