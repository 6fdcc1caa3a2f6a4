// Stand-in for the team platform: typed access to the system definition client library.
package com.ibm.team.enterprise.systemdefinition.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class ClientFactory {

	private ClientFactory() {
	}

	public static ISystemDefinitionClient getSystemDefinitionClient(ITeamRepository repository) {
		return (ISystemDefinitionClient) repository.getClientLibrary(ISystemDefinitionClient.class);
	}

	public static ISystemDefinitionModelClient getSystemDefinitionModelClient(ITeamRepository repository) {
		return (ISystemDefinitionModelClient) repository.getClientLibrary(ISystemDefinitionModelClient.class);
	}
}
