// Stand-in for the team platform: reads the flows of workspaces.
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.internal.ConnectionDescriptor;

public final class FlowTableUtil {

	private FlowTableUtil() {
	}

	/** Where the workspace delivers to by default (its flow target); null when it has none. */
	public static ConnectionDescriptor getDefaultOutgoingCollaborationDescriptor(IWorkspaceConnection workspace) {
		return workspace.getFlowTarget() == null ? null
				: new ConnectionDescriptor(workspace.getFlowTarget(), workspace.teamRepository().getRepositoryURI());
	}

	/** The workspace or stream the workspace flows with now; null when it has no current flow. */
	public static ConnectionDescriptor getCurrentCollaborationDescriptor(IWorkspaceConnection workspace) {
		com.ibm.team.scm.common.IFlowEntry current = workspace.getFlowTable().getCurrentDeliverFlow();
		return current == null ? null
				: new ConnectionDescriptor((com.ibm.team.scm.common.IContextHandle) current.getFlowNode(), workspace.teamRepository().getRepositoryURI());
	}

	/** True when the workspace's flow table holds the other workspace or stream. */
	public static boolean hasCollaboration(IWorkspaceConnection workspace, IWorkspaceConnection other) {
		return workspace.getFlowTable().getAcceptFlow((com.ibm.team.scm.common.IFlowNodeHandle) other.getContextHandle()) != null;
	}

	/** Adds the other workspace or stream to the flow table (a working copy). */
	public static void addCollaboration(com.ibm.team.scm.common.IFlowTable flowTable, IWorkspaceConnection workspace, IWorkspaceConnection other) {
		flowTable.addFlow((com.ibm.team.scm.common.IFlowNodeHandle) other.getContextHandle());
	}

	/** Adds the other workspace or stream to the workspace's flow table and writes it. */
	public static void addCollaboration(IWorkspaceConnection workspace, IWorkspaceConnection other, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		com.ibm.team.scm.common.IFlowTable flowTable = workspace.getFlowTable().getWorkingCopy();
		addCollaboration(flowTable, workspace, other);
		workspace.setFlowTable(flowTable, monitor);
	}

	/** Drops the other workspace or stream from the workspace's flow table and writes it. */
	public static void removeCollaboration(IWorkspaceConnection workspace, IWorkspaceConnection other, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		com.ibm.team.scm.common.IFlowTable flowTable = workspace.getFlowTable().getWorkingCopy();
		flowTable.removeFlow((com.ibm.team.scm.common.IFlowNodeHandle) other.getContextHandle());
		workspace.setFlowTable(flowTable, monitor);
	}

	/** Makes the workspace or stream (in the table) the current flow of the workspace. */
	public static void setCurrentCollaboration(com.ibm.team.scm.common.IFlowTable flowTable, com.ibm.team.scm.common.IWorkspaceHandle target) {
		com.ibm.team.scm.common.IFlowEntry entry = flowTable.addFlow(target);
		flowTable.setCurrent(entry);
	}

	/** Makes the target the current flow of the component; a null target makes the component follow the workspace's current flow. */
	public static void setCurrentCollaboration(com.ibm.team.scm.common.IFlowTable flowTable, com.ibm.team.scm.common.IComponentHandle component,
			com.ibm.team.scm.common.IWorkspaceHandle target) {
		if (target == null) {
			flowTable.unsetCurrent(component);
			return;
		}
		com.ibm.team.scm.common.IFlowEntry entry = flowTable.addFlow(target);
		flowTable.setCurrent(entry, component);
	}

	/** Makes the workspace or stream the default flow (null: none). */
	public static void setDefaultCollaboration(com.ibm.team.scm.common.IFlowTable flowTable, com.ibm.team.scm.common.IWorkspaceHandle target) {
		if (target == null) {
			flowTable.setDefault(null);
			return;
		}
		com.ibm.team.scm.common.IFlowEntry entry = flowTable.addFlow(target);
		flowTable.setDefault(entry);
	}
}
