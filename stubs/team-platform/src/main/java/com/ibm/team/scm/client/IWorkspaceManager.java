// Stand-in for the team platform: the source control client library (workspaces, streams, components).
package com.ibm.team.scm.client;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IComponentSearchCriteria;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceManager {

	ITeamRepository teamRepository();

	IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int maxResults, IProgressMonitor monitor)
			throws TeamRepositoryException;

	List findComponents(IComponentSearchCriteria criteria, int maxResults, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Creates an empty repository workspace owned by the contributor. */
	IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * Creates a repository workspace holding the components of the stream (with the stream's
	 * change history) and flowing to it.
	 */
	IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IWorkspaceConnection stream,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Creates an empty stream owned by the process area. */
	IWorkspaceConnection createStream(IProcessAreaHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Creates a component (with an empty root folder). */
	IComponent createComponent(String name, IAuditableHandle owner, IProgressMonitor monitor) throws TeamRepositoryException;

	void deleteWorkspace(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException;

	IVersionableManager versionableManager();

	/** Searches the locks held on versionables in streams. Locks are not kept by this repository, so a search fails. */
	default com.ibm.team.scm.common.dto.ILockSearchResult findLocks(com.ibm.team.scm.common.dto.ILockSearchCriteria criteria, int maxResults,
			IProgressMonitor monitor) throws TeamRepositoryException {
		throw new TeamRepositoryException("Locks are not supported by this repository"); //$NON-NLS-1$
	}
}
