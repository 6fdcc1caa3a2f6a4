/*
 * Checked exception that wraps failures from JZOS calls, taking either a cause alone or a message
 * together with its cause.
 */
package com.ibm.teamz.fileagent.internal.jzos;

import com.ibm.teamz.fileagent.FileAgentException;

public class FileAgentJZOSException extends FileAgentException {

	private static final long serialVersionUID = 110097996422651266L;

	/**
	 * @param cause
	 */
	public FileAgentJZOSException(Throwable cause) {
		super(cause);
	}

	public FileAgentJZOSException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
