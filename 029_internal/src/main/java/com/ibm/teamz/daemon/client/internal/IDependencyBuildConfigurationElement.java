package com.ibm.teamz.daemon.client.internal;

/**
 * Keys of build definition properties. The string value is the key itself: a Java constant may be
 * renamed freely, but changing a value changes which property is written and read. Several values
 * are also used as buildPropertyName in EnterpriseRequestDialogOption. PROPERTY_CONDITIONAL_BUILD
 * has the same string as IDEPEND_PROPERTY_CONDITIONAL_BUILD there, so a change to one should be
 * made to both.
 */
public interface IDependencyBuildConfigurationElement {

	// property for name of buildability subset
	public static final String PROPERTY_BUILDABLE_SUBSET ="team.enterprise.build.ant.buildableSubset"; //$NON-NLS-1$
	/**
	 * The slug is a key separate from the subset name above. By contrast,
	 * PROPERTY_MANDATORY_SUBSET_SLUG further down has no "Slug" in its value, so key strings
	 * cannot be derived from constant names.
	 */
	public static final String PROPERTY_BUILDABLE_SUBSET_SLUG ="team.enterprise.build.ant.buildableSubsetSlug"; //$NON-NLS-1$

	// property defined when buildability subset is cleaned up after successful build
	public static final String PROPERTY_BUILDABLE_SUBSET_CLEANUP_POLICY ="team.enterprise.build.subset.cleanupPolicy"; //$NON-NLS-1$
	
	// property defined when subsets are allowed to be cleaned up in personal builds
	//   note: this overrides the standard protections against personal cleanup
	public static final String PROPERTY_ALLOW_SUBSET_CLEANUP_IN_PERSONAL_BUILDS ="team.enterprise.build.subset.cleanup.allowedInPersonal"; //$NON-NLS-1$
						  
	// property defined when subsets are allowed to be cleaned up in preview builds
	//   note: this overrides the standard protections against cleanup in preview
	public static final String PROPERTY_ALLOW_SUBSET_CLEANUP_IN_PREVIEW_BUILDS ="team.enterprise.build.subset.cleanup.allowedInPreview"; //$NON-NLS-1$
	
	// property defined when 'Build Changes Only' option is selected
	public static final String PROPERTY_CHANGES_ONLY ="team.enterprise.build.ant.buildChangesOnly"; //$NON-NLS-1$

	// property defined when 'Create All Dependency Sets' option is selected
	public static final String PROPERTY_CREATE_ALL_DEPENDENCY_SETS ="team.enterprise.build.ant.createAllDependencySets"; //$NON-NLS-1$

	// property defined when 'trust outputs' option is set
	public static final String PROPERTY_TRUST_OUTPUTS ="team.enterprise.build.dependency.trustOutputs"; //$NON-NLS-1$
					
	// property defining the joined string of comma seperated build files
	public static final String PROPERTY_BUILD_FILE ="team.enterprise.build.ant.buildFile"; //$NON-NLS-1$

	// property defining the joined string of comma seperated build targets
	public static final String PROPERTY_BUILD_TARGETS ="team.enterprise.build.ant.targets"; //$NON-NLS-1$

	// property defining the Ant Home
	public static final String PROPERTY_ANT_HOME ="team.enterprise.build.ant.antHome"; //$NON-NLS-1$

	// property defining the Ant Args
	public static final String PROPERTY_ANT_ARGS ="team.enterprise.build.ant.antArgs"; //$NON-NLS-1$

	// property defining the Ant Working Dir
	public static final String PROPERTY_WORKING_DIR ="team.enterprise.build.ant.workingDir"; //$NON-NLS-1$

	// property joining Eclipse Vars Files
	public static final String PROPERTY_PROPERTIES_FILE ="team.enterprise.build.ant.propertiesFile"; //$NON-NLS-1$

	// property defining the Java VMArgs
	public static final String PROPERTY_JAVA_VM_ARGS ="team.enterprise.build.ant.javaVMArgs"; //$NON-NLS-1$

	// property defining the Java Home
	public static final String PROPERTY_JAVA_HOME ="team.enterprise.build.ant.javaHome"; //$NON-NLS-1$

	// property defining the Build All Items flag
	public static final String PROPERTY_BUILD_ALL_ITEMS ="team.enterprise.build.ant.buildAllItems"; //$NON-NLS-1$
	
	// property defining the Conditional Build Flag
	public static final String PROPERTY_CONDITIONAL_BUILD ="team.enterprise.build.ant.conditionalBuild"; //$NON-NLS-1$
		
	// property of Report Deliverables
	public static final String PROPERTY_GENERATE_REPORTS ="team.enterprise.build.ant.generateReports"; //$NON-NLS-1$

