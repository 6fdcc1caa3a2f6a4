// Stand-in for the team platform UI: writes statuses to the platform log.
package com.ibm.team.foundation.common.util;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.osgi.framework.FrameworkUtil;

public final class FoundationLog {

	private FoundationLog() {
	}

	/** To the platform log; outside a bundle (classes run from a folder) to the error stream. */
	public static void log(IStatus status) {
		if (FrameworkUtil.getBundle(FoundationLog.class) != null) {
			ILog.of(FoundationLog.class).log(status);
		} else {
			System.err.println(status);
			if (status.getException() != null) {
				status.getException().printStackTrace();
			}
		}
	}
}
