// Stand-in for the team platform UI: a repository workspace or stream as the team views show it.
package com.ibm.team.filesystem.ui.wrapper;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class AbstractPlaceWrapper extends AbstractWrapper {

	private final ITeamRepository repository;
	private final IWorkspace workspace;

	protected AbstractPlaceWrapper(ITeamRepository repository, IWorkspace workspace) {
		this.repository = repository;
		this.workspace = workspace;
	}

	/** The wrapper of the workspace: a stream is owned by a team or project area, a workspace by a contributor. */
	public static AbstractPlaceWrapper newWrapper(ITeamRepository repository, IWorkspace workspace) {
		return workspace.isStream() ? new TeamPlaceWrapper(repository, workspace) : new ContributorPlaceWrapper(repository, workspace);
	}

	/** The wrapper of a workspace fetched from a repository (its origin). */
	public static AbstractPlaceWrapper newWrapper(IWorkspace workspace) {
		return newWrapper((ITeamRepository) workspace.getOrigin(), workspace);
	}

	public ITeamRepository getRepository() {
		return repository;
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	public String getName() {
		return workspace.getName();
	}

	public IWorkspaceConnection getWorkspaceConnection(IProgressMonitor monitor) throws TeamRepositoryException {
		return SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, monitor);
	}

	@Override
	public String toString() {
		return getName();
	}
}
