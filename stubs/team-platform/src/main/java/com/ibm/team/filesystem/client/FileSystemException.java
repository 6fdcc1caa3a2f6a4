// Stand-in for the team platform: a failure of the source control file system client.
package com.ibm.team.filesystem.client;

import com.ibm.team.repository.common.TeamRepositoryException;

public class FileSystemException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public FileSystemException(String message) {
		super(message);
	}

	public FileSystemException(String message, Throwable cause) {
		super(message, cause);
	}

	public FileSystemException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	/** A failure at a path of a sandbox (the path may be null). */
	public FileSystemException(String message, IRelativeLocation path, Throwable cause) {
		super(path == null ? message : message + " (" + path + ")", cause); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
