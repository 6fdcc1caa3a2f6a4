/*
 * Builds a new DependencyQueryClient, bound to the given client library context, each time the
 * client library framework asks for one.
 */
package com.ibm.teamz.internal.rdf.query.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * Creates DependencyQueryClients
 * 
 * @see com.ibm.teamz.rdf.query.client.IDependencyQueryClient
 */
public class DependencyQueryClientFactory extends ClientLibraryFactory {

    @Override
    public Object createClientLibrary(IClientLibraryContext context) {
        return new DependencyQueryClient(context);
    }

}
