// Stand-in for the team platform: entry point of the source control client.
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class SCMPlatform {

	private SCMPlatform() {
	}

	/** The workspace manager of the repository (its source control client library). */
	public static IWorkspaceManager getWorkspaceManager(ITeamRepository repository) {
		IWorkspaceManager manager = (IWorkspaceManager) repository.getClientLibrary(IWorkspaceManager.class);
		if (manager == null) {
			throw new IllegalStateException("The source control client library is not registered"); //$NON-NLS-1$
		}
		return manager;
	}
}
