// Stand-in for the enterprise build library: labels it shows on build results.
package com.ibm.team.enterprise.build.common;

public final class Messages {

	/** The component name under which build reports are published. */
	public static String REPORTS_LABEL = "Reports"; //$NON-NLS-1$

	/** Why a build of an old dependency build definition is refused. */
	public static String DEPRECATED_TEMPLATE_NOT_SUPPORTED = "The build definition uses the z/OS dependency build template, which is no longer supported. Migrate the build definition to the current dependency build template."; //$NON-NLS-1$

	private Messages() {
	}
}
