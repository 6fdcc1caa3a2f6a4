// Stand-in for the command-line framework: options many subcommands share.
package com.ibm.team.filesystem.cli.core.subcommands;

import com.ibm.team.rtc.cli.infrastructure.internal.parser.NamedOptionDefinition;

public final class CommonOptions {

	public static final NamedOptionDefinition OPT_URI = new NamedOptionDefinition("r", "repository-uri", 1); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String OPT_URI_HELP = "The URI of the repository"; //$NON-NLS-1$

	public static final NamedOptionDefinition OPT_USERNAME = new NamedOptionDefinition("u", "username", 1); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String OPT_USERNAME_HELP = "The user to log in as"; //$NON-NLS-1$

	public static final NamedOptionDefinition OPT_PASSWORD = new NamedOptionDefinition("P", "password", 1); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String OPT_PASSWORD_HELP = "The password of the user"; //$NON-NLS-1$

	public static final NamedOptionDefinition OPT_QUIET = new NamedOptionDefinition("q", "quiet", 0); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String OPT_QUIET_HELP = "Print less"; //$NON-NLS-1$

	public static final NamedOptionDefinition OPT_VERBOSE = new NamedOptionDefinition("v", "verbose", 0); //$NON-NLS-1$ //$NON-NLS-2$

	public static final String OPT_VERBOSE_HELP = "Print more"; //$NON-NLS-1$

	private CommonOptions() {
	}
}
