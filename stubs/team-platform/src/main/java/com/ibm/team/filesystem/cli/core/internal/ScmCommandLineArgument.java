// Stand-in for the command-line framework: an item selector of a command line ("selector" or "selector@repository").
package com.ibm.team.filesystem.cli.core.internal;

import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmCommandLineArgument;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLineArgument;

import java.util.ArrayList;
import java.util.List;

public class ScmCommandLineArgument implements IScmCommandLineArgument {

	private final String item;

	private final String repository;

	public ScmCommandLineArgument(String value) {
		int at = value.lastIndexOf('@');
		this.item = at < 0 ? value : value.substring(0, at);
		this.repository = at < 0 ? null : value.substring(at + 1);
	}

	public static IScmCommandLineArgument create(ICommandLineArgument argument, IScmClientConfiguration config) {
		return argument == null ? null : new ScmCommandLineArgument(argument.getValue());
	}

	public static List<IScmCommandLineArgument> createList(List<ICommandLineArgument> arguments, IScmClientConfiguration config) {
		List<IScmCommandLineArgument> list = new ArrayList<IScmCommandLineArgument>();
		for (ICommandLineArgument argument : arguments) {
			list.add(create(argument, config));
		}
		return list;
	}

	public String getItemSelector() {
		return item;
	}

	public String getRepositorySelector() {
		return repository;
	}

	@Override
	public String toString() {
		return repository == null ? item : item + "@" + repository; //$NON-NLS-1$
	}
}
