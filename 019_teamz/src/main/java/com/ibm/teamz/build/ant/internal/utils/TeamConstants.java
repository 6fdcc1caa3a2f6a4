/*
 * Holds fixed strings for the tool's name, version and public prefix, plus the character placed
 * before property names.
 */
package com.ibm.teamz.build.ant.internal.utils;

public final class TeamConstants {

	public static final String ANT_TEAMZ_VERSION = "4.0.0";
	public static final String ANT_PUBLIC_PREFIX = "antrtcz";
	public static final String ANT_TEAMZ_NAME = "Antz";

	// prefix character for property names
	public static final char ANT_TEAMZ_PROPERTY_PREFIX = '@';

}
