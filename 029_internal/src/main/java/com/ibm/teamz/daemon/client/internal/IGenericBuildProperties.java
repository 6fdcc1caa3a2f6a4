package com.ibm.teamz.daemon.client.internal;

/**
 * Holds build property strings for Generic builds.
 *
 * @see com.ibm.team.build.common.IBuildProperties
 */
public interface IGenericBuildProperties {

	/**
	 * Dependency build template for the Model-based Build using the IBM i build toolkit 
	 */
	public static final String PROPERTY_IBMI_DEPENDENCY_BUILD_TEMPLATE_ID = "com.ibm.team.enterprise.ibmi.build.dependency.template"; //$NON-NLS-1$

	/**
	 * Dependency build template for the Model-based Build using the z/OS build toolkit
	 */
	public static final String PROPERTY_ZOS_DEPENDENCY_BUILD_TEMPLATE_ID = "com.ibm.team.enterprise.zos.build.dependency.template"; //$NON-NLS-1$

	/**
	 * Property used to denote the id of the build template that will be used to 
	 * perform a non-dependency build.
	 */
	public static final String PROPERTY_BUILD_TEMPLATE_ID = "com.ibm.team.build.internal.template.id"; //$NON-NLS-1$
	
	/**
	 * Property used to perform a full minimum load before the build is run.
	 */
	public static final String PROPERTY_FULL_MINIMUM_LOAD = "team.enterprise.build.ant.fullMinimumLoad"; //$NON-NLS-1$

	/**
	 * Tells the scripts that a full reload and rescan is needed.
	 */
	public static final String PROPERTY_CHECK_ALL = "team.enterprise.build.ant.checkAll"; //$NON-NLS-1$

	/**
	 * Tells the scripts not to use the MVS-Exec task.
	 */
	public static final String PROPERTY_SKIP_MVSEXEC = "team.enterprise.build.ant.skipMvsExec"; //$NON-NLS-1$

	/** 
	 * Tells the metadata scanner scripts that existing metadata needs to be deleted and rebuilt
	 */
	public static final String PROPERTY_DELETE_EXISTING_METADATA = "team.enterprise.build.ant.deleteExistingMetadata"; //$NON-NLS-1$

	/**
	 * Forces the metadata scanner scripts to rescan
	 */
	public static final String PROPERTY_FORCE_METADATA_RESCAN = "team.enterprise.build.ant.forceMetadataRescan"; //$NON-NLS-1$

	/**
	 * Tells the build scripts whether all resources were already fetched.
	 */
	public static final String PROPERTY_FETCH_ALL = "team.enterprise.build.ant.fetchAll";	 //$NON-NLS-1$	

	/**
	 * Tells the build scripts to skip the file agent.
	 */
	public static final String PROPERTY_SKIP_FILE_AGENT = "team.enterprise.build.ant.skipFileAgent"; //$NON-NLS-1$	

	/**
	 * Allows interpreting negative return codes from some steps.
	 */
	public static final String PROPERTY_ALLOW_NEGATIVE_RETURN_CODE = "team.enterprise.build.ant.allowNegativeReturnCode"; //$NON-NLS-1$

	/**
	 * A property to specify to the build client or scripts that a full rebuild should be done.
	 */
	public static final String PROPERTY_FULL_REBUILD = "team.enterprise.build.dependency.rebuild.full"; //$NON-NLS-1$

	/**
	 * A property to specify to the build client or scripts the UUID of the build result that
	 * contains the state information needed for reusing the preprocessing results from a previous build run.
	 */
	public static final String PROPERTY_REBUILD_RESULT_UUID = "team.enterprise.build.dependency.rebuild.resultUuid"; //$NON-NLS-1$

	/**
	 * A property to specify to build scripts that preprocessing results should be reused, if possible.
	 */
	public static final String PROPERTY_REBUILD_PREPROCESSING_REUSE = "team.enterprise.build.dependency.rebuild.reuse"; //$NON-NLS-1$    

	/**
	 * A property to tell the build scripts to fail if the preprocessing results cannot be reused.
	 */
	public static final String PROPERTY_REBUILD_PREPROCESSING_REUSE_FAIL = "team.enterprise.build.dependency.rebuild.reuse.fail";  //$NON-NLS-1$

	/**
	 * A property to provide to the build client and scripts the time this build has been started
	 */
	public static final String PROPERTY_BUILD_START_TIME = "team.enterprise.build.start.time"; //$NON-NLS-1$

