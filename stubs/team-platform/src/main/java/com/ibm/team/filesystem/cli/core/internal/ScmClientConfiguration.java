// Stand-in for the command-line framework: the configuration a subcommand runs with (its command line, output, login options).
package com.ibm.team.filesystem.cli.core.internal;

import com.ibm.team.filesystem.cli.core.subcommands.CommonOptions;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IUuidAliasRegistry;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IExecutionContext;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;

import java.io.PrintStream;

public class ScmClientConfiguration implements IScmClientConfiguration {

	private final String name;

	private final ICommandLine commandLine;

	private final PrintStream out;

	private final PrintStream err;

	public ScmClientConfiguration(String name, ICommandLine commandLine, PrintStream out, PrintStream err) {
		this.name = name;
		this.commandLine = commandLine;
		this.out = out;
		this.err = err;
	}

	public ICommandLine getSubcommandCommandLine() {
		return commandLine;
	}

	public String getSubcommandName() {
		return name;
	}

	public IExecutionContext getContext() {
		return new IExecutionContext() {
			public PrintStream stdout() {
				return out;
			}

			public PrintStream stderr() {
				return err;
			}
		};
	}

	public IUuidAliasRegistry getAliasRegistry() {
		return UuidAliasRegistry.getInstance();
	}

	public ConnectionInfo getConnectionInfo() {
		return new ConnectionInfo(commandLine.getOption(CommonOptions.OPT_URI), commandLine.getOption(CommonOptions.OPT_USERNAME),
				commandLine.getOption(CommonOptions.OPT_PASSWORD));
	}
}
