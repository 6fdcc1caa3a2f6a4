/*
 * Declares the login and logout callbacks that RepositoryConnectionsManager passes each repository
 * to, notifier by notifier; either may throw TeamRepositoryException.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.repository;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IRepositoryStateChangeNotifier
{
	public void notifiyLogginIn(ITeamRepository teamRepository) throws TeamRepositoryException;
	public void notifiyLogginOut(ITeamRepository teamRepository) throws TeamRepositoryException;
}
