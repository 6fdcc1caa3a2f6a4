package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.teamz.fileagent.FileAgentException;

/**
 * General Buildagent to platform exception
 * <p>
 * Intended to be as generic as possible in order to use a single exception for all kinds issues related
 * to handling files (from JAVA or JAZZ APIs).
 */
public class FileAgentUpdateSourceContentException extends FileAgentException {
	
	/**
	 * Kept fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 404265740913456122L;

	/**
	 * @param cause The cause of the exception
	 */
	public FileAgentUpdateSourceContentException(Throwable cause) {
		// Both constructors only pass their arguments on to FileAgentException.
		super(cause);
	}

	/**
	 * @param message A description of the exception
	 * @param cause The cause of the exception
	 */
	public FileAgentUpdateSourceContentException(String message, Throwable cause) {
		super(message, cause);
	}

}
