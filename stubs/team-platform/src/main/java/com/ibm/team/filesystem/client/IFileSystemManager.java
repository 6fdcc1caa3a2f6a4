// Stand-in for the team platform: the file system client library of a repository.
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.client.IWorkspaceConnection;

public interface IFileSystemManager {

	/** What the file system sees of the workspace (its conflicts as changes to files and folders). */
	IFileSystemView getFileSystemView(IWorkspaceConnection workspace);

	/** The factory of the client library registered for the interface. */
	class Factory extends com.ibm.team.repository.client.util.ClientLibraryFactory {
		@Override
		public Object createClientLibrary(com.ibm.team.repository.client.util.IClientLibraryContext context) {
			return FileSystemCore.getFileSystemManager(context.teamRepository());
		}
	}
}
