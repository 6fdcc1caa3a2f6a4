// Stand-in for the team platform UI: writes statuses to the platform log.
package com.ibm.team.foundation.common.util;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;

public final class FoundationLog {

	private FoundationLog() {
	}

	public static void log(IStatus status) {
		ILog.of(FoundationLog.class).log(status);
	}
}
