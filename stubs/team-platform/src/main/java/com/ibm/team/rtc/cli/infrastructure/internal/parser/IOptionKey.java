// Stand-in for the command-line framework: names an option of a command line.
package com.ibm.team.rtc.cli.infrastructure.internal.parser;

public interface IOptionKey {

	String getId();
}
