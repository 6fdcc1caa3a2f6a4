package com.ibm.teamz.fileagent;

import com.ibm.team.repository.client.ITeamRepository;

/**
 * Abstraction for a connection.
 * 
 * This interface allows for a consistent connection abstraction. 
 *
 */
public interface IConnection {
	/**
	 * Gets a logged team Repository, that can be used by other agent clients.
	 * @return The logged in team Repository.
	 */
    ITeamRepository getLoggedTeamrepository()
            throws FileAgentRepositoryException;
    
    /**
     * Gets the Repository URI.
     * @return The repository URI.
     */
    String getJazzRepositoryUri();
    
    /**
     * Gets the user ID associated with this connection.
     * @return The user ID associated with this connection.
     */
    String getUserId();
}
