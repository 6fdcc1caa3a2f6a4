package com.ibm.teamz.fileagent;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Exception that is thrown by the Fileagent APIs when communicating with the 
 * SCM repository.
 */
public class FileAgentRepositoryException extends TeamRepositoryException {
	/**
	 * For serialization.
	 */
	private static final long serialVersionUID = 2412543896402713998L;

	/**
	 * Initialize a new FileAgentRepositoryException instance.
	 * @param message The detail message.
	 * @param cause The cause of the exception.
	 */
	public FileAgentRepositoryException(String message, java.lang.Throwable cause) {
		// A TeamRepositoryException subclass, so handlers that catch repository errors also catch
		// this. It is not a FileAgentException; callers of the allocate APIs must handle both.
		super(message, cause);
	}

	/**
	 * Initialize a new FileAgentRepositoryException instance.
	 * @param message The detail message.
	 */
	public FileAgentRepositoryException(String message) {
		super(message);
	}

	/**
	 * Initialize a new FileAgentRepositoryException instance.
	 * @param cause The cause of the exception.
	 */
	public FileAgentRepositoryException(java.lang.Throwable cause) {
		super(cause);
	}

}
