// Stand-in for the team platform: creates the process client library (registered in plugin.xml).
package com.ibm.team.process.internal.client;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class ProcessClientLibraryFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new ProcessClientService(context);
	}
}
