package com.ibm.teamz.buildablesubset.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.internal.buildablesubset.common.helper.ValidationHelper;

public class ClientFactory {
	static {
		new ClientFactory();
	}

	private ClientFactory() {
	}
	
	/**
	 * Return a buildable subset client for the specified repository connection.
	 * 
	 * @param teamRepository
	 *            the Team Repository connection to use when talking to the repository. Cannot be <code>null</code>.
	 * @return the appropriate buildable subset client
	 */
	public static IBuildableSubsetClient getBuildableSubsetClient(ITeamRepository teamRepository) throws IllegalArgumentException {
		// Fails fast on a null repository, so the error names the missing argument instead of
		// surfacing from getClientLibrary.
		ValidationHelper.validateNotNull("teamRepository", teamRepository);
		// The cast holds only if the library registered for this interface implements
		// IBuildableSubsetClient.
		return (IBuildableSubsetClient) teamRepository.getClientLibrary(IBuildableSubsetClient.class);
	}

}
