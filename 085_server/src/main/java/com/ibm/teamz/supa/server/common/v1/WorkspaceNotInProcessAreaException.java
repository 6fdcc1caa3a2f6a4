/*
 * Checked repository exception whose five constructors each pass their arguments unchanged to the
 * matching TeamRepositoryException constructor.
 */
package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;

public class WorkspaceNotInProcessAreaException extends TeamRepositoryException {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public WorkspaceNotInProcessAreaException(Object origin, String message,
			Throwable cause) {
		super(origin, message, cause);
	}

	public WorkspaceNotInProcessAreaException(Object origin, String message) {
		super(origin, message);
	}

	public WorkspaceNotInProcessAreaException(String message, Throwable cause) {
		super(message, cause);
	}

	public WorkspaceNotInProcessAreaException(String message) {
		super(message);
	}

	/**
	 * Wraps a cause without a message of its own.
	 */
	public WorkspaceNotInProcessAreaException(Throwable cause) {
		super(cause);
	}

}
