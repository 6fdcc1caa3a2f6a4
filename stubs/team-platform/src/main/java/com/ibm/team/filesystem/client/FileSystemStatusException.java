// Stand-in for the team platform: a file system operation failed; the status tells why.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IStatus;

public class FileSystemStatusException extends FileSystemException {

	private static final long serialVersionUID = 1L;

	private final IStatus status;

	public FileSystemStatusException(IStatus status) {
		super(message(status), status.getException());
		this.status = status;
	}

	/** The failure of the exception with a fuller message (its status is kept). */
	public FileSystemStatusException(String message, FileSystemStatusException cause) {
		super(message, cause);
		this.status = cause.getStatus();
	}

	/** A failure with its cause (its status is the error of the message and cause). */
	public FileSystemStatusException(String message, Throwable cause) {
		this(new org.eclipse.core.runtime.Status(IStatus.ERROR, "com.ibm.team.filesystem.client", message, cause)); //$NON-NLS-1$
	}

	private static String message(IStatus status) {
		StringBuilder text = new StringBuilder(status.getMessage());
		for (IStatus child : status.getChildren()) {
			text.append(System.getProperty("line.separator")).append("  ").append(child.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return text.toString();
	}

	public IStatus getStatus() {
		return status;
	}

	/** The exception of the core exception's status, with the message given. */
	public static FileSystemStatusException fromCoreException(String message, org.eclipse.core.runtime.CoreException e) {
		return new FileSystemStatusException(new org.eclipse.core.runtime.Status(e.getStatus().getSeverity(), e.getStatus().getPlugin(), message, e));
	}
}
