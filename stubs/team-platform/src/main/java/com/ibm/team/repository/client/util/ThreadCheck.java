// Stand-in for the team platform: guards against long operations on UI threads (none here).
package com.ibm.team.repository.client.util;

public final class ThreadCheck {

	private ThreadCheck() {
	}

	/** Long operations are allowed on every thread of the stand-in. */
	public static void checkLongOpsAllowed() {
		// no UI thread restrictions
	}
}
