// Stand-in for the team platform: the flow table of a workspace (the workspaces and streams it accepts from and delivers to).
package com.ibm.team.scm.common;

import java.util.Collection;
import java.util.List;

/**
 * Each flow node of the table is both an accept source and a deliver target. One node may be the
 * current flow (of the whole workspace, or of single components) and one the default flow.
 * Changes go to a working copy, written with IWorkspaceConnection.setFlowTable.
 */
public interface IFlowTable {

	IFlowEntry getCurrentDeliverFlow();

	IFlowEntry getCurrentAcceptFlow();

	IFlowEntry getDefaultDeliverFlow();

	IFlowEntry getDefaultAcceptFlow();

	/** Every flow node changes are accepted from, in table order. */
	List<IFlowEntry> acceptSources();

	/** Every flow node changes are delivered to, in table order. */
	List<IFlowEntry> deliverTargets();

	/** The accept flow of the node, or null when the table has none. */
	IFlowEntry getAcceptFlow(IFlowNodeHandle node);

	/** The deliver flow of the node, or null when the table has none. */
	IFlowEntry getDeliverFlow(IFlowNodeHandle node);

	/** Adds the node as accept source and deliver target (no change when it is in the table). */
	IFlowEntry addFlow(IFlowNodeHandle node);

	/** Drops the node from the table. */
	void removeFlow(IFlowNodeHandle node);

	/** Makes the entry's node the current flow of the workspace. */
	void setCurrent(IFlowEntry entry);

	/** Makes the entry's node the current flow of the component. */
	void setCurrent(IFlowEntry entry, IComponentHandle component);

	/** Makes the component follow the current flow of the workspace again. */
	void unsetCurrent(IComponentHandle component);

	void setDefault(IFlowEntry entry);

	void unsetCurrentAcceptFlow();

	void unsetCurrentDeliverFlow();

	/** The components the flow with the node is limited to; empty when every component flows. */
	Collection<IComponentHandle> getComponentScopes(IFlowNodeHandle node);

	/** Limits the flow with the node to the components (empty: every component). */
	void setComponentScopes(IFlowNodeHandle node, List<IComponentHandle> components);

	/** A copy that may be changed. */
	IFlowTable getWorkingCopy();

	boolean isWorkingCopy();
}
