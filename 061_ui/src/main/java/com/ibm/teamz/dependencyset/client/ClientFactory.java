package com.ibm.teamz.dependencyset.client;

import com.ibm.team.repository.client.ITeamRepository;

/**
 * Factory for retrieving instances of the Dependency Set Client Library.
 */
public class ClientFactory {

	private ClientFactory() {
		// prevent instantiation
	}

	/**
	 * Returns an instance of the Dependency Set Client Library.
	 * 
	 * @param teamRepository an ITeamRepository. Must not be null.
	 */
	public static IDependencySetClient getDependencySetClient(ITeamRepository teamRepository) {
		return (IDependencySetClient) teamRepository.getClientLibrary(IDependencySetClient.class);
	}
}
