/*
 * Declares the login and logout callbacks that RepositoryConnectionsManager sends to each
 * registered notifier when a repository's state changes or is replayed.
 */
package com.ibm.teamz.supa.client.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IRepositoryStateChangeNotifier {
	public void notifyLoggingIn(ITeamRepository teamRepository) throws TeamRepositoryException;
	public void notifyLoggingOut(ITeamRepository teamRepository) throws TeamRepositoryException;
}
