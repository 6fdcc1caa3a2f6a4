/*
 * Declares string constants whose values are dotted property keys, grouped mostly under
 * teamz.build.ant and teamz.build.dependency. Because each is a static final String set to a
 * literal, it is a compile-time constant and is copied into every class that uses it. Changing a
 * value therefore takes effect only after those classes are recompiled.
 */
package com.ibm.teamz.internal.build.common.ant;

/**
 * Every value here should stay distinct, since two constants with the same string would name the
 * same property.
 */
public interface IBuildPropertyConstants {
	public static final String PROPERTY_BUILD_ALL_ITEMS = "teamz.build.ant.buildAllItems";
	
	public static final String PROPERTY_CHANGES_ONLY = "teamz.build.ant.buildChangesOnly";

	public static final String PROPERTY_FULL_MINIMUM_LOAD = "teamz.build.ant.fullMinimumLoad";

	public static final String PROPERTY_CHECK_ALL = "teamz.build.ant.checkAll";

	public static final String PROPERTY_CREATE_ALL_DEPENDENCY_SETS = "teamz.build.ant.createAllDependencySets";

	public static final String PROPERTY_SKIP_MVSEXEC = "teamz.build.ant.skipMvsExec";

	public static final String PROPERTY_DELETE_EXISTING_METADATA = "teamz.build.ant.deleteExistingMetadata";

	public static final String PROPERTY_FORCE_METADATA_RESCAN = "teamz.build.ant.forceMetadataRescan";

	public static final String PROPERTY_FETCH_ALL = "teamz.build.ant.fetchAll";

	public static final String PROPERTY_SKIP_FILE_AGENT = "teamz.build.ant.skipFileAgent";

	public static final String PROPERTY_ALLOW_NEGATIVE_RETURN_CODE = "teamz.build.ant.allowNegativeReturnCode";

	public static final String PROPERTY_CONDITIONAL_BUILD = "teamz.build.ant.conditionalBuild";

	public static final String PROPERTY_GENERATE_REPORTS = "teamz.build.ant.generateReports";

	/**
	 * This key and the result UUID key below sit under teamz.build.dependency.rebuild rather than
	 * teamz.build.ant.
	 */
	public static final String PROPERTY_FULL_REBUILD = "teamz.build.dependency.rebuild.full";

	public static final String PROPERTY_REBUILD_RESULT_UUID = "teamz.build.dependency.rebuild.resultUuid";

	/**
	 * This key sits directly under teamz.build, in neither the ant nor the dependency group.
	 */
	public static final String PROPERTY_BUILD_START_TIME = "teamz.build.start.time";

	public static final String PROPERTY_SKIP_SSI_CHECK = "teamz.build.ant.skipSSICheck";
	
	public static final String PROPERTY_PROMOTION_BUILD ="teamz.build.dependency.promotionBuild";
	
	public static final String PROPERTY_REUSE_ISPF_SESSION = "teamz.build.ant.reuseISPFSession";
	
	public static final String PROPERTY_BINARY_REBUILD = "teamz.build.dependency.rebuild.binary";
	
    /**
     * The key string itself carries the unit, so values stored under it are meant as minutes.
     */
    public static final String PROPERTY_SCAN_UNLOCK_WAIT_TIME = "teamz.build.dependency.scan.streamUnlockWaitInMinutes";
    
    public static final String PROPERTY_MY_ISPF_BIN_PATH = "teamz.build.ant.myISPFBinPath";
    
    public static final String PROPERTY_DEBUG_ISPF_GATEWAY = "teamz.build.ant.debugISPFGateway";
    
    public static final String PROPERTY_BPXWDYN_OPTIONS = "teamz.build.ant.bpxwdyn.options";
    
    public static final String PROPERTY_TRUST_OUTPUTS = "teamz.build.dependency.trustOutputs";
    
    public static final String PROPERTY_PREVIEW_BUILD = "teamz.build.dependency.previewBuild";

    public static final String PROPERTY_NOTHING_TO_BUILD = "teamz.build.dependency.nothingToBuild";
    
    /**
     * This key and the label prefix key below have no teamz prefix, and buildLabelPrefix has no
     * dotted namespace at all.
     */
    public static final String PROPERTY_PUBLIC_URI_ROOT = "server.webapp.url";

    public static final String PROPERTY_BUILD_LABEL_PREFIX = "buildLabelPrefix";

    /**
     * This key and the last two use the team.automation.zos and team.enterprise.build namespaces,
     * so a prefix match on teamz.build would not find them.
     */
    public static final String PROPERTY_SKIP_ACCESS_CHECK = "team.automation.zos.skipAccessCheck";

    public static final String PROPERTY_NO_SUCCESSFUL_TEAM_BUILD_SINCE_REBUILD="teamz.build.dependency.noSuccessfulBuildSinceRebuild";

    public static final String PROPERTY_SUPPRESS_BUILDMAP_LINKS="team.enterprise.build.suppressBuildMapLinks";

    public static final String PROPERTY_BUILD_IMPACT_QUERY_MAX_FILE_CHANGES="team.enterprise.build.dependency.impactQueryMaxFileChanges";

}
