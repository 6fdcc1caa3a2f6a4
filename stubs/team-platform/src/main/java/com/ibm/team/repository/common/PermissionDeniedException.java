// Stand-in for the team platform: thrown when the caller may not do what was asked.
package com.ibm.team.repository.common;

public class PermissionDeniedException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public PermissionDeniedException() {
		super();
	}

	public PermissionDeniedException(String message) {
		super(message);
	}

	public PermissionDeniedException(String message, Throwable cause) {
		super(message, cause);
	}

	public PermissionDeniedException(String message, Object data) {
		super(message);
		setData(data);
	}
}
