// Stand-in for the command-line framework: an item selector on a command line (name, UUID or alias, optionally @repository).
package com.ibm.team.filesystem.cli.core.subcommands;

public interface IScmCommandLineArgument {

	/** The selector without the repository part. */
	String getItemSelector();

	/** The repository given after '@', or null. */
	String getRepositorySelector();
}
