/*
 * Answers repository login challenges with the stored user id and password until the repository
 * reports error state 2, then records its last error if that is a TeamRepositoryException and
 * answers with null credentials instead. A caller whose login threw can read the recorded error
 * from getAuthException and rethrow it.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Custom login handler that keeps the authentication exception when login fails.
 * 
 */
class ISPFLoginHandler implements ITeamRepository.ILoginHandler {

	private final String username;
	private final String password;
	private TeamRepositoryException ex;

	ISPFLoginHandler(String username, String password) {
		this.username = username;
		this.password = password;
		this.ex = null;
	}

	public ITeamRepository.ILoginHandler.ILoginInfo challenge(ITeamRepository repo) {
		// error state 2: a previous login attempt failed
		if (repo.getErrorState() == 2) {
			// Only the first recorded error is kept, and later challenges leave it unchanged.
			if (ex == null) {
				final Throwable t = repo.getLastError();
				if (t instanceof TeamRepositoryException) {
					ex = (TeamRepositoryException) t;
				}
			}
			return new ITeamRepository.ILoginHandler.ILoginInfo() {

				public String getUserId() {
					return null;
				}

				public String getPassword() {
					return null;
				}
			};
		} else {
			return new ITeamRepository.ILoginHandler.ILoginInfo() {

				public String getUserId() {
					return username;
				}

				public String getPassword() {
					return password;
				}
			};
		}
	}

	/**
	 * Null until a challenge in error state 2 has seen a TeamRepositoryException.
	 */
	TeamRepositoryException getAuthException() {
		return ex;
	}
}
