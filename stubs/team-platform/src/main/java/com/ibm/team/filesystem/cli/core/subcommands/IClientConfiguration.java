// Stand-in for the command-line framework: the configuration given to source control subcommands.
package com.ibm.team.filesystem.cli.core.subcommands;

public interface IClientConfiguration extends com.ibm.team.rtc.cli.infrastructure.internal.core.IClientConfiguration {

	/** The short names (aliases) the command line shows for items. */
	IUuidAliasRegistry getAliasRegistry();
}
