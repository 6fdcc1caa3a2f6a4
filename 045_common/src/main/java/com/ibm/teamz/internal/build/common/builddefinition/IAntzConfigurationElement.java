package com.ibm.teamz.internal.build.common.builddefinition;

/**
 * Defines the property elements for the common build definition feature
 */

public interface IAntzConfigurationElement extends ICommonBuildConfigurationElement {

	/** Provide an id for these properties */
	public static final String ELEMENT_ID = "com.ibm.teamz.build.ant"; //$NON-NLS-1$

	/**
	 * This property provides additional arguments to ant when executed
	 */
	public static final String PROPERTY_ANT_ARGS = "teamz.build.ant.antArgs"; //$NON-NLS-1$

	/**
	 * This property holds the location of the Ant Home
	 */
	public static final String PROPERTY_ANT_HOME = "teamz.build.ant.antHome"; //$NON-NLS-1$

	/**
	 * This property points to the build file
	 */
	public static final String PROPERTY_BUILD_FILE = "teamz.build.ant.buildFile"; //$NON-NLS-1$

	/**
	 * These property holds build target names desired to run, space delimited
	 */
	public static final String PROPERTY_BUILD_TARGETS = "teamz.build.ant.targets"; //$NON-NLS-1$

	/**
	 * Indicates that the buildmaps.ser file should be created for all
	 * supported dependency build techniques.
	 */
	public static final String PROPERTY_CREATE_BUILD_MAPS = "teamz.build.ant.createBuildMaps"; //$NON-NLS-1$

	/**
	 * This property holds the location of the java HOME
	 */
	public static final String PROPERTY_JAVA_HOME = "teamz.build.ant.javaHome"; //$NON-NLS-1$

	/**
	 * This property is an string array of JVM arguments, space delimited.
	 */
	public static final String PROPERTY_JAVA_VM_ARGS = "teamz.build.ant.javaVMArgs"; //$NON-NLS-1$

	/**
	 * This property holds the location of build's working directory
	 */
	public static final String PROPERTY_WORKING_DIR = "teamz.build.ant.workingDir"; //$NON-NLS-1$

	/**
	 * This property holds a list of properties files to be used for a build.
	 * Paths are absolute or relative (to the working directory)
	 */
	public static final String PROPERTY_PROPERTIES_FILE = "teamz.build.ant.propertiesFile"; //$NON-NLS-1$

	/**
	 * This property indicates to the Service that the generated build file (and
	 * buildable files) should be used.
	 */
	public static final String PROPERTY_USE_GENERATED = "teamz.build.ant.useGeneratedBuildFile"; //$NON-NLS-1$

	/**
	 * This property provided the build order of buidlable files
	 */
	public static final String PROPERTY_BUILD_ORDER = "teamz.build.ant.buildOrder"; //$NON-NLS-1$

	/**
	 * This property is used to determine if a subset of the buildable files are
	 * to be sent back to the build agent process for building
	 */
	public static final String PROPERTY_BUILDABLE_SUBSET = "teamz.build.ant.buildableSubset"; //$NON-NLS-1$

}
