// Stand-in for the team platform: hands out loggers (Apache Commons Logging).
package com.ibm.team.repository.common;

import org.apache.commons.logging.Log;

public final class LogFactory {

	private LogFactory() {
	}

	public static Log getLog(String name) {
		return org.apache.commons.logging.LogFactory.getLog(name);
	}

	public static Log getLog(Class<?> type) {
		return org.apache.commons.logging.LogFactory.getLog(type);
	}
}
