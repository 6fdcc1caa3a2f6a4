package com.ibm.teamz.metadata.query.ui;

/**
 * Generic help context ids
 */
public interface IHelpContextIds {
	
	/**
	 * Plugin prefix.
	 */
	public static final String PREFIX = Activator.PLUGIN_ID;

	/**
	 * Context help id
	 */
	public static final String HELP_CONTEXT_WIZARD_IMPACT_ANALYSIS_PAGE1 = PREFIX + ".wizard_impactAnalysisPage1"; //$NON-NLS-1$

}