	/**
	 * A property to tell the metadata scanner to bypass the SSI check.
	 */
	public static final String PROPERTY_SKIP_SSI_CHECK = "team.enterprise.build.ant.skipSSICheck"; //$NON-NLS-1$
	
	/**
	 * A property to specify to the build client or scripts that the dependency rebuild request is part of a promotion build.
	 */
	public static final String PROPERTY_PROMOTION_BUILD = "team.enterprise.build.dependency.promotionBuild"; //$NON-NLS-1$		
	
	/**
	 * Reuses the ISPF session in Build Scripts.
	 */
	public static final String PROPERTY_REUSE_ISPF_SESSION = "team.enterprise.build.ant.reuseISPFSession"; //$NON-NLS-1$

	/**
	 * A property to specify to the build client or scripts that a binary rebuild should be done.
	 */
	public static final String PROPERTY_BINARY_REBUILD = "team.enterprise.build.dependency.rebuild.binary"; //$NON-NLS-1$
	
		
    /** Amount of time (in minutes) to wait for streams' locks to clear before giving up on obtaining a snapshot within the metaDataScanner step. 
     */
	public static final String PROPERTY_SCAN_UNLOCK_WAIT_TIME = "team.enterprise.build.dependency.scan.streamUnlockWaitInMinutes"; //$NON-NLS-1$
	
	/** z/OS specific property to tell the build which ISPF bin path to use.
	 * This is available for debug only. 
	 */
	public static final String PROPERTY_MY_ISPF_BIN_PATH = "team.enterprise.build.ant.myISPFBinPath"; //$NON-NLS-1$
	
    /** z/OS specific property to tell the build to debug the ISPF gateway.
     * This is available for debug only. 
     */
	public static final String PROPERTY_DEBUG_ISPF_GATEWAY = "team.enterprise.build.ant.debugISPFGateway"; //$NON-NLS-1$

	/**
	 * A property holding the BPXWDYN options used when a Dataset is allocated.
	 */
	public static final String PROPERTY_BPXWDYN_OPTIONS = "team.enterprise.build.ant.bpxwdyn.options"; //$NON-NLS-1$
	
	/**
	 * A property to specify to the build client or scripts that the build is run for preview purposes only. 
	 */
	public static final String PROPERTY_PREVIEW_BUILD = "team.enterprise.build.dependency.previewBuild"; //$NON-NLS-1$		
	
	/**
	 * Property used by the build system to indicate that there was nothing to build.
	 */
	public static final String PROPERTY_NOTHING_TO_BUILD = "team.enterprise.build.dependency.nothingToBuild"; // $NON-NLS-1$
	
	/**
	 * Property used by the build system to tell the build client to resolve the local host address.
	 */
	public static final String PROPERTY_RESOLVE_LOCALHOST = "team.enterprise.build.resolve.localhost"; // $NON-NLS-1$
 
    /**
     * A property to pass the build definition UUID to the Toolkit.
     */
	public static final String PROPERTY_BUILD_DEFINITION_UUID = "team.enterprise.buildDefinitionUUID"; //$NON-NLS-1$

	/**
	 * A property to pass the build definition state UUID to the Toolkit.
	 */
	public static final String PROPERTY_BUILD_DEFINITION_STATE_UUID = "team.enterprise.buildDefinitionStateUUID"; //$NON-NLS-1$
	
	/**
	 * A property to pass the id of the snapshot 
	 */
	public static final String PROPERTY_SNAPSHOT_ID = "team.enterprise.scm.snapshotId"; //$NON-NLS-1$

	/**
	 * The URI and URL of the baseline for the dependency build.
	 */
	public static final String PROPERTY_DEPENDENCY_BASELINE_URI = "team.enterprise.dependencyBaselineURI"; //$NON-NLS-1$	
	/**
	 * Takes the comment above it, which covers both the URI and URL keys. The two key strings
	 * differ only in their last letter, so use the constant rather than retyping the string.
	 */
	public static final String PROPERTY_DEPENDENCY_BASELINE_URL = "team.enterprise.dependencyBaselineURL"; //$NON-NLS-1$

	/**
	 * A property to pass the last modified timestamp of the dependency baseline.
	 */
	public static final String PROPERTY_DEPENDENCY_BASELINE_LAST_MODIFIED = "team.enterprise.dependencyBaselineLastModified"; //$NON-NLS-1$
    
	/**
	 * A property to allow multiple Team builds running at the same time. 
	 */
	public static final String PROPERTY_ALLOW_CONCURRENT_TEAM_BUILDS = "team.enterprise.build.dependency.AllowConcurrentTeamBuilds"; //$NON-NLS-1$

