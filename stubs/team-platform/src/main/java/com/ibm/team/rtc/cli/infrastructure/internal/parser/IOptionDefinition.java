// Stand-in for the command-line framework: how an option is written on the command line.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public interface IOptionDefinition {

	/** The key the option's values are found under. */
	IOptionKey getKey();

	/** How the option is shown in messages and help. */
	String getDisplayName();
}
