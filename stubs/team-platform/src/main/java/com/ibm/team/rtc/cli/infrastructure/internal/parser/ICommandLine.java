// Stand-in for the command-line framework: a parsed command line (the options given and their values).
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

import java.util.List;

public interface ICommandLine {

	boolean hasOption(IOptionKey key);

	/** The (first) value of the option, or null. */
	String getOption(IOptionKey key);

	/** The (first) value of the option, or the default when it was not given. */
	String getOption(IOptionKey key, String defaultValue);

	ICommandLineArgument getOptionValue(IOptionKey key);

	List<ICommandLineArgument> getOptionValues(IOptionKey key);
}
