// Stand-in for the command-line framework: string helpers of source control subcommands.
package com.ibm.team.filesystem.cli.core.util;

public final class StringUtil {

	private StringUtil() {
	}

	/** The segments of a '/' separated path ("\/" is a '/' inside a segment). */
	public static String[] splitEscapedPath(String path) {
		return com.ibm.team.rtc.cli.infrastructure.internal.util.StringUtil.splitEscapedPath(path);
	}
}
