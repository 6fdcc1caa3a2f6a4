// Stand-in for the command-line framework: a subcommand failed with a status (its exit status).
package com.ibm.team.filesystem.cli.core.util;

import com.ibm.team.filesystem.client.FileSystemClientException;

public class CLIFileSystemClientException extends FileSystemClientException {

	private static final long serialVersionUID = 1L;

	public CLIFileSystemClientException(int status, String message, Throwable cause) {
		super(status, message, cause);
	}
}
