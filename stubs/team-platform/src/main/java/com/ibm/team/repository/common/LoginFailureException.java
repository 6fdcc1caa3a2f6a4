// Stand-in for the team platform: thrown when the credentials given at login were refused.
package com.ibm.team.repository.common;

public class LoginFailureException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public LoginFailureException() {
		super();
	}

	public LoginFailureException(String message) {
		super(message);
	}

	public LoginFailureException(String message, Throwable cause) {
		super(message, cause);
	}

	public LoginFailureException(String message, Object data) {
		super(message);
		setData(data);
	}
}