	/**
	 * A property to force a full analysis dependency build request to be run.
	 */
	public static final String PROPERTY_FORCE_FULL_ANALYSIS = "team.enterprise.build.dependency.forceFullAnalysis"; //$NON-NLS-1$
	
	/**
	 * Turns off the preprocessor cache.
	 */
	public static final String PROPERTY_NO_PREPROC_CACHE = "team.enterprise.build.dependency.noPreprocessorCache"; //$NON-NLS-1$

	/**
	 *  Enables dual logging of the build messages.
	 */
	public static final String PROPERTY_DUAL_LOGGING = "team.enterprise.build.dualLogging"; //$NON-NLS-1$

	/**
	 * A property to force a change set analysis dependency build request to be run.
	 */
	public static final String PROPERTY_FORCE_CHANGESET_ANALYSIS = "team.enterprise.build.dependency.forceChangeSetAnalysis"; //$NON-NLS-1$
	
	/** 
	 * A property to set Build early termination capability on or off. 
	 */
	public static final String PROPERTY_BUILD_ALLOW_EARLY_TERMINATION = "team.enterprise.build.dependency.allowEarlyTerminate"; //$NON-NLS-1$	

	/** 
	 * Maximum number of file changes fetched by a build impact dependency query.
	 */
	public static final String PROPERTY_BUILD_IMPACT_QUERY_MAX_FILE_CHANGES = "team.enterprise.build.dependency.impactQueryMaxFileChanges"; //$NON-NLS-1$	
	
	/**
	 * A property to tell the build scripts to run in simulation mode.
	 */
	public static final String PROPERTY_BUILD_SIMULATION_MODE = "team.enterprise.build.ant.simulationMode"; //$NON-NLS-1$
	
	/**
	 * A property to enable the binary check in simulation mode.
	 */
	public static final String PROPERTY_BUILD_SIMULATION_BINARY_CHECK = "team.enterprise.build.ant.simulationModeBinaryCheck"; //$NON-NLS-1$

	/**
	 * A property to run the build as a simple Ant JUnit job.
	 */
	public static final String PROPERTY_BUILD_RUN_AS_SIMPLE_ANT_JUNIT = "team.enterprise.build.dependency.runAsSimpleJUnit"; //$NON-NLS-1$
    
	/**
	 * Suppresses generating build map links.
	 */
	public static final String PROPERTY_SUPPRESS_BUILDMAP_LINKS = "team.enterprise.build.suppressBuildMapLinks"; //$NON-NLS-1$
 
	//////////////////////  public properties  /////////////////////////

	/**
	 * The public URL of the server web application.
	 * Public property
	 */
	public static final String PROPERTY_PUBLIC_URI_ROOT = "server.webapp.url"; //$NON-NLS-1$

	/**
	 * The UUID of the build result
	 * Public property
	 */
	public static final String PROPERTY_BUILD_RESULT_UUID = "buildResultUUID"; //$NON-NLS-1$

	/**
	 * Property set to indicate that the buildable subset is temporary.
	 * 
	 * Public property
	 */
	public static final String PROPERTY_BUILDABLE_SUBSET_IS_TEMPORARY = "isSubsetTemporary"; //$NON-NLS-1$

	/**
	 * Property to indicate which repository address should be used in your build.
	 * 
	 * Public property
	 */
	public static final String PROPERTY_REPOSITORY_ADDRESS = "repositoryAddress"; //$NON-NLS-1$	

	/**
	 * Prefix of the build label.
	 */
	public static final String PROPERTY_BUILD_LABEL_PREFIX = "buildLabelPrefix"; //$NON-NLS-1$

	// other properties

	/**
	 * A property set by the build system indicating that there was no successful team build since the last rebuild.
	 */
	public static final String PROPERTY_NO_SUCCESSFUL_TEAM_BUILD_SINCE_REBUILD = "team.enterprise.build.dependency.noSuccessfulBuildSinceRebuild"; //$NON-NLS-1$

	/**
	 * A property storing a comma delimited list of toolkit capabilities required to execute the build.
	 */
	public static final String PROPERTY_BUILD_TOOLKIT_CAPABILITIES_REQUIRED = "team.enterprise.build.toolkit.capabilitiesRequired"; //$NON-NLS-1$

	/**
	 * A property storing a comma delimited list of toolkit capabilities available to execute the build.
	 */
	public static final String PROPERTY_BUILD_TOOLKIT_CAPABILITIES_AVAILABLE = "team.enterprise.build.toolkit.capabilitiesAvailable"; //$NON-NLS-1$

