package com.ibm.teamz.dependencyset.common;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * DependencySetException
 * Exception for dependency set errors.
 *
 */
public class DependencySetException extends TeamRepositoryException {

	/**
	 * Constructor

	 * @param message
	 */
	public DependencySetException(String message) {
		// Being a TeamRepositoryException, this is caught by any handler for that type, including
		// the service methods' declared throws.
		super(message);
	}
	/**
	 * Constructor
	 * @param message
	 * @param cause
	 */
	public DependencySetException(String message, Throwable cause) {
		super(message, cause);
	}	

	/**
	 * Constructor
	 * @param cause
	 */
	public DependencySetException(Throwable cause) {
		super(cause);
	}
	
	private static final long serialVersionUID = 1L;

}
