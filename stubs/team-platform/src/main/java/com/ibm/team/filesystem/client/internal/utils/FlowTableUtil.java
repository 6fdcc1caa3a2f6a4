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
}
