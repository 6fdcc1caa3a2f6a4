// Stand-in for the team platform: the component is not in the workspace.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public class ComponentNotInWorkspaceException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public ComponentNotInWorkspaceException(String message) {
		super(message);
	}
}
