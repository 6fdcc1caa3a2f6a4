// Stand-in for the team platform: finds the links of change sets.
package com.ibm.team.scm.common.links;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.links.common.ILink;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.providers.ProviderFactory;

public final class ChangeSetLinks {

	private ChangeSetLinks() {
	}

	/** The links of the types (all when null) of the change set, in the repository of the provider factory. */
	public static List<ILink> findLinks(ProviderFactory providerFactory, IChangeSetHandle changeSet, String[] linkTypeIds, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IFileSystemWorkItemManager manager = (IFileSystemWorkItemManager) providerFactory.teamRepository()
				.getClientLibrary(IFileSystemWorkItemManager.class);
		return manager.findLinks(changeSet, linkTypeIds, monitor);
	}
}
