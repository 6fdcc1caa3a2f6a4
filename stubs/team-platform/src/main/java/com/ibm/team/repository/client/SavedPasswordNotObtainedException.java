// Stand-in for the team platform: a saved password could not be read (unchecked: callers catch it around ILoginInfo2.getPassword()).
package com.ibm.team.repository.client;

public class SavedPasswordNotObtainedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SavedPasswordNotObtainedException(String message) {
		super(message);
	}
}
