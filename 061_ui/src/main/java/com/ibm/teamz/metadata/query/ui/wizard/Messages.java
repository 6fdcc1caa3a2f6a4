/*
 * Holds the localized strings for the impact analysis wizard and its first page. NLS fills each
 * public static field from the properties bundle named by BUNDLE_NAME when the class is first
 * loaded.
 */
package com.ibm.teamz.metadata.query.ui.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	/**
	 * This is the bundle base name; each field below must have a key with the same name in that
	 * bundle to be filled.
	 */
	private static final String	BUNDLE_NAME		= "com.ibm.teamz.metadata.query.ui.wizard.messages"; //$NON-NLS-1$
	public static String		ImpactAnalysisFirstPage_SearchType;
	public static String		ImpactAnalysisFirstPage_DependencyAnalysis;
	public static String		ImpactAnalysisFirstPage_ChangeImpactAnalysis;
	public static String		ImpactAnalysisFirstPage_AdvancedSearch;
	public static String		ImpactAnalysisFirstPage_ApplySearchPath;
	public static String		ImpactAnalysisFirstPage_BuildDefinition;
	public static String		ImpactAnalysisWizardTitle;
	public static String		ImpactAnalysisWizardPageTitle;
	public static String		ImpactAnalysisWizardPageDescription;
	/**
	 * The four SearchResults strings are NLS patterns that displayResults binds with {0} as the
	 * result count and {1} as the resource name.
	 */
	public static String		ImpactAnalysisWizardPage_LogicalDependencySearchResults;
	public static String		ImpactAnalysisWizardPage_PhysicalDependencySearchResults;
	public static String		ImpactAnalysisWizardPage_LogicalChangeImpactSearchResults;
	public static String		ImpactAnalysisWizardPage_PhysicalChangeImpactSearchResults;
	public static String		ImpactAnalysisWizardPage_Progress;
	public static String		ImpactAnalysisFirstPage_LanguageDefinition;
	public static String		ImpactAnalysisFirstPage_ProjectNotSharedWarning;
	public static String		ImpactAnalysisFirstPage_NotLoggedIntoRepositoryWarning;
	public static String		ImpactAnalysisFirstPage_SelectionButton;
	public static String		ImpactAnalysisFirstPage_Pending;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	
}
