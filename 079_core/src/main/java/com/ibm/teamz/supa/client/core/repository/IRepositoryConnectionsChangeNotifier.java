/*
 * Declares the one callback through which a repository's new integer state is reported;
 * RepositoryConnectionsManager implements it.
 */
package com.ibm.teamz.supa.client.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IRepositoryConnectionsChangeNotifier {
	public void notifyReopistoryStateChange(ITeamRepository teamRepository,
			int newState) throws TeamRepositoryException;
}
