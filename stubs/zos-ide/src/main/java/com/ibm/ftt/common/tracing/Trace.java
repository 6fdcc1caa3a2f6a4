// Stand-in for the z/OS IDE platform: tracing; the level of a plug-in is the system property "<pluginId>.traceLevel" (0 = off).
package com.ibm.ftt.common.tracing;

public final class Trace {

	private Trace() {
	}

	public static int getTraceLevelInt(String pluginId) {
		return Integer.getInteger(pluginId + ".traceLevel", 0).intValue(); //$NON-NLS-1$
	}

	/** Prints the message when the plug-in's trace level is at least the given level. */
	public static void trace(Object caller, String pluginId, int level, String message, Throwable t) {
		int traceLevel = getTraceLevelInt(pluginId);
		if (traceLevel != 0 && level <= traceLevel) {
			String who = caller instanceof Class ? ((Class<?>) caller).getSimpleName() : caller == null ? "" : caller.getClass().getSimpleName(); //$NON-NLS-1$
			System.out.println("[" + pluginId + "] " + who + ": " + message); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (t != null) {
				t.printStackTrace(System.out);
			}
		}
	}
}
