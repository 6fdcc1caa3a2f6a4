// Stand-in for the team platform: the base of connections to workspaces and streams.
package com.ibm.team.scm.client.internal;

import com.ibm.team.scm.client.IFlowNodeConnection;
import com.ibm.team.scm.common.IWorkspaceHandle;

public abstract class FlowNodeConnection implements IFlowNodeConnection {

	/** The workspace or stream connected to. */
	public IWorkspaceHandle getWorkspaceHandle() {
		return (IWorkspaceHandle) getContextHandle();
	}
}
