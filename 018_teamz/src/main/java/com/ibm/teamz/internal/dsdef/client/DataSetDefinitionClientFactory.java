/*
 * Gives the repository's client-library mechanism a new DataSetDefinitionClient, built around the
 * given context, on each createClientLibrary call.
 */
package com.ibm.teamz.internal.dsdef.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * ClientLibraryFactory that returns the DataSetDefinition ClientLibrary implementation.
 */
public class DataSetDefinitionClientFactory extends ClientLibraryFactory {
    public Object createClientLibrary(IClientLibraryContext context) {
        return new DataSetDefinitionClient(context);
    }
}
