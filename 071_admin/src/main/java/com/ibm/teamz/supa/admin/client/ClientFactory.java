package com.ibm.teamz.supa.admin.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;

public class ClientFactory {

    static {
	new ClientFactory();
    }

    private ClientFactory() {
    }
    
	/**
	 * This method return a model client for the {@link ISearchAdminClient search admin client} class using the specified repository proxy.<br>
	 * @param teamRepository (mandatory) a proxy of a team repository
	 * @return an implementation of {@link ISearchAdminClient} class
	 */
	public static ISearchAdminClient getSearchAdminClient(ITeamRepository teamRepository) throws IllegalArgumentException {
		// Checked first so that a null repository fails here rather than at the getClientLibrary
		// call below.
		ValidationHelper.validateNotNull("teamRepository", teamRepository); //$NON-NLS-1$
		// The cast only holds if the repository has a client library registered for
		// ISearchAdminClient.
		return (ISearchAdminClient) teamRepository.getClientLibrary(ISearchAdminClient.class);
	}    
    
}
