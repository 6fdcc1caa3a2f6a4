// Stand-in for the team platform: creates the source control client library (registered in plugin.xml).
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;

public class ScmClientLibraryFactory extends ClientLibraryFactory {

	@Override
	public Object createClientLibrary(IClientLibraryContext context) {
		return new WorkspaceManager(context);
	}
}
