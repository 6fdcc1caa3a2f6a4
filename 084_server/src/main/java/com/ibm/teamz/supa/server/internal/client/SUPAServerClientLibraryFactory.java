package com.ibm.teamz.supa.server.internal.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * A SUPAServerClientLibraryFactory creates SUPAServerClientLibrary objects.
 */
public class SUPAServerClientLibraryFactory extends ClientLibraryFactory {

    /**
     * Create a new SUPAServerClientLibrary.
     * @param context client context
     * @return SUPAServerClientLibrary the new created client library
     * @see com.ibm.team.repository.client.util.ClientLibraryFactory#createClientLibrary(com.ibm.team.repository.client.util.IClientLibraryContext)
     */
    public Object createClientLibrary(final IClientLibraryContext context) {
        // Each call builds a separate instance with its own executor. No login happens here, so
        // submitRunnable returns false until one of the login methods is called.
        return new SUPAServerClientLibrary(context);
    }

}
