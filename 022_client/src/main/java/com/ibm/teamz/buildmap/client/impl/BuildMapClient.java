/*
 * Forwards each build map operation (get, save, delete and select query) to the build map service
 * looked up from the client library context. Any exception from the lookup or the call is wrapped
 * in a TeamRepositoryException. The service is fetched again on every call through getService, and
 * the context given at construction is the only state kept.
 */
package com.ibm.teamz.buildmap.client.impl;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.buildmap.client.IBuildMapClient;
import com.ibm.teamz.buildmap.common.IBuildMapService;

/**
 * Build map client class which obtains the build map service 
 * and performs different calls to it.
 * 
 */

public class BuildMapClient implements IBuildMapClient{
	
	private IClientLibraryContext context;

	/**
	 * Constructor
	 *
	 */
	public BuildMapClient(IClientLibraryContext context) {
		this.context = context;
	}

	
	public void deleteBuildMap(String buildableFileUUID,
			String buildDefinitionId) throws TeamRepositoryException {
		try {
			getService().deleteBuildMap(buildableFileUUID, buildDefinitionId);
		}
		catch (Exception e) {
			// Exceptions from getService are caught here too, so a lookup failure ends up as the
			// cause of this new TeamRepositoryException.
			throw new TeamRepositoryException(e);
		}
	}

	
	public String getBuildMap(String buildableFileUUID, String buildDefinitionId)
			throws TeamRepositoryException {
		String buildMap = null;
		try {
			buildMap = getService().getBuildMap(buildableFileUUID, buildDefinitionId);
		}
		catch (Exception e) {
			throw new TeamRepositoryException(e);
		}
		
		return buildMap;
	}

	
	public String saveBuildMap(String buildMap)	throws TeamRepositoryException {
		try {
			return getService().saveBuildMap(buildMap);
		}
		catch (Exception e) {
			throw new TeamRepositoryException(e);
		}
	}

	
	public String runSelectQuery(String queryContent) throws TeamRepositoryException {
		try {
			// The service's second argument is always passed as null from this client.
			return getService().runSelectQuery(queryContent, null);
		}
		catch (Exception e) {
			throw new TeamRepositoryException(e);
		}
	}


	protected ITeamRepository getRepository() {
		return context.teamRepository();
	}

	
	/**
	 * Get the IBuildMapService from the context object.
	 * @return IBuildMapService interface
	 * @throws TeamRepositoryException
	 */
	protected IBuildMapService getService() throws TeamRepositoryException {
		Object o = context.getServiceInterface(IBuildMapService.class);
		// The type is checked before any cast, so a wrong object type gives a descriptive
		// TeamRepositoryException rather than a ClassCastException. A null result passes this
		// check and is rejected at the null test below.
		if (o != null && !(o instanceof IBuildMapService))
			throw new TeamRepositoryException("Unable to get IBuildMapService2 "+o.toString()+" "+o.getClass());
		IBuildMapService aService = (IBuildMapService) context.getServiceInterface(IBuildMapService.class);
		if (aService == null)
			throw new TeamRepositoryException("Unable to get IBuildMapService2");
		return aService;
	}

}
