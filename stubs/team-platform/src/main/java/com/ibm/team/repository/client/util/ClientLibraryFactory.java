// Stand-in for the team platform: creates a client library for a repository (registered in plugin.xml).
package com.ibm.team.repository.client.util;

public abstract class ClientLibraryFactory {

	public ClientLibraryFactory() {
	}

	/** A new client library working through the given context. */
	public abstract Object createClientLibrary(IClientLibraryContext context);
}
