/*
 * Client library factory that creates a new LanguageDefinitionClient bound to the given library
 * context on each call.
 */
package com.ibm.teamz.internal.langdef.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class LanguageDefinitionClientFactory extends ClientLibraryFactory {

    @Override
    public Object createClientLibrary(IClientLibraryContext context) {
        return new LanguageDefinitionClient(context);
    }

}
