package com.ibm.teamz.common;

/**
 * This file contains any strings that other plugins may use.
 */
public final class TeamZConstants {

	/**
	 * The directory name for the 'zBuild' directory for each component. An example of this could be:
	 * <p>
	 * <code>C:\workspace\myComponentName\.<b>antzBuild</b></code>
	 * </p>
	 */
	public static final String BUILD_DIR = ".antzBuild"; //$NON-NLS-1$

	/**
	 * The directory name for the 'zOSsrc' directory for each component. This is the directory where code source files
	 * are stored and used during components. An example of this could be:
	 * <p>
	 * <code>C:\workspace\myComponentName\antzBuild\<b>zOSsrc</b></code>
	 * </p>
	 */
	public static final String SOURCE_DIR = "zOSsrc"; //$NON-NLS-1$

	/**
	 * The directory name for the '.zOSbin' directory for each component. An example of this could be:
	 * <p>
	 * <code>C:\workspace\myComponentName\antzBuild\<b>.zOSbin</b></code>
	 * </p>
	 */
	public static final String BIN_DIR = ".zOSbin"; //$NON-NLS-1$

	/**
	 * The directory name for the 'zOSout' directory for each component. An example of this could be:
	 * <p>
	 * <code>C:\workspace\myComponentName\antzBuild\<b>zOSout</b></code>
	 * </p>
	 */
	public static final String OUTPUT_DIR = "zOSout"; //$NON-NLS-1$

	/**
	 * Project nature for zcomponents
	 */
	public static final String ZCOMPONENT_NATURE = "com.ibm.teamz.zcomponent.zComponent"; //$NON-NLS-1$

	/**
	 * A private constructor because the class should not be interacted with beyond these static strings. Throws an
	 * AssertionError if class is accessed. Java cannot enforce this, but at least it is a deterrent.
	 */
	private TeamZConstants() {
		// this should never be called. at least declaring a private default constructor will show an
		// error if a method is called that requires this constructor.
		throw new java.lang.AssertionError();
	}

}
