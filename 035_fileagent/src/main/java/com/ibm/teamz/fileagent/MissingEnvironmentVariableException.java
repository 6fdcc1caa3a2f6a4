package com.ibm.teamz.fileagent;

/**
 * Unchecked exception signalling that a required environment variable
 * is missing.
 *
 */
public class MissingEnvironmentVariableException extends RuntimeException {

	/**
	 * Fixed serial version so serialized instances stay compatible while the class shape is
	 * unchanged.
	 */
	private static final long serialVersionUID = 2993995392281353075L;

	/**
	 * Default constructor
	 */
	public MissingEnvironmentVariableException() {
		super();
	}

	/**
	 * Detailed constructor.
	 * 
	 * @param message The Exception details.
	 */
	public MissingEnvironmentVariableException(String message) {
		super(message);
	}

}
