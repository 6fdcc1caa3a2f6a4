// Stand-in for the team platform: thrown when a storage operation failed in a way that may succeed when retried.
package com.ibm.team.repository.common;

public class RetryableDatabaseException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public RetryableDatabaseException() {
		super();
	}

	public RetryableDatabaseException(String message) {
		super(message);
	}

	public RetryableDatabaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public RetryableDatabaseException(String message, Object data) {
		super(message);
		setData(data);
	}
}
