/*
 * Carries the outcome of launching a search: the id given to the query and the list of components
 * that were not searched. Both are stored as passed in.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;

import java.util.List;

public class SearchLaunchResults implements ISearchLaunchResults {

	private static final long serialVersionUID = 1L;
	
	private long queryId;
	private List<String> unavailableComponents;

	public SearchLaunchResults(long queryId, List<String> unavailableComponents){
		this.queryId = queryId;
		this.unavailableComponents = unavailableComponents;
	}

	@Override
	public long getQueryId() {
		return queryId;
	}

	@Override
	public List<String> getComponentsNotSearched() {
		return unavailableComponents;
	}

}
