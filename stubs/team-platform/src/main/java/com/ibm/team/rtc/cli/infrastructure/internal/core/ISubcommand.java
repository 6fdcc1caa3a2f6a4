// Stand-in for the command-line framework: a subcommand (registered in plugin.xml with its options).
package com.ibm.team.rtc.cli.infrastructure.internal.core;

public interface ISubcommand {

	/** Runs the subcommand; the answer is the exit status (0: success). */
	int run(IClientConfiguration config) throws CLIClientException;
}
