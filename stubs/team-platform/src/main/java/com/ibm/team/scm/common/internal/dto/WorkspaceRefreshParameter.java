// Stand-in for the team platform: asks for the current state of a workspace (refreshWorkspaces).
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IWorkspaceHandle;

public class WorkspaceRefreshParameter {

	private IWorkspaceHandle workspace;

	public IWorkspaceHandle getWorkspace() {
		return workspace;
	}

	public void setWorkspace(IWorkspaceHandle workspace) {
		this.workspace = workspace;
	}
}