	/**
	 * z/OS specific toolkit property to specify a name filter of members to exclude from link-edit.
	 */
	public static final String PROPERTY_BUILD_TOOLKIT_LINKEDIT_EXCLUDE_NAME_FILTER = "team.enterprise.build.toolkit.linkEditExcludeNameFilter"; //$NON-NLS-1$

	/**
	 * Property to prevent the build client from using the global file system cache.
	 */
	public static final String PROPERTY_BUILD_COMPILE_DISABLE_GLOBAL_FILE_RESOLVER_CACHE = "team.enterprise.build.disableGlobalFileSystemCache"; //$NON-NLS-1$
	
	//////////////////////  dependency toolkit system properties  /////////////////////////

	/*
	 * System property to enable Ant task statistics.
	 */
	public static final String SYSPROP_ENABLE_ANT_TASK_STATS="team.enterprise.build.toolkit.enableAntTaskStats"; //$NON-NLS-1$

	/*
	 * If this system property is present, publishes the sample files.
	 */
	public static final String SYSPROP_PUBLISH_SAMPLE_FILES="team.enterprise.build.toolkit.publishSampleFiles"; //$NON-NLS-1$

	/**
	 * System property enabling performance logging of the logical dependency calculator.
	 */
	public static final String PERFLOG_ENABLE_LOGICALDEPENDENCYCALCULATOR="team.enterprise.build.logging.LogincalDependencyCalculator"; //$NON-NLS-1$
	/**
	 * System property enabling performance logging of the buildable files generator.
	 */
	public static final String PERFLOG_ENABLE_BUILDABLEFILESGENERATOR="team.enterprise.build.logging.BuildableFilesGenerator"; //$NON-NLS-1$

	////////////////// environment variables ////////////

	/*
	 * Environment variable naming the Jazz password file.
	 */
	public static final String ENV_JAZZ_PASSWORD_FILE =
		"JAZZ_PASSWORD_FILE"; //$NON-NLS-1$
	/*
	 * Environment variable naming the Jazz user id.
	 */    
	public static final String ENV_JAZZ_USER =
		"JAZZ_USER"; //$NON-NLS-1$

	/**
	 * Environment variable naming the certificate to use.
	 */    
	public static final String ENV_CERTIFICATE =
		"JAZZ_CERTIFICATE"; //$NON-NLS-1$
	 
	/*
	 * Environment variable naming the smart card to use.
	 */    
	public static final String ENV_SMARTCARD =
		"JAZZ_SMARTCARD"; //$NON-NLS-1$

	//////////////////////  non-public properties  /////////////////////////
	
	/**
	 * Property value to check to see if the filtering of non EE project should be disabled
	 */
	public static final String PROPERTY_IGNORE_FILTER_NON_EE_PROJECTS = "team.enterprise.build.ignoreFilteringNonEEProjects"; //$NON-NLS-1$

	/**
	 * Property used to indicate that always-load files should be ignored during full analysis.
	 */
	public static final String PROPERTY_IGNORE_ALWAYS_LOAD_FILES = "team.enterprise.build.ignoreAlwaysLoadDuringFullAnalysis"; //$NON-NLS-1$

	/**
	 * Property used in the buildscripts to set the requester userID
	 */
	public static final String PROPERTY_BUILD_REQUESTER_USER_ID = "buildRequesterUserId"; //$NON-NLS-1$	
	
	/**
	 * Property to indicate that a personal build using the wrong build definition should not be prevented
	 */
	public static final String PROPERTY_BUILD_IGNORE_PREVENT_PERSONAL_BUILD_USING_WRONG_BUILD_DEFINITION = "team.enterprise.build.ignorePreventingPersonalBuildUsingWrongBuildDefinition"; //$NON-NLS-1$	
	
	/**
	 * Property used in Team Build scripts to manage temp REXX dataset allocation retries
	 */
	public static final String PROPERTY_BUILD_TEMP_REXX_DATASET_ALLOC_RETRY = "team.enterprise.build.tempRexxDatasetAllocRetry"; //$NON-NLS-1$		
	
	/**
	 * Property to allow the delete outputs feature on the 502 toolkit.
	 */
	public static final String PROPERTY_ALLOW_DELETE_OUTPUT_FEATURE_ON_502_TOOLKIT = "team.enterprise.build.allowDeleteOutputsOn502Toolkit"; //$NON-NLS-1$	

}
