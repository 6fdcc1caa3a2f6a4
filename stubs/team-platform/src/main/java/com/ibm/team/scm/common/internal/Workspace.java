// Stand-in for the team platform: the EMF form of a workspace or stream (its components and change history).
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.List;

public interface Workspace extends Auditable, IWorkspace {

	void setStream(boolean stream);

	void setOwner(IAuditableHandle owner);

	/** The workspace or stream changes flow to by default; null when none is set. */
	IWorkspaceHandle getFlowTarget();

	void setFlowTarget(IWorkspaceHandle target);

	/** The current flows: the flow target is the default accept flow. */
	default CurrentFlows getCurrentFlows() {
		IWorkspaceHandle target = getFlowTarget();
		return new CurrentFlows(target == null ? null : target.getItemId());
	}

	/** The flows: the flow target, accepted from and delivered to, for every component. */
	default java.util.List<com.ibm.team.scm.common.IFlowEntry> getFlows() {
		java.util.List<com.ibm.team.scm.common.IFlowEntry> flows = new java.util.ArrayList<com.ibm.team.scm.common.IFlowEntry>();
		if (getFlowTarget() != null) {
			flows.add(new FlowEntry(getFlowTarget(), FlowEntry.ACCEPT | FlowEntry.DELIVER,
					java.util.Collections.<com.ibm.team.scm.common.IComponentHandle> emptyList()));
		}
		return flows;
	}

	/** A component flow for each component. */
	default java.util.List<ComponentFlow> getCurrentComponentFlows() {
		java.util.List<ComponentFlow> flows = new java.util.ArrayList<ComponentFlow>();
		for (String id : getComponentList()) {
			flows.add(new ComponentFlow((com.ibm.team.scm.common.IComponentHandle) com.ibm.team.scm.common.IComponent.ITEM_TYPE
					.createItemHandle(com.ibm.team.repository.common.UUID.valueOf(id), null)));
		}
		return flows;
	}

	/** The item ids (strings) of the components. */
	List<String> getComponentList();

	/** "componentId/changeSetId" for every change set, in the order they were added or accepted. */
	List<String> getHistory();

	/** "componentId/changeSetId" of the current change set of each component that has one. */
	List<String> getCurrentChangeSetList();

	/** The flow table entries: "flow node id|flags|scoped component ids|component ids it is current for" (live list). */
	List<String> getFlowList();

	/** Who may read the workspace: "public", "private" or "contributor:&lt;process area item id&gt;"; null: public. */
	String getReadScopeText();

	void setReadScopeText(String scope);

	/** The locks held in a stream: "componentId/versionableId/contributorId" (live list). */
	List<String> getLockList();

	/** The unresolved conflicts: "componentId/itemId/ancestorStateId/mineStateId/proposedStateId" ("-" for none), a live list. */
	List<String> getConflictList();

	/** The properties set on the workspace: "name=value" (live list). */
	List<String> getPropertyList();
}
