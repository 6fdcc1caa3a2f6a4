// Stand-in for the z/OS IDE platform: shell-wide settings.
package com.ibm.ftt.core;

public final class CorePlugin {

	/** System property: false when MVS projects are shared as zFiles (local copies) rather than as remote data set sandboxes. */
	public static final String REMOTE_PROJECTS = "com.ibm.ftt.core.remoteProjects"; //$NON-NLS-1$

	private CorePlugin() {
	}

	/** True when the shell shares MVS projects with the team as remote (data set) sandboxes; the default. */
	public static boolean isShellSharedWithTeamzRemoteProjects() {
		return !"false".equalsIgnoreCase(System.getProperty(REMOTE_PROJECTS)); //$NON-NLS-1$
	}
}