	// property for the ant buildOrder
	public static final String PROPERTY_BUILD_ORDER ="team.enterprise.build.ant.buildOrder"; //$NON-NLS-1$

	// property for using a generated buildFile flag
	public static final String PROPERTY_USE_GENERATED ="team.enterprise.build.ant.useGeneratedBuildFile"; //$NON-NLS-1$

	// property for creating BuildMaps flag
	public static final String PROPERTY_CREATE_BUILD_MAPS ="team.enterprise.build.ant.createBuildMaps"; //$NON-NLS-1$

	// property for the buildFile to run pre Build
	public static final String PROPERTY_PRE_BUILD_FILE ="team.enterprise.build.ant.preBuildFile"; //$NON-NLS-1$

	// property for the names of the properties from the pre Build
	public static final String PROPERTY_PRE_BUILD_PROPERTY_RETURNS ="team.enterprise.build.ant.preBuildPropReturns"; //$NON-NLS-1$

	// property for the buildFile to run post Build
	public static final String PROPERTY_POST_BUILD_FILE ="team.enterprise.build.ant.postBuildFile"; //$NON-NLS-1$

	// property for the names of the properties from the post Build
	public static final String PROPERTY_POST_BUILD_PROPERTY_RETURNS ="team.enterprise.build.ant.postBuildPropReturns"; //$NON-NLS-1$

	// property to always run Post Build even if the main build fails
	public static final String PROPERTY_ALWAYS_RUN_POST_BUILD_FILE ="team.enterprise.build.ant.alwaysRunPostBuildFile"; //$NON-NLS-1$

	/**
	 * Unlike most keys here, this value has no ant, dependency or subset segment; it sits directly
	 * under team.enterprise.build.
	 */
	public static final String PROPERTY_EXCLUDED_COMPONENTS ="team.enterprise.build.excludedComponents"; //$NON-NLS-1$

	// property that is performed once
	public static final String PROPERTY_NEED_MIGRATED_COMPONENT ="team.enterprise.build.buildmaps.needMigrateComponent"; //$NON-NLS-1$

	// property if files might be missing in inputs to trigger not-impacted state for output items
	public static final String PROPERTY_NEED_TO_DELETE_OUTPUTS ="team.enterprise.build.dependency.needToDeleteOutputs"; //$NON-NLS-1$
	
	// property stores actual files to be deleted from outputs folder
	public static final String PROPERTY_REAL_TO_DELETE_OUTPUTS ="team.enterprise.build.dependency.realToDeleteOutputs"; //$NON-NLS-1$

	/**
	 * The constant name and the key's last segment differ; search by the string value when tracing
	 * where this property is set or read.
	 */
	public static final String PROPERTY_PREPROCESS_BUILDABLE_NUMBER ="team.enterprise.build.dependency.preprocessUpdateF"; //$NON-NLS-1$

	// Disable impact analysis queries in repository
	public static final String PROPERTY_SKIP_IMPACTS_INPUTS = "team.enterprise.build.impacts.disableInputQueries"; //$NON-NLS-1$

	// Disable impact analysis queries not in repository
	public static final String PROPERTY_SKIP_IMPACTS_PARSER_OUTPUTS = "team.enterprise.build.impacts.disableParserOutputQueries"; //$NON-NLS-1$

	// Disable impact analysis queries for always build files
	public static final String PROPERTY_SKIP_IMPACTS_ALWAYS_BUILD_FILES = "team.enterprise.build.impacts.disableAlwaysBuildQueries"; //$NON-NLS-1$

	// property for name of mandatory subset slug
	public static final String PROPERTY_MANDATORY_SUBSET_SLUG ="team.enterprise.build.ant.mandatorySubset"; //$NON-NLS-1$
	
	// property defined when the mandatory subset is used in personal builds
	public static final String PROPERTY_MANDATORY_SUBSET_USE_IN_PERSONAL ="team.enterprise.build.ant.mandatorySubset.useInPersonal"; //$NON-NLS-1$

	// property to make the mandatory subset is transitory,
	//   this means that the mandatory subset does not depend on any state that lives in
	//   the backend (e.g. the Temp DDS) and its contents should be recomputed for all builds
	public static final String PROPERTY_MANDATORY_SUBSET_IS_TRANSITORY ="team.enterprise.build.ant.mandatorySubsetIsTransitory"; //$NON-NLS-1$

	// property defined when mandatory subsets are allowed to be cleaned up after successful build
	public static final String PROPERTY_MANDATORY_SUBSET_CLEANUP_POLICY ="team.enterprise.build.mandatorySubset.cleanupPolicy"; //$NON-NLS-1$
	
	// property defining which build request dialog options to default to enabled
	public static final String PROPERTY_UI_REQUEST_OPTION_VISIBILITY ="team.enterprise.build.ui.requestOptionVisibility"; //$NON-NLS-1$

}
