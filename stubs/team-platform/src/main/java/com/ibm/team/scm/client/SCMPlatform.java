// Stand-in for the team platform: entry point of the source control client.
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class SCMPlatform {

	private SCMPlatform() {
	}

	private static Integer maxContentThreads;

	/** How many contents are downloaded at once (as set, else system property scm.max.content.threads, default 4). */
	public static synchronized int getMaxContentThreads() {
		return maxContentThreads != null ? maxContentThreads.intValue() : Integer.getInteger("scm.max.content.threads", 4).intValue(); //$NON-NLS-1$
	}

	/** Sets how many contents are downloaded at once (0: on the calling thread). */
	public static synchronized void setMaxContentThreads(int threads) {
		maxContentThreads = Integer.valueOf(threads);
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
