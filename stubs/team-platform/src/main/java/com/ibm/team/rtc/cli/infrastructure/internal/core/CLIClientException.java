// Stand-in for the command-line framework: a subcommand failed; the status is the exit status.
package com.ibm.team.rtc.cli.infrastructure.internal.core;

public class CLIClientException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int status;

	public CLIClientException(String message, int status) {
		super(message);
		this.status = status;
	}

	public CLIClientException(String message, int status, Throwable cause) {
		super(message, cause);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
