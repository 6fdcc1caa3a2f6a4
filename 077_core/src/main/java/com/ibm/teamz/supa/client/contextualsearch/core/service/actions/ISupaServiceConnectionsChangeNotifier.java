/*
 * Declares the two callbacks a listener receives when a repository's search service is logged in
 * or logged out; either may throw TeamRepositoryException.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.service.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ISupaServiceConnectionsChangeNotifier {
	public void loggedIn(ITeamRepository teamRepository) throws TeamRepositoryException;
	public void loggedOut(ITeamRepository teamRepository) throws TeamRepositoryException;
}
