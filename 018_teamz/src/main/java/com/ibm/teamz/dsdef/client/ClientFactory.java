/*
 * Hands out the dataset definition client library for a repository: the repository is first
 * checked with ValidationHelper, then asked for the library registered under
 * IDataSetDefinitionClient.
 */
package com.ibm.teamz.dsdef.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.dsdef.common.helper.ValidationHelper;

/**
 * Provides type-safe access to client-side library objects.
 */
public class ClientFactory {

	static {
		new ClientFactory();
	}
	
	private ClientFactory() {
		super();
	}
	
	public static IDataSetDefinitionClient getDataSetDefinitionClient(ITeamRepository teamRepository) throws IllegalArgumentException {
		ValidationHelper.validateNotNull("teamRepository", teamRepository); //$NON-NLS-1$
		return (IDataSetDefinitionClient) teamRepository.getClientLibrary(IDataSetDefinitionClient.class);
	}
}
