package com.ibm.teamz.fileagent;

/**
 * Exception encountered during the processing of a requested operation.
 */
public class FileAgentException extends java.lang.Exception {
    
	/**
	 * For serialization.
	 */
	private static final long serialVersionUID = 4462585519398287044L;

	/**
	 * Initialize a new FileAgentException instance.
	 * @param message The detail message.
	 * @param cause The cause of the exception.
	 */
	public FileAgentException(String message, java.lang.Throwable cause) {
		// Keeps both, so getCause returns cause for exception chaining.
		super(message, cause);
	}

	/**
	 * Initialize a new FileAgentException instance.
	 * @param message The detail message.
	 */
	public FileAgentException(String message) {
		super(message);
	}

	/**
	 * Initialize a new FileAgentException instance.
	 * @param cause The cause of the exception.
	 */
	public FileAgentException(java.lang.Throwable cause) {
		// With only a cause, Throwable takes the detail message from cause.toString(), or null
		// when cause is null.
		super(cause);
	}

}
