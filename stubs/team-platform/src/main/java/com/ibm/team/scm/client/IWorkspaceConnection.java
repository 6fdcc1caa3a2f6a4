// Stand-in for the team platform: a connection to a repository workspace or stream.
package com.ibm.team.scm.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IUpdateReport;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceConnection extends IFlowNodeConnection {

	/** An operation on a configuration, checked in by {@link IWorkspaceConnection#commit}. */
	interface IConfigurationOp {
	}

	/** Saves a new state of a versionable (a new item or a working copy). */
	interface ISaveOp extends IConfigurationOp {
		IVersionable getVersionable();
	}

	/** Deletes a versionable (with everything below it). */
	interface IDeleteOp extends IConfigurationOp {
		IVersionableHandle getVersionable();
	}

	interface IConfigurationOpFactory {
		ISaveOp save(IVersionable versionable);

		IDeleteOp delete(IVersionableHandle versionable);

		/** Deletes the folder with everything below it (as delete does). */
		default IDeleteOp deleteSubtree(com.ibm.team.scm.common.IFolderHandle folder) {
			return delete(folder);
		}
	}

	String getName();

	String getDescription();

	boolean isStream();

	/** The workspace item as last fetched. */
	IWorkspace getResolvedWorkspace();

	IWorkspaceHandle getFlowTarget();

	void setFlowTarget(IWorkspaceHandle target, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Fetches the workspace again. */
	void refresh(IProgressMonitor monitor) throws TeamRepositoryException;

	List<IComponentHandle> getComponents() throws TeamRepositoryException;

	/** The configuration of a component of this workspace. */
	IConfiguration configuration(IComponentHandle component) throws com.ibm.team.repository.common.ItemNotFoundException,
			com.ibm.team.scm.common.ComponentNotInWorkspaceException;

	/**
	 * Adds a component; with seedFromFlowTarget the component comes with the change history the
	 * flow target holds of it.
	 */
	void addComponent(IComponentHandle component, boolean seedFromFlowTarget, IProgressMonitor monitor) throws TeamRepositoryException;

	void removeComponent(IComponentHandle component, IProgressMonitor monitor) throws TeamRepositoryException;

	IChangeSetHandle createChangeSet(IComponentHandle component, IProgressMonitor monitor) throws TeamRepositoryException;

	IChangeSetHandle createChangeSet(IComponentHandle component, String comment, boolean makeCurrent, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** The current change set of the component (as of the last refresh), or null. */
	IChangeSetHandle getCurrentChangeSet(IComponentHandle component);

	void setCurrentChangeSet(IChangeSetHandle changeSet, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The active change sets of the component. */
	List activeChangeSets(IComponentHandle component);

	void closeChangeSets(Collection changeSets, IProgressMonitor monitor) throws TeamRepositoryException;

	IConfigurationOpFactory configurationOpFactory();

	/** Checks the operations in to the change set (an active change set of this workspace). */
	IUpdateReport commit(IChangeSetHandle changeSet, Collection ops, IProgressMonitor monitor) throws TeamRepositoryException;

	/** How the change histories of this workspace and the other one differ. */
	IChangeHistorySyncReport compareTo(IWorkspaceConnection other, int flags, Collection excludedComponents, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Delivers change sets (completing them) from this workspace to the target. */
	void deliver(IWorkspaceConnection target, IChangeHistorySyncReport report, Collection baselines, Collection changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Accepts change sets of the source into this workspace. */
	IUpdateReport accept(IWorkspaceConnection source, IChangeHistorySyncReport report, Collection baselines, Collection changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Fetches a change set. */
	IChangeSet fetchChangeSet(IChangeSetHandle changeSet, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The components of this workspace whose configuration holds the versionable. */
	default List getComponentsContainingVersionable(com.ibm.team.scm.common.IVersionableHandle versionable, IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<Object> found = new java.util.ArrayList<Object>();
		for (Object component : getComponents()) {
			if (configuration((com.ibm.team.scm.common.IComponentHandle) component).allVersionables(monitor).containsKey(versionable.getItemId())) {
				found.add(component);
			}
		}
		return found;
	}

	/** The flow table of this workspace (as of the last refresh). */
	default IFlowTable getFlowTable() {
		return new com.ibm.team.scm.client.internal.FlowTable(getResolvedWorkspace(), false);
	}

	/** Writes the flow table (a working copy got from getFlowTable); its current flow becomes the flow target. */
	void setFlowTable(com.ibm.team.scm.common.IFlowTable flowTable, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The history of the component in this workspace. */
	IChangeHistory changeHistory(IComponentHandle component);

	/** The conflicts accepted changes left in this workspace. */
	com.ibm.team.scm.common.dto.IConflictReport conflictReport() throws TeamRepositoryException;

	/** Completes the change sets that are still active. */
	void ensureClosed(List<? extends IChangeSetHandle> changeSets, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The components and the baseline each is based on. */
	List<com.ibm.team.scm.common.ICurrentComponentInfo> getComponentsInfo() throws TeamRepositoryException;

	/** The contributor (workspace) or process area (stream) owning it. */
	com.ibm.team.repository.common.IAuditableHandle getOwner();

	/** Who may read the workspace. */
	com.ibm.team.scm.common.dto.IReadScope getReadScope();

	void setName(String name, IProgressMonitor monitor) throws TeamRepositoryException;

	void setDescription(String description, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Changes the owner (null, IScmService.NOOP_OWNER: keeps it) and who may read the workspace. */
	void setOwnerAndVisibility(com.ibm.team.repository.common.IAuditableHandle owner, com.ibm.team.scm.common.dto.IReadScope scope,
			IProgressMonitor monitor) throws TeamRepositoryException;
}
