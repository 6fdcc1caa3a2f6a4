// Stand-in for the team platform: the repository refused the credentials.
package com.ibm.team.repository.transport.client;

import com.ibm.team.repository.common.LoginFailureException;

public class AuthenticationException extends LoginFailureException {

	private static final long serialVersionUID = 1L;

	public AuthenticationException(String message) {
		super(message);
	}

	public AuthenticationException(String message, Throwable cause) {
		super(message, cause);
	}
}
