// Stand-in for the enterprise build library: labels it shows on build results.
package com.ibm.team.enterprise.build.common;

public final class Messages {

	/** The component name under which build reports are published. */
	public static String REPORTS_LABEL = "Reports"; //$NON-NLS-1$

	private Messages() {
	}
}
