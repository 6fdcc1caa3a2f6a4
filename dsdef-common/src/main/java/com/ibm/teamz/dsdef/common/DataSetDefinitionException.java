/*
 * Base exception for data set definition APIs, and a subtype of TeamRepositoryException. It offers
 * three constructors: message only, message with cause, or cause only.
 */
package com.ibm.teamz.dsdef.common;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Top level exception for data set definition APIs
 */
public class DataSetDefinitionException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public DataSetDefinitionException(String msg) {
		super(msg);
	}

	public DataSetDefinitionException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public DataSetDefinitionException(Throwable cause) {
		super(cause);
	}
}
