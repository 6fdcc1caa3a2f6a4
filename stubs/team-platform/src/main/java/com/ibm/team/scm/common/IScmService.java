// Stand-in for the team platform: the source control service (workspaces, streams, components, change sets, configurations).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.Map;

/**
 * The server side of source control. A workspace (or stream) keeps, per component, the ordered
 * list of the change sets it holds; its configuration of a component (which state of each
 * versionable it sees) is the replay of those change sets over the component's root folder.
 */
public interface IScmService {

	/** Creates a repository workspace (owner: a contributor) or a stream (owner: a process area). */
	IWorkspace createWorkspace(IAuditableHandle owner, String name, String description, boolean stream,
			IWorkspaceHandle flowTarget) throws TeamRepositoryException;

	/** Sets (or clears, with null) the default flow target of a workspace. */
	IWorkspace setFlowTarget(IWorkspaceHandle workspace, IWorkspaceHandle target) throws TeamRepositoryException;

	/**
	 * The workspaces and streams matching: exact name (null: any), part of the name (null: any,
	 * case ignored), kind (null: both, TRUE: streams only), owner (null: any).
	 */
	IWorkspaceHandle[] findWorkspaces(String exactName, String namePart, Boolean streams, IAuditableHandle owner, int max)
			throws TeamRepositoryException;

	/** The components with the exact name (null: all). */
	IComponentHandle[] findComponents(String exactName, int max) throws TeamRepositoryException;

	/** Creates a component with an empty root folder. */
	IComponent createComponent(String name, IAuditableHandle owner) throws TeamRepositoryException;

	/**
	 * Adds a component to a workspace. With a seed workspace that holds the component, the
	 * workspace starts with the seed's change sets of it; otherwise with none (the empty root).
	 */
	IWorkspace addComponent(IWorkspaceHandle workspace, IComponentHandle component, IWorkspaceHandle seed)
			throws TeamRepositoryException;

	/** Removes a component from a workspace. */
	IWorkspace removeComponent(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/** The item ids of the components of the workspace. */
	IComponentHandle[] getComponents(IWorkspaceHandle workspace) throws TeamRepositoryException;

	/** The versionables of the component the workspace sees: item id to state id (the root folder included). */
	Map<UUID, UUID> getConfiguration(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/** The given states of versionables (copies). */
	IVersionable[] fetchVersionableStates(IVersionableHandle[] states) throws TeamRepositoryException;

	/** The latest state saved of each versionable (whatever workspace it was saved in). */
	IVersionable[] fetchLatestVersionableStates(IVersionableHandle[] items) throws TeamRepositoryException;

	/** Creates an active change set of the component in the workspace, optionally made current. */
	IChangeSet createChangeSet(IWorkspaceHandle workspace, IComponentHandle component, String comment, boolean current)
			throws TeamRepositoryException;

	/** Makes the change set the current one of its component (null change set with a component: none). */
	void setCurrentChangeSet(IWorkspaceHandle workspace, IComponentHandle component, IChangeSetHandle changeSet)
			throws TeamRepositoryException;

	IChangeSetHandle getCurrentChangeSet(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/** The active change sets of the component in the workspace. */
	IChangeSetHandle[] getActiveChangeSets(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/** The change sets of the component in the workspace, in the order they were added. */
	IChangeSetHandle[] getChangeHistory(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/**
	 * Checks in new states of versionables (new items or working copies) and deletions (with
	 * their subtrees) into an active change set of the workspace; answers the states stored.
	 */
	IVersionable[] checkin(IWorkspaceHandle workspace, IChangeSetHandle changeSet, IVersionable[] states,
			IVersionableHandle[] deletions) throws TeamRepositoryException;

	/** Completes the change sets: no more check-ins go to them. */
	void closeChangeSets(IWorkspaceHandle workspace, IChangeSetHandle[] changeSets) throws TeamRepositoryException;

	/** The change sets of the component the workspace holds and the other one does not (in history order). */
	IChangeSetHandle[] changeSetsNotIn(IWorkspaceHandle workspace, IWorkspaceHandle other, IComponentHandle component)
			throws TeamRepositoryException;

	/**
	 * Delivers change sets of the source workspace to the target: completes them and adds them
	 * to the target's history (the component too when the target lacks it). Refused when the
	 * target holds change sets of the component the source has not accepted.
	 */
	void deliver(IWorkspaceHandle source, IWorkspaceHandle target, IChangeSetHandle[] changeSets) throws TeamRepositoryException;

	/** Accepts change sets of another workspace into the workspace. */
	void accept(IWorkspaceHandle workspace, IWorkspaceHandle source, IChangeSetHandle[] changeSets) throws TeamRepositoryException;

	/** Grows by one with every change the service makes (clients use it to know their copies are current). */
	long getModificationCount();

	/** Deletes a workspace or stream (its change sets stay). */
	void deleteWorkspace(IWorkspaceHandle workspace) throws TeamRepositoryException;

	/** The state the handle names (the item's current state when it names none). */
	IVersionable fetchState(IVersionableHandle state, String[] properties, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** For each item of the configuration, its path from the root folder down to it. */
	com.ibm.team.scm.common.dto.IAncestorReport[] configurationLocateAncestors(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider configuration, IVersionableHandle[] items, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** For each folder of the configuration, its entries (name to state). */
	com.ibm.team.scm.common.internal.dto.FolderEntryReport[] configurationChildEntriesMultiple(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider configuration, IFolderHandle[] folders, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** The components of the workspace (as getComponents). */
	IComponentHandle[] getComponentsForWorkspace(IWorkspaceHandle workspace, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Delta mode of the server-side calls below: one delta for the whole call. */
	int DELTA_PER_INVOCATION = 0;

	/**
	 * How the change histories of the workspace and the other one differ, over the components of
	 * both but the excluded ones.
	 */
	com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareWorkspaces(IWorkspaceHandle workspace, IWorkspaceHandle other,
			String[] properties, int flags, IComponentHandle[] excludedComponents, Object syncTime,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** Adds, drops or replaces (with a seed's change history) components of the workspace. */
	void updateComponents(IWorkspaceHandle workspace, Object syncTime, com.ibm.team.scm.common.dto.IComponentOpDescriptor[] operations,
			boolean force, int deltaMode, Object options, IRepositoryProgressMonitor monitor) throws TeamRepositoryException;

	/** The same as updateComponents. */
	void updateComponents2(IWorkspaceHandle workspace, Object syncTime, com.ibm.team.scm.common.dto.IComponentOpDescriptor[] operations,
			boolean force, boolean detailedUpdates, int deltaMode, Object options, IRepositoryProgressMonitor monitor) throws TeamRepositoryException;

	/** The active change sets of each component of the workspace. */
	com.ibm.team.scm.common.internal.dto.ComponentChangeSetsPair[] activeChangeSetsByComponent(IWorkspaceHandle workspace, Object options,
			IRepositoryProgressMonitor monitor) throws TeamRepositoryException;

	/** Closes the change sets (as closeChangeSets(workspace, handles)). */
	void closeChangeSets(IWorkspaceHandle workspace, IChangeSet[] changeSets, boolean force, int deltaMode, Object options,
			IRepositoryProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * Creates a snapshot of the workspace: a baseline of each of its components (the given ones
	 * only, when any are given); the result holds the snapshot.
	 */
	com.ibm.team.scm.common.internal.dto.WorkspaceItemListResult createBaselineSet(IWorkspaceHandle workspace, IComponentHandle[] components,
			String name, String comment, boolean includeAll, int deltaMode, Object options, IRepositoryProgressMonitor monitor)
			throws TeamRepositoryException;
}
