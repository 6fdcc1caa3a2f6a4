// Stand-in for the team platform: thrown when a call needed a logged-in repository connection.
package com.ibm.team.repository.common;

public class NotLoggedInException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public NotLoggedInException() {
		super();
	}

	public NotLoggedInException(String message) {
		super(message);
	}

	public NotLoggedInException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotLoggedInException(String message, Object data) {
		super(message);
		setData(data);
	}
}
