/*
 * Creates the client library for a repository. Each call wraps the given context in a new
 * DependencySetClient, which then uses it for its service calls.
 */
package com.ibm.teamz.internal.dependencyset.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * Creates DependencySetClients
 * 
 * @see com.ibm.teamz.dependencyset.client.IDependencySetClient
 */
public class DependencySetClientFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new DependencySetClient(context);
	}
}
