package com.ibm.teamz.internal.build.ui;

/**
 * The help context ids for the Jazz pages and dialogs.
 */
public interface IHelpContextIds {
	
	/**
	 * Each help context id below is this prefix plus a suffix, e.g.
	 * "com.ibm.team.build.ui.editor_enterprise_ant".
	 */
	public static final String PREFIX = "com.ibm.team.build.ui"; //$NON-NLS-1$
	
	//Dialogs
	public static final String HELP_CONTEXT_REQUEST_REBUILD_DIALOG = PREFIX + ".dialog_request_rebuild_enterprise"; //$NON-NLS-1$
	
	//Editors
	public static final String HELP_CONTEXT_ANT_BUILD_DEFINITION_EDITOR = PREFIX + ".editor_enterprise_ant"; //$NON-NLS-1$
	public static final String HELP_CONTEXT_DEPENDENCY_BUILD_DEFINITION_EDITOR = PREFIX + ".editor_enterprise_dependency"; //$NON-NLS-1$
}
