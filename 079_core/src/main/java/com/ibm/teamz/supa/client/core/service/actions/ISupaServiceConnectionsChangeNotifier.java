/*
 * Declares callbacks for a repository having been logged in or logged out; each may throw
 * TeamRepositoryException.
 */
package com.ibm.teamz.supa.client.core.service.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ISupaServiceConnectionsChangeNotifier {
	
	public void loggedIn (ITeamRepository teamRepository ) throws TeamRepositoryException ;
	public void loggedOut (ITeamRepository teamRepository )  throws TeamRepositoryException;

}
