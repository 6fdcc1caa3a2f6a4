/*
 * Hooks into the client library framework: given a client library context, it returns a message
 * client library bound to that context.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * Simple factory to create the SUPAServiceMessageClientLibrary
 */
public class SUPAServiceMessageClientLibraryFactory extends ClientLibraryFactory {

    /* (non-Javadoc)
     * @see com.ibm.team.repository.client.util.ClientLibraryFactory#createClientLibrary(com.ibm.team.repository.client.util.IClientLibraryContext)
     */
    public Object createClientLibrary(IClientLibraryContext context) {
        // Each call builds a separate instance, so each context gets its own lazily created
        // service proxy.
        return new SUPAServiceMessageClientLibrary(context);
    }

}
