// Stand-in for the command-line framework: two options of a subcommand have the same name or key.
package com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions;

public class ConflictingOptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConflictingOptionException(String message) {
		super(message);
	}
}
