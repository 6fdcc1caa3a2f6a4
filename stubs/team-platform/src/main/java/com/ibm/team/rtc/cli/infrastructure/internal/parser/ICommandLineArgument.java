// Stand-in for the command-line framework: one value given on a command line.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public interface ICommandLineArgument {

	String getValue();
}
