/*
 * Creates a new SearchAdminClient for the given client library context on each call, by overriding
 * ClientLibraryFactory.createClientLibrary.
 */
package com.ibm.teamz.supa.admin.internal.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class SearchAdminClientFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new SearchAdminClient(context);
	} // createClientLibrary

} // class
