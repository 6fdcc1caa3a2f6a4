package com.ibm.teamz.buildmap.common.util;

/**
 * Shared build map constants. Each slug string ends with "=" so that its value can be appended
 * directly after it.
 */
public interface Constants {
	
	/**
	 * The BuildMap components id
	*/
	public static final String BUILDMAP_COMPONENT_ID = "com.ibm.teamz.buildMap"; //$NON-NLS-1$

	/**
	 * The BuildMap namespace used by "teamz" content of build map XML files.
	*/
	public static final String BUILDMAP_NAMESPACE = "teamz_buildmap"; //$NON-NLS-1$

	/**
	 * The BuildMap namespace used by "teamz" content of personal build map XML files.
	 */
	public static final String BUILDMAP_NAMESPACE_FOR_PERSONALBUILD = "teamz_buildmap_personalbuild"; //$NON-NLS-1$

	/**
	 * The JFS storage
	*/
	public static final String JFS_STORAGE = "storage"; //$NON-NLS-1$
	
	/**
	 * The slug string for whether the build map is being created by personal builds
	 */
	public static final String SLUG_PERSONAL_BUILD = "_personalBuild="; //$NON-NLS-1$
	
	/**
	 * The slug string for whether the build map is being created for a fully rebuild
	 */
	public static final String SLUG_REBUILD = "_rebuild="; //$NON-NLS-1$
	
	/**
	 * Slug string for whether the build map is being created for a temporary promotion, followed
	 * by its value.
	 */
	public static final String SLUG_TEMPORARY_PROMOTION = "_temporaryForPromotion=";
	
	/**
	 * The slug string for the UUID values of buildable file components if the build map is being created by personal builds
	 */
	public static final String SLUG_BUILDABLE_FILE_UUID = "_buildableFileUUID="; //$NON-NLS-1$
	
	
	/**
	 * The slug string for the BuildDefinitionId if the build map is being created by personal builds
	 */
	public static final String SLUG_BUILD_DEFINITION_UUID = "_buildDefinitionUUID="; //$NON-NLS-1$
	
	/**
	 * The BuildMap namespace used by "teamz" content of build map XML files for temporary promotion with buildable file slugs
	 */
	public static final String BUILDMAP_TEMPORARY_PROMOTION_NAMESPACE = "teamz_buildmap_temporaryPromotion"; //$NON-NLS-1$
}
