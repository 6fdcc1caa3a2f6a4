// Stand-in for the team platform: the client platform's entry point.
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.internal.TeamRepositoryService;
import com.ibm.team.repository.common.internal.registry.RegistryHost;

public final class TeamPlatform {

	private static boolean started;

	private TeamPlatform() {
	}

	/** Starts the platform: reads the plugin.xml registrations. */
	public static synchronized void startup() {
		RegistryHost.start();
		started = true;
	}

	public static synchronized void shutdown() {
		TeamRepositoryService.INSTANCE.logoutAll();
		started = false;
	}

	public static synchronized boolean isStarted() {
		return started;
	}

	public static ITeamRepositoryService getTeamRepositoryService() {
		RegistryHost.start();
		return TeamRepositoryService.INSTANCE;
	}
}
