// Stand-in for the team platform: the hash algorithm of file contents is not available.
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public class ContentHashAlgorithmException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public ContentHashAlgorithmException(String message, Throwable cause) {
		super(message, cause);
	}
}
