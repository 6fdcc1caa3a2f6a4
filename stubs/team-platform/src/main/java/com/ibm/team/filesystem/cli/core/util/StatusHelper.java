// Stand-in for the command-line framework: creates the exceptions subcommands fail with (each with its exit status).
package com.ibm.team.filesystem.cli.core.util;

import com.ibm.team.filesystem.cli.core.Constants;
import com.ibm.team.filesystem.client.FileSystemClientException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.rtc.cli.infrastructure.internal.core.CLIClientException;

public final class StatusHelper {

	private StatusHelper() {
	}

	public static CLIFileSystemClientException createException(String message, int status, Throwable cause) {
		return new CLIFileSystemClientException(status, message, cause);
	}

	public static CLIFileSystemClientException argSyntax(String message) {
		return createException(message, Constants.STATUS_ARG_SYNTAX, null);
	}

	public static CLIFileSystemClientException inappropriateArgument(String message) {
		return createException(message, Constants.STATUS_INAPPROPRIATE_ARGUMENT, null);
	}

	public static CLIFileSystemClientException itemNotFound(String message) {
		return createException(message, Constants.STATUS_ITEM_NOT_FOUND, null);
	}

	public static CLIFileSystemClientException ambiguousSelector(String message) {
		return createException(message, Constants.STATUS_AMBIGUOUS_SELECTOR, null);
	}

	public static CLIFileSystemClientException collision(String message) {
		return createException(message, Constants.STATUS_COLLISION, null);
	}

	public static CLIFileSystemClientException misconfiguredLocalFS(String message) {
		return createException(message, Constants.STATUS_MISCONFIGURED_LOCAL_FS, null);
	}

	public static CLIFileSystemClientException failure(String message, Throwable cause) {
		String text = cause == null || cause.getMessage() == null ? message : message + ": " + cause.getMessage(); //$NON-NLS-1$
		return createException(text, Constants.STATUS_FAILURE, cause);
	}

	/** The exception a subcommand gives to the framework: the status of a client exception, else a failure. */
	public static CLIClientException toCLIClientException(FileSystemException e) {
		int status = e instanceof FileSystemClientException ? ((FileSystemClientException) e).getCode() : Constants.STATUS_FAILURE;
		return new CLIClientException(e.getMessage(), status, e);
	}
}
