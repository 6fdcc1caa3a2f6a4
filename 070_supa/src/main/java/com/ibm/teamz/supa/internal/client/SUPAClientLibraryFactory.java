/*
 * Each createClientLibrary call wraps the given context in a new SUPAClientLibrary, so no instance
 * is shared between calls.
 */
package com.ibm.teamz.supa.internal.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

/**
 * Generate client-side library for SUPA.
 */
public class SUPAClientLibraryFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new SUPAClientLibrary(context);
	}

}
