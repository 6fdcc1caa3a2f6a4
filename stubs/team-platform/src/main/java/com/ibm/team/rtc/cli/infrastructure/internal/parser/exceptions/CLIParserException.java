// Stand-in for the command-line framework: a command line does not fit the options of its subcommand.
package com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions;

public class CLIParserException extends Exception {

	private static final long serialVersionUID = 1L;

	public CLIParserException(String message) {
		super(message);
	}
}
