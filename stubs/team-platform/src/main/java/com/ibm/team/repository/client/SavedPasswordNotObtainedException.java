// Stand-in for the team platform: a saved password could not be read.
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.TeamRepositoryException;

public class SavedPasswordNotObtainedException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public SavedPasswordNotObtainedException(String message) {
		super(message);
	}
}
