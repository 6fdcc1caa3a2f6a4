// Stand-in for the team platform: logs problems of the file system client.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.repository.common.LogFactory;

public final class LoggingHelper {

	private LoggingHelper() {
	}

	public static void error(String pluginId, String message, Throwable e) {
		LogFactory.getLog(pluginId).error(message, e);
	}
}
