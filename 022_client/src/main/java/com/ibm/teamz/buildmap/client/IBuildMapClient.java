package com.ibm.teamz.buildmap.client;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Interface to build map client.
 * 
 */
public interface IBuildMapClient {
	
	/**
	 * Gets the build map from the repository.
	 * @param buildableFileUUID buildable file UUID to match on.
	 * @param buildDefinitionId build definition id to match on.
	 * 
	 * @return build map as a string
	 * @throws TeamRepositoryException
	 */
	public String getBuildMap(String buildableFileUUID,String buildDefinitionId) throws TeamRepositoryException;
	
	/**
	 * Saves build map to the repository.
	 * @param buildMap string representation of build map.
	 * 
	 * @return result returned by the service
	 * @throws TeamRepositoryException
	 */
	public String saveBuildMap(String buildMap) throws TeamRepositoryException;
	
	/**
	 * Runs a select query and returns results.
	 * @param queryContent query for execution.
	 * @return results as a string.
	 * @throws TeamRepositoryException
	 */
	public String runSelectQuery(String queryContent) throws TeamRepositoryException;
	
	/**
	 * Deletes build map from the repository.
	 * @param buildableFileUUID buildable file UUID to match on.
	 * @param buildDefinitionId build definition id to match on.
	 * 
	 * @throws TeamRepositoryException
	 */
	public void deleteBuildMap(String buildableFileUUID,String buildDefinitionId) throws TeamRepositoryException;


}
