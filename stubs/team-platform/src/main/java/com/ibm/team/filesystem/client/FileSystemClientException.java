// Stand-in for the team platform: a failure of a file system client command.
package com.ibm.team.filesystem.client;

public class FileSystemClientException extends FileSystemException {

	private static final long serialVersionUID = 1L;

	public FileSystemClientException(String message) {
		super(message);
	}

	public FileSystemClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
