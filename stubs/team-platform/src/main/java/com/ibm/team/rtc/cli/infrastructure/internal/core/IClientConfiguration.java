// Stand-in for the command-line framework: what a running subcommand is given (its parsed command line, output streams).
package com.ibm.team.rtc.cli.infrastructure.internal.core;

import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;

public interface IClientConfiguration {

	/** The options and arguments given to the subcommand. */
	ICommandLine getSubcommandCommandLine();

	/** The name the subcommand was run under. */
	String getSubcommandName();

	IExecutionContext getContext();
}
