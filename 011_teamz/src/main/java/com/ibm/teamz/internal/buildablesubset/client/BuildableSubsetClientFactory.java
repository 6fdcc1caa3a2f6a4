/*
 * Builds a new BuildableSubsetClient bound to the given context each time the repository asks this
 * factory for a client library.
 */
package com.ibm.teamz.internal.buildablesubset.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class BuildableSubsetClientFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new BuildableSubsetClient(context);
	}

}
