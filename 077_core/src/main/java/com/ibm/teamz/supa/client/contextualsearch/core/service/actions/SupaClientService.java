/*
 * Wraps one repository's search client library and admin library behind a single object, so
 * callers hold one handle per repository. Most methods pass straight through to one library, with
 * its exceptions reaching the caller unchanged. The rest reshape library answers into plain lists
 * and maps: component names, executor descriptions and supported languages.
 */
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

import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.IExecutorMetaInf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SupaClientService {
	private ITeamRepository repository;
	private ISUPAClientLibrary clientLibrary;
	private ISUPAClientAdminLibrary clientAdminLibrary;
	
	/**
	 * Stores the three references as given; the repository is only handed back by getRepository
	 * and used for the component-name lookup.
	 */
	public SupaClientService(ISUPAClientLibrary clientLibrary, ISUPAClientAdminLibrary clientAdminLibrary, ITeamRepository repository) {
		this.repository = repository;
		this.clientLibrary = clientLibrary;
		this.clientAdminLibrary = clientAdminLibrary;
	}
	
	public ITeamRepository getRepository() {
		return repository;
	}

	/**
	 * SupaClientServiceManager's background job makes the same library call before moving a
	 * service into its available map.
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

	/**
	 * The library answers component ids; the names come from the newer core's id-to-name lookup.
	 */
	public List<String> getSearchableComponentNames() throws TeamRepositoryException {
		// Builds a short-lived service from the other package over the same library and
		// repository, then copies the map's values; the order follows that map's iteration, and
		// duplicate names are kept.
		return new ArrayList<String>(new com.ibm.teamz.supa.client.core.service.actions.SupaClientService(clientLibrary, repository)
				.getSearchableComponentsIdNameMap().values());
	}

	/**
	 * Executor id to description, over the executors of the logged-in engines.
	 */
	public Map<String, String> getQueryExecutorDescriptions() throws TeamRepositoryException {
		// LinkedHashMap keeps executors in the order the engines report them; if two engines
		// expose the same executor id, the later description overwrites the earlier while the
		// first position is kept.
		Map<String, String> descriptions = new LinkedHashMap<String, String>();
		// Asks with the JVM default locale's language code, for example "en"; engines with a null
		// executor map are skipped.
		for (IEngineExecutorsInfo engine : clientLibrary.getLoggedInEnginesExecutorsInfo(Locale.getDefault().getLanguage(), null, true)) {
			if (engine.getExecutors() != null) {
				for (Map.Entry<String, IExecutorMetaInf> executor : engine.getExecutors().entrySet()) {
					descriptions.put(executor.getKey(), executor.getValue().getDescription());
				}
			}
		}
		return descriptions;
	}

	/**
	 * No query language is given, so the library does not narrow the terms by language.
	 */
	public List<String> getInterestingTerms(String[] componentNames, String text, int numTerms) throws TeamRepositoryException {
		return clientLibrary.getInterestingTerms(componentNames, text, null, numTerms);
	}

	/**
	 * The languages named in the language patterns of the configurations the admin library holds.
	 */
	public List<String> getLanguagesSupported() throws TeamRepositoryException {
		// TreeSet drops duplicates and sorts, so patterns naming languages b, a, b give [a, b];
		// configurations with a null pattern map add nothing.
		Set<String> languages = new TreeSet<String>();
		for (IConfiguration configuration : clientAdminLibrary.getAllConfigurations()) {
			if (configuration.getLanguagePatternMap() != null) {
				for (IConfiguration.ILanguagePatternMapping mapping : configuration.getLanguagePatternMap()) {
					languages.add(mapping.getLanguage());
				}
			}
		}
		return new ArrayList<String>(languages);
	}

	/**
	 * The engines with an active connection: engine id to engine name.
	 */
	public Map<String, String> getLoggedInBuildEngines() throws TeamRepositoryException {
		return clientLibrary.getLoggedInEngines();
	}

	public List<IConfiguration> getAllConfigurations() throws TeamRepositoryException {
		return clientAdminLibrary.getAllConfigurations();
	}
	
	/**
	 * Admin calls pass straight through, with the checked exceptions reaching the caller
	 * unchanged.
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
