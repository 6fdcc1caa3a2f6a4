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

	/** The owner given to keep a workspace's owner as it is. */
	IAuditableHandle NOOP_OWNER = null;

	/**
	 * Adds the component to the workspace with the change history the source workspace holds of it
	 * (the empty root when the source is null or lacks it).
	 */
	default void addComponentFromWorkspace(IWorkspaceHandle workspace, IComponentHandle component, IWorkspaceHandle source, boolean force,
			Object syncTime, Object options, IRepositoryProgressMonitor monitor) throws TeamRepositoryException {
		IWorkspaceHandle seed = null;
		if (source != null) {
			for (IComponentHandle each : getComponents(source)) {
				if (each.sameItemId(component)) {
					seed = source;
				}
			}
		}
		addComponent(workspace, component, seed);
	}

	/**
	 * Replaces the flow table of the workspace ("flow node id|flags|scoped component ids|component
	 * ids it is current for"; flags: 4 current, 8 default); the current flow node becomes the flow
	 * target.
	 */
	IWorkspace setFlows(IWorkspaceHandle workspace, String[] flows) throws TeamRepositoryException;

	/** Changes the name, description, owner and read scope of a workspace (null values stay as they are). */
	IWorkspace updateWorkspace(IWorkspaceHandle workspace, String name, String description, IAuditableHandle owner, String readScope)
			throws TeamRepositoryException;

	/** Changes the comment of a change set. */
	IChangeSet setComment(IChangeSetHandle changeSet, String comment) throws TeamRepositoryException;

	/** Drops the change sets from the workspace's history (they stay in the repository). */
	void discardChangeSets(IWorkspaceHandle workspace, IChangeSetHandle[] changeSets) throws TeamRepositoryException;

	/** Locks the versionable of the component in the stream for the caller; refused when someone else holds the lock. */
	void lock(IWorkspaceHandle stream, IComponentHandle component, IVersionableHandle versionable) throws TeamRepositoryException;

	/** Releases the lock the holder has on the versionable (none held: nothing happens). */
	void unlock(IWorkspaceHandle stream, IComponentHandle component, IVersionableHandle versionable, com.ibm.team.repository.common.IContributorHandle holder)
			throws TeamRepositoryException;

	/** The locks held in the stream: "componentId/versionableId/contributorId". */
	String[] getLocks(IWorkspaceHandle stream) throws TeamRepositoryException;

	/** For each state, its number among the states of its item (1 for the first state). */
	int[] getStateNumbers(IVersionableHandle[] states) throws TeamRepositoryException;

	/**
	 * The newest baseline of the component whose change sets the workspace all holds: its latest,
	 * else its initial one (made with the component); null only for a component made without one.
	 */
	com.ibm.team.scm.common.IBaselineHandle getBasis(IWorkspaceHandle workspace, IComponentHandle component) throws TeamRepositoryException;

	/**
	 * The last change sets added to the workspace's history of the component (newest last), each
	 * as {change set handle, contributor handle of who added it, java.util.Date when}.
	 */
	Object[][] getDeliveries(IWorkspaceHandle workspace, IComponentHandle component, int max) throws TeamRepositoryException;

	/** The unresolved conflicts of the workspace: "componentId/itemId/ancestorStateId/mineStateId/proposedStateId" ("-" for none). */
	String[] getConflicts(IWorkspaceHandle workspace) throws TeamRepositoryException;

	/**
	 * Resolves the conflicts on the items: keeping mine checks the local state in again (in a new
	 * change set), else the accepted state stays.
	 */
	void resolveConflicts(IWorkspaceHandle workspace, IVersionableHandle[] items, boolean keepMine) throws TeamRepositoryException;

	/** The change history of the component in the workspace, oldest first (the last entry is the most recent). */
	default com.ibm.team.scm.common.internal.ChangeHistoryEntry[] recentEntries(com.ibm.team.scm.common.internal.dto.ServiceHistoryProvider history,
			Object options, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		IChangeSetHandle[] changeSets = getChangeHistory(history.getWorkspace(), history.getComponent());
		com.ibm.team.scm.common.internal.ChangeHistoryEntry[] entries = new com.ibm.team.scm.common.internal.ChangeHistoryEntry[changeSets.length];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new com.ibm.team.scm.common.internal.ChangeHistoryEntry(changeSets[i]);
		}
		return entries;
	}

	/** At most max baselines of the component in the workspace's history, newest first: here its basis (see getBasis). */
	default com.ibm.team.scm.common.internal.dto.BaselinesInHistoryResult getBaselinesInHistory(
			com.ibm.team.scm.common.internal.dto.ServiceHistoryProvider history, int max, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException {
		java.util.List<IBaselineHandle> baselines = new java.util.ArrayList<IBaselineHandle>();
		IBaselineHandle basis = getBasis(history.getWorkspace(), history.getComponent());
		if (basis != null && max > 0) {
			baselines.add(basis);
		}
		return new com.ibm.team.scm.common.internal.dto.BaselinesInHistoryResult(baselines);
	}

	/** Sets (or, for a null value, removes) a property of the workspace; answers the workspace. */
	IWorkspace setWorkspaceProperty(IWorkspaceHandle workspace, String name, String value, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** The current state of each workspace asked for. */
	com.ibm.team.scm.common.internal.dto.WorkspaceRefreshResult[] refreshWorkspaces(
			com.ibm.team.scm.common.internal.dto.WorkspaceRefreshParameter[] parameters, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * How the workspace's change history of the baseline's component differs from the baseline:
	 * outgoing change sets only the workspace holds, incoming ones only the baseline holds.
	 */
	com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareWorkspaceToBaseline(IWorkspaceHandle workspace, IBaselineHandle baseline,
			Object options, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * How two snapshots differ over the components of both (the given ones only, when any are
	 * given): outgoing change sets only the first holds, incoming ones only the other holds.
	 */
	com.ibm.team.scm.common.dto.IChangeHistorySyncReport compareBaselineSets(IBaselineSetHandle snapshot, IBaselineSetHandle other,
			IComponentHandle[] components, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** Deletes a snapshot of the workspace. */
	void removeBaselineSet(IWorkspaceHandle workspace, IBaselineSetHandle snapshot, Object options, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** The components of the workspace whose configuration holds the versionable. */
	IComponentHandle[] getComponentsContainingVersionable(IWorkspaceHandle workspace, IVersionableHandle versionable, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** The work item links of each change set. */
	com.ibm.team.scm.common.dto.IChangeSetLinkSummary[] getChangeSetLinkSummaries(IChangeSetHandle[] changeSets, Object options,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** The entries of the root folder of the configuration. */
	com.ibm.team.scm.common.internal.dto.FolderEntryReport configurationChildEntriesForRoot(
			com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider configuration, String[] properties,
			org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;

	/** The state each item has in the configuration (null for an item it lacks). */
	IVersionable[] configurationFetch(com.ibm.team.scm.common.internal.dto.ServiceConfigurationProvider configuration, IVersionableHandle[] items,
			String[] properties, Object options, org.eclipse.core.runtime.IProgressMonitor monitor) throws TeamRepositoryException;
}
