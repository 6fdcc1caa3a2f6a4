package com.ibm.teamz.internal.dsdef.ui;

/**
 * Interface containing context IDs for use with the platform help.
 */
public interface IHelpContextIds {
	/*
	 * Constant indicating the prefix to build UI Help context IDs
	 */
	public static final String PREFIX = "com.ibm.team.build.ui"; //$NON-NLS-1$

	/*
	 * View and Editor IDs
	 */
	public static final String HELP_CONTEXT_DATA_SET_DEFINITION_EDITOR = PREFIX + ".editor_datasetdefinition"; //$NON-NLS-1$
}
