// Stand-in for the team build toolkit: a failure of a build step.
package com.ibm.team.build.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public class TeamBuildException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public TeamBuildException(String message) {
		super(message);
	}

	public TeamBuildException(String message, Throwable cause) {
		super(message, cause);
	}

	public TeamBuildException(Throwable cause) {
		super(cause);
	}
}
