package com.ibm.teamz.supa.client.contextualsearch.core.service.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.client.admin.ISUPAClientAdminLibrary;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.WorkspaceNotInProcessAreaException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.List;
import java.util.Map;

/**
 * Binds one repository to its SUPA client and admin libraries. Every method delegates unchanged,
 * so results and exceptions come straight from the libraries.
 */
public class SupaClientService {
	private ITeamRepository repository;
	private ISUPAClientLibrary clientLibrary;
	private ISUPAClientAdminLibrary clientAdminLibrary;
	
	public SupaClientService(ISUPAClientLibrary clientLibrary, ISUPAClientAdminLibrary clientAdminLibrary, ITeamRepository repository) {
		this.repository = repository;
		this.clientLibrary = clientLibrary;
		this.clientAdminLibrary = clientAdminLibrary;
	}
	
	public ITeamRepository getRepository() {
		return repository;
	}

	/**
	 * Asks the library on each call; SupaClientServiceManager runs this in a background job.
	 */
	public boolean isAvailable() throws TeamRepositoryException {
		return clientLibrary.isAvailable();
	}

	public ISearchLaunchResults launchSearch(ISearchQuery query) throws TeamRepositoryException {
		return clientLibrary.launchSearch(query);
	}

	public void cancelSearch(long queryId) throws TeamRepositoryException {
		clientLibrary.cancelSearch(queryId);
	}

	public List<ISearchResult> fetchResults(long queryId) throws TeamRepositoryException {
		return clientLibrary.fetchResults(queryId);
	}

	public List<String> getSearchableComponentNames() throws TeamRepositoryException {
		return clientLibrary.getSearchableComponentNames();
	}

	public Map<String, String> getQueryExecutorDescriptions() throws TeamRepositoryException {
		return clientLibrary.getQueryExecutorDescriptions();
	}

	public List<String> getInterestingTerms(String[] componentNames, String text, int numTerms) throws TeamRepositoryException {
		return clientLibrary.getInterestingTerms(componentNames, text, numTerms);
	}

	public List<String> getLanguagesSupported() throws TeamRepositoryException {
		return clientLibrary.getLanguagesSupported();
	}

	public Map<String, String> getLoggedInBuildEngines() throws TeamRepositoryException {
		return clientLibrary.getLoggedInBuildEngines();
	}

	/**
	 * Configuration methods go through the admin library, the rest through the client library.
	 */
	public List<IConfiguration> getAllConfigurations() throws TeamRepositoryException {
		return clientAdminLibrary.getAllConfigurations();
	}
	
	/**
	 * Identifier strings are passed through without any check here.
	 */
	public BlockingRequestResult createComponentConfiguration(String jbeUUIDIdentifier, String workspaceUUIDValue, String componentUUIDValue) 
			throws WorkspaceNotInProcessAreaException, PermissionDeniedException, TeamRepositoryException {
		return clientAdminLibrary.createComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
	}

	public IConfiguration getComponentConfiguration(String jbeUUIDIdentifier, String componentUUIDValue) throws TeamRepositoryException {
		return clientAdminLibrary.getComponentConfiguration(jbeUUIDIdentifier, componentUUIDValue);
	}

	public BlockingRequestResult removeComponentConfiguration(String jbeUUIDIdentifier, String workspaceUUIDValue, String componentUUIDValue) 
			throws WorkspaceNotInProcessAreaException, PermissionDeniedException, TeamRepositoryException {
		return clientAdminLibrary.removeComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
	}

	public BlockingRequestResult updateComponentConfiguration(IConfiguration config) 
			throws WorkspaceNotInProcessAreaException, PermissionDeniedException, TeamRepositoryException {
		return clientAdminLibrary.updateComponentConfiguration(config);
	}
}
