package com.ibm.teamz.mapping.agent;

/**
 * Thrown when a data set definition cannot be mapped to an allocation: its message tells which
 * name or attribute is wrong and why.
 */
public class MappingException extends Exception {

	private static final long serialVersionUID = 2984136074217709214L;

	public MappingException(String message) {
		super(message);
	}

	public MappingException(String message, Throwable cause) {
		super(message, cause);
	}
}
