// Stand-in for the team platform: the current state of a workspace (answer of refreshWorkspaces).
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IWorkspace;

public class WorkspaceRefreshResult {

	private final IWorkspace workspace;

	public WorkspaceRefreshResult(IWorkspace workspace) {
		this.workspace = workspace;
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}
}
