/*
 * Checked exception for failures while allocating a data set; each of its three constructors
 * passes a message, a cause or both unchanged to FileAgentException.
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.teamz.fileagent.FileAgentException;

public class FileAgentAllocateDataSetException extends FileAgentException {

	private static final long serialVersionUID = -375929645647022612L;

	/**
	 * @param message
	 * @param cause
	 */
	public FileAgentAllocateDataSetException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param cause
	 */
	public FileAgentAllocateDataSetException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 */
	public FileAgentAllocateDataSetException(String message) {
		super(message);
	}

}
