package com.ibm.teamz.supa.client.core.actions;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.Map;

/**
 * Holds the inputs of one search. Every field is final, but the map is stored as passed, not
 * copied, so later changes to it by the caller show through getCollectionsIdNameMap.
 */
public class CtxQuerySpec {

	private final String query;// The query itself
	private final Map<String, String> collectionsIdNameMap; // A map of all the
															// collection
	// ids and names
	// that need to be
	// searched
	private final String executorId; // The executor id
	private final String executorName; // The executor name
	private final ITeamRepository selectedRepositoryForSearch;  //The currently selected repository
	private final IProjectAreaHandle selectedProjectAreaForSearch; //The currently selected project area
	private final String selectedQueryLanguageCode;  // Query language string

	/**
	 * The collectionsName argument is the collection id-to-name map; any argument may be null,
	 * because nothing here checks for it.
	 */
	public CtxQuerySpec(String query, Map<String, String> collectionsName, String executorId, String executorName,
	 ITeamRepository selectedRepositoryForSearch,IProjectAreaHandle selectedProjectAreaForSearch,String selectedQueryLanguageCode) {
		this.query = query;
		this.collectionsIdNameMap = collectionsName;
		this.executorId = executorId;
		this.executorName = executorName;
		this.selectedRepositoryForSearch = selectedRepositoryForSearch;
		this.selectedQueryLanguageCode = selectedQueryLanguageCode;
		this.selectedProjectAreaForSearch = selectedProjectAreaForSearch;
	}

	public String getQuery() {
		return query;
	}

	public Map<String, String> getCollectionsIdNameMap() {
		return collectionsIdNameMap;
	}

	public String getExecutorId() {
		return executorId;
	}
	
	public String getExecutorName() {
		return executorName;
	}

	public ITeamRepository getSelectedRepositoryForSearch() {
		return selectedRepositoryForSearch;
	}

	public IProjectAreaHandle getSelectedProjectAreaForSearch() {
		return selectedProjectAreaForSearch;
	}

	public String getSelectedQueryLanguageCode() {
		return selectedQueryLanguageCode;
	}
}
