// Stand-in for the team build toolkit: typed access to the build client libraries.
package com.ibm.team.build.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class ClientFactory {

	private ClientFactory() {
	}

	public static ITeamBuildClient getTeamBuildClient(ITeamRepository repository) {
		return (ITeamBuildClient) repository.getClientLibrary(ITeamBuildClient.class);
	}

	public static ITeamBuildRequestClient getTeamBuildRequestClient(ITeamRepository repository) {
		return (ITeamBuildRequestClient) repository.getClientLibrary(ITeamBuildRequestClient.class);
	}
}
