// Stand-in for the team platform: the client library that gives the providers SCM helpers read items through.
package com.ibm.team.scm.common.providers;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ProviderFactory {

	/** Reads items of the repository. */
	interface IItemProvider {

		/** The state the handle names (the current state when it names none). */
		IItem fetchState(IItemHandle handle, IProgressMonitor monitor) throws TeamRepositoryException;
	}

	ITeamRepository teamRepository();

	IItemProvider getItemProvider();

	/** The factory of a repository. */
	class Factory extends com.ibm.team.repository.client.util.ClientLibraryFactory {
		@Override
		public Object createClientLibrary(final com.ibm.team.repository.client.util.IClientLibraryContext context) {
			return new ProviderFactory() {
				public ITeamRepository teamRepository() {
					return context.teamRepository();
				}

				public IItemProvider getItemProvider() {
					return new IItemProvider() {
						public IItem fetchState(IItemHandle handle, IProgressMonitor monitor) throws TeamRepositoryException {
							if (handle instanceof com.ibm.team.scm.common.IVersionableHandle) {
								return com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(context.teamRepository()).versionableManager()
										.fetchCompleteState((com.ibm.team.scm.common.IVersionableHandle) handle, monitor);
							}
							return context.teamRepository().itemManager().fetchCompleteItem(handle, com.ibm.team.repository.client.IItemManager.REFRESH,
									monitor);
						}
					};
				}
			};
		}
	}
}
