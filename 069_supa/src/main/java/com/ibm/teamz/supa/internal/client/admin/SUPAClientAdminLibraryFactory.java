/*
 * Builds the admin library for the client library framework: each createClientLibrary call returns
 * a new SUPAClientAdminLibrary bound to the given context.
 */
package com.ibm.teamz.supa.internal.client.admin;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class SUPAClientAdminLibraryFactory extends ClientLibraryFactory {

	@Override
	public java.lang.Object createClientLibrary(IClientLibraryContext context) {
		return new SUPAClientAdminLibrary(context);
	}
}
