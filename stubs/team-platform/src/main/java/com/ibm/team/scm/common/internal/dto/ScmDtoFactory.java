// Stand-in for the team platform: creates the parameters of server-side SCM calls.
package com.ibm.team.scm.common.internal.dto;

public final class ScmDtoFactory {

	public static final ScmDtoFactory eINSTANCE = new ScmDtoFactory();

	private ScmDtoFactory() {
	}

	public WorkspaceRefreshParameter createWorkspaceRefreshParameter() {
		return new WorkspaceRefreshParameter();
	}
}
