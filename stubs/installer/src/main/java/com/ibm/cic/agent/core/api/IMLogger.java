// Stand-in for the installer: gives the global log, written to standard error when system property installer.log is true.
package com.ibm.cic.agent.core.api;

public final class IMLogger {

	private static final ILogger GLOBAL = new ILogger() {
		public void log(int level, String message) {
			if (level >= ILogLevel.WARNING || Boolean.getBoolean("installer.log")) { //$NON-NLS-1$
				System.err.println(message);
			}
		}
	};

	private IMLogger() {
	}

	public static ILogger getGlobalLogger() {
		return GLOBAL;
	}
}
