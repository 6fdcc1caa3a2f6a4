package com.ibm.teamz.buildmap.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.teamz.buildmap.client.impl.BuildMapClient;

/**
 * Initializes build map client library class.
 * 
 */
public class BuildMapClientLibraryFactory extends ClientLibraryFactory {

	/**
	 * Creates instance of client library.
	 * 
	 * @see ClientLibraryFactory#createClientLibrary(IClientLibraryContext)
	 */
	public Object createClientLibrary(IClientLibraryContext context) {
		// Each call builds a new BuildMapClient bound to the given context; the client keeps no
		// other state.
		return new BuildMapClient(context);
	}

}
