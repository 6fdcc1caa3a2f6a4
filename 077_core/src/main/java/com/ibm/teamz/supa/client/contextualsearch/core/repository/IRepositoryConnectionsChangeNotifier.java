/*
 * Declares the callback that receives a repository with its new integer state;
 * RepositoryConnectionListener calls it for each state event from a repository.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IRepositoryConnectionsChangeNotifier
{
	public void notifiyReopistoryStateChange(ITeamRepository teamRepository, int newState) throws TeamRepositoryException;
}
