// Stand-in for the team platform: a flow of a workspace, its kind (flags) and the components it is limited to.
package com.ibm.team.scm.common.internal;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;

import java.util.List;

public class FlowEntry implements IFlowEntry {

	/** Flag: changes are accepted from the flow node. */
	public static final int ACCEPT = 1;

	/** Flag: changes are delivered to the flow node. */
	public static final int DELIVER = 2;

	private final IFlowNodeHandle flowNode;
	private final int flags;
	private final List<IComponentHandle> componentScopes;

	public FlowEntry(IFlowNodeHandle flowNode, int flags, List<IComponentHandle> componentScopes) {
		this.flowNode = flowNode;
		this.flags = flags;
		this.componentScopes = componentScopes;
	}

	public IFlowNodeHandle getFlowNode() {
		return flowNode;
	}

	public int getFlags() {
		return flags;
	}

	/** The components the flow is limited to; empty for every component. */
	public List<IComponentHandle> getComponentScopes() {
		return componentScopes;
	}
}
