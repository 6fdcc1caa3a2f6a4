/*
 * Checked exception for binary conversion failures. Only the message-only constructor also logs
 * its message, at info level.
 */
package com.ibm.teamz.fileagent.internal.binary;

import org.apache.log4j.Logger;

public class BinaryConverterException extends Exception {
	
	private static final long serialVersionUID = -7568161037696744760L;
	
	private final static Logger logger = Logger.getLogger(BinaryConverterException.class);

	public BinaryConverterException(String message, Throwable cause) {
		super(message, cause);
	}

	public BinaryConverterException(String message) {
		super(message);
		logger.info(message);
	}

	public BinaryConverterException(Throwable cause) {
		super(cause);
	}
}
