// Stand-in for the team platform: a load rule (which items of a component to load where).
package com.ibm.team.filesystem.client;

public interface ILoadRule {

	com.ibm.team.scm.client.IConnection getWorkspaceConnection();

	com.ibm.team.scm.common.IComponentHandle getComponent();

	/** The items (folders and files) to load. */
	java.util.Collection<? extends com.ibm.team.scm.common.IVersionableHandle> getItemsToLoad(org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException;
}
