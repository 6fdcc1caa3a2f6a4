// Stand-in for the z/OS IDE platform: the common log (errors and warnings go to standard error).
package com.ibm.ftt.common.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public final class LogUtil {

	private LogUtil() {
	}

	public static void log(IStatus status) {
		if (status.getSeverity() >= IStatus.WARNING) {
			System.err.println("[" + status.getPlugin() + "] " + status.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
			if (status.getException() != null && Boolean.getBoolean("ftt.log.stack")) { //$NON-NLS-1$
				status.getException().printStackTrace();
			}
		}
	}

	/** severity as in IStatus (2 warning, 4 error). */
	public static void log(int severity, String message, String pluginId) {
		log(new Status(severity, pluginId, message));
	}

	public static void log(int severity, String message, String pluginId, Throwable e) {
		log(new Status(severity, pluginId, message, e));
	}
}
