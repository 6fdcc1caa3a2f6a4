// Stand-in for the command-line framework: exit statuses of subcommands.
package com.ibm.team.filesystem.cli.core;

public final class Constants {

	public static final int STATUS_OK = 0;

	public static final int STATUS_FAILURE = 1;

	public static final int STATUS_ARG_SYNTAX = 2;

	public static final int STATUS_INAPPROPRIATE_ARGUMENT = 3;

	public static final int STATUS_ITEM_NOT_FOUND = 4;

	public static final int STATUS_AMBIGUOUS_SELECTOR = 5;

	public static final int STATUS_COLLISION = 6;

	public static final int STATUS_MISCONFIGURED_LOCAL_FS = 7;

	private Constants() {
	}
}
