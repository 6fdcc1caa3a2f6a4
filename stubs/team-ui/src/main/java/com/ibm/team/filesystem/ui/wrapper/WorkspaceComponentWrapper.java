// Stand-in for the team platform UI: a component of a repository workspace or stream, as the team views show it.
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;

public class WorkspaceComponentWrapper extends AbstractWrapper {

	private final IWorkspaceConnection fConnection;
	private final IComponent fComponent;

	public WorkspaceComponentWrapper(IWorkspaceConnection connection, IComponent component) {
		fConnection = connection;
		fComponent = component;
	}

	@Override
	public ITeamRepository getRepository() {
		return fConnection.teamRepository();
	}

	public IWorkspaceConnection getWorkspaceConnection() {
		return fConnection;
	}

	public IWorkspace getWorkspace() {
		return fConnection.getResolvedWorkspace();
	}

	public IComponent getComponent() {
		return fComponent;
	}

	@Override
	public String toString() {
		return fComponent.getName();
	}
}
