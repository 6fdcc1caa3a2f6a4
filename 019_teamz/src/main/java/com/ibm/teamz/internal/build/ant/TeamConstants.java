package com.ibm.teamz.internal.build.ant;

/**
 * Constants shared by the Team.Z Ant tasks.
 */
public final class TeamConstants {

	/**
	 * Compile-time constant, so it is inlined into code that reads it.
	 */
	public static final String ANT_TEAMZ_VERSION = "4.0.0"; //$NON-NLS-1$

	/**
	 * The identifier used in public property names.
	 */
	public static final String ANT_PUBLIC_PREFIX = "antrtcz"; //$NON-NLS-1$
	
	/**
	 * The name of the ANT teamz tasks.
	 */
	public static final String ANT_TEAMZ_NAME = "Antz"; //$NON-NLS-1$
	/**
	 * The prefix character of Team.Z property definitions.
	 */
	public static final char ANT_TEAMZ_PROPERTY_PREFIX = '@';
	
}
