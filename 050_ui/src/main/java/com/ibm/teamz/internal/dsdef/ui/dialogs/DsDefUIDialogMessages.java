package com.ibm.teamz.internal.dsdef.ui.dialogs;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the data set definition dialogs; each field is filled from the key of the same name
 * in messages.properties beside this class.
 */
public class DsDefUIDialogMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.dialogs.messages"; //$NON-NLS-1$

	public static String DuplicateDataSetDefinitionDialog_DUPLICATE_DS_DEF;
	public static String DuplicateDataSetDefinitionDialog_DIRECTIONS;
	public static String DuplicateDataSetDefinitionDialog_NEW_NAME_PREFIX;
	public static String DATA_SET_DEFINITION_DELETED_ERROR_DIALOG_TITLE;
	public static String SELECTED_DATA_SET_DEFINITION_DELETED;
	public static String DataSetDefinitionSelectionDialog_TITLE;
	public static String DataSetDefinitionSelectionDialog_DESCRIPTION;

	static {
		NLS.initializeMessages(BUNDLE_NAME, DsDefUIDialogMessages.class);
	}

	private DsDefUIDialogMessages() {
	}
}
