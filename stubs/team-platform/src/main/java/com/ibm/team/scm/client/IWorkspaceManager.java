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

	/** The connections of the workspaces, in their order. */
	default java.util.List<IWorkspaceConnection> getWorkspaceConnections(java.util.List<? extends IWorkspaceHandle> workspaces, IProgressMonitor monitor)
			throws TeamRepositoryException {
		java.util.List<IWorkspaceConnection> connections = new java.util.ArrayList<IWorkspaceConnection>();
		for (IWorkspaceHandle workspace : workspaces) {
			connections.add(getWorkspaceConnection(workspace, monitor));
		}
		return connections;
	}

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

	/**
	 * Creates a repository workspace flowing to the stream (when given): with the components of
	 * the snapshot, or without components when no snapshot is given.
	 */
	IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IWorkspaceConnection stream,
			com.ibm.team.scm.common.IBaselineSetHandle snapshot, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Creates a repository workspace with the components of the snapshot (flowing nowhere). */
	default IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description,
			com.ibm.team.scm.common.IBaselineSetHandle snapshot, IProgressMonitor monitor) throws TeamRepositoryException {
		return createWorkspace(owner, name, description, (IWorkspaceConnection) null, snapshot, monitor);
	}

	/** Creates an empty stream owned by the process area. */
	IWorkspaceConnection createStream(IProcessAreaHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Creates a component (with an empty root folder). */
	IComponent createComponent(String name, IAuditableHandle owner, IProgressMonitor monitor) throws TeamRepositoryException;

	void deleteWorkspace(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException;

	IVersionableManager versionableManager();

	/**
	 * Who may read the versionable in the component; null when nothing restricts reading. This
	 * repository keeps no read restrictions on components or versionables, so every one is readable.
	 */
	default com.ibm.team.scm.common.dto.IPermissionContextProvider getPermissions(com.ibm.team.scm.common.IVersionableHandle versionable,
			com.ibm.team.scm.common.IComponentHandle component, IProgressMonitor monitor) throws TeamRepositoryException {
		return null;
	}

	/** Searches the locks held on versionables in the criteria's streams (limited to its components and versionables when given). */
	com.ibm.team.scm.common.dto.ILockSearchResult findLocks(com.ibm.team.scm.common.dto.ILockSearchCriteria criteria, int maxResults,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** A connection to the baseline. */
	IBaselineConnection getBaselineConnection(com.ibm.team.scm.common.IBaselineHandle baseline, IProgressMonitor monitor) throws TeamRepositoryException;

	/** How users name each of the states. */
	com.ibm.team.scm.common.dto.IVersionableIdentifier[] getVersionableIdentifiers(com.ibm.team.scm.common.IVersionableHandle[] states,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work items each change set is linked with, summed up. */
	List<com.ibm.team.scm.common.dto.IChangeSetLinkSummary> getChangeSetLinkSummary(List<? extends com.ibm.team.scm.common.IChangeSet> changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Changes the comment of a change set. */
	void setComment(com.ibm.team.scm.common.IChangeSetHandle changeSet, String comment, IProgressMonitor monitor) throws TeamRepositoryException;
}
