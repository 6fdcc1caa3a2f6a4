// Stand-in for the team platform: builds statuses of file system operations.
package com.ibm.team.filesystem.client.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class FileSystemStatusUtil {

	public static final String PLUGIN_ID = "com.ibm.team.filesystem.client"; //$NON-NLS-1$

	private FileSystemStatusUtil() {
	}

	public static IStatus getStatusFor(int severity, String message) {
		return new Status(severity, PLUGIN_ID, message);
	}

	/** The status of a failure (a FileSystemStatusException gives its own status). */
	public static IStatus getStatusFor(Throwable exception) {
		if (exception instanceof com.ibm.team.filesystem.client.FileSystemStatusException) {
			return ((com.ibm.team.filesystem.client.FileSystemStatusException) exception).getStatus();
		}
		return new Status(IStatus.ERROR, PLUGIN_ID, exception.getMessage(), exception);
	}

	public static IStatus getStatusFor(int severity, String message, Throwable exception) {
		return new Status(severity, PLUGIN_ID, message, exception);
	}
}
