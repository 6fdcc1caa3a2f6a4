// Stand-in for the team platform: a failure of a file system client command, with its status code.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FileSystemClientException extends FileSystemStatusException {

	private static final long serialVersionUID = 1L;

	public FileSystemClientException(int code, String message, Throwable cause) {
		super(new Status(IStatus.ERROR, "com.ibm.team.filesystem.client", code, message, cause)); //$NON-NLS-1$
	}

	public FileSystemClientException(String message) {
		this(1, message, null);
	}

	public FileSystemClientException(String message, Throwable cause) {
		this(1, message, cause);
	}

	/** The status code (the exit status of a command). */
	public int getCode() {
		return getStatus().getCode();
	}
}
