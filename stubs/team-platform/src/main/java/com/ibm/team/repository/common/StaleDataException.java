// Stand-in for the team platform: thrown when an item was saved from a state that is no longer its current one.
package com.ibm.team.repository.common;

public class StaleDataException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public StaleDataException() {
		super();
	}

	public StaleDataException(String message) {
		super(message);
	}

	public StaleDataException(String message, Throwable cause) {
		super(message, cause);
	}

	public StaleDataException(String message, Object data) {
		super(message);
		setData(data);
	}
}
