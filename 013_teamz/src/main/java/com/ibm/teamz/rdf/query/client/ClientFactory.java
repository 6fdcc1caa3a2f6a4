package com.ibm.teamz.rdf.query.client;

import com.ibm.team.repository.client.ITeamRepository;

/**
 * Factory for retrieving instances of the Dependency Query Client Library.
 */
public class ClientFactory {

    static
    {
        new ClientFactory();
    }

    /**
     * Being private, this leaves the static method as the only entry point.
     */
    private ClientFactory()
    {
        // prevent instantiation
    }

    /**
     * Returns an instance of the Dependency Query Client Library.
     * 
     * @param teamRepository an ITeamRepository. Must not be null.
     */
    public static IDependencyQueryClient getDependencyQueryClient(
            ITeamRepository teamRepository) throws IllegalArgumentException {
        // The cast relies on the repository returning an IDependencyQueryClient for this interface
        // key.
        return (IDependencyQueryClient) teamRepository.getClientLibrary(IDependencyQueryClient.class);
    }

}
