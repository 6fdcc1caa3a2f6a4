package com.ibm.teamz.internal.dsdef.ui;

/**
 * Shared constants for the data set definition UI.
 */
public class IDsDefUIConstants {
	
	/**
	 * ID for the data set definition editor.
	 */
	public static final String ID_DATA_SET_DEFINITION_EDITOR = "com.ibm.teamz.dsdef.ui.editors.dataSetDefinitionEditor"; //$NON-NLS-1$
}
