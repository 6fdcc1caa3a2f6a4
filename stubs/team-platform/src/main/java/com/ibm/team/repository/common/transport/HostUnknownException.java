// Stand-in for the team platform: the repository's host name could not be resolved.
package com.ibm.team.repository.common.transport;

public class HostUnknownException extends ConnectionException {

	private static final long serialVersionUID = 1L;

	public HostUnknownException(String message) {
		super(message);
	}

	public HostUnknownException(String message, Throwable cause) {
		super(message, cause);
	}
}
