package com.ibm.teamz.supa.client.core.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

/**
 * Interface responsible for collecting results returned by the Search service
 */
public interface IResultCollector {

	/**
	 *
	 * @param result the result returned by the search.
	 * @param currentRepository the current repository that the search runs on.
	 * @return true if the result was accepted, false otherwise.
	 */
	boolean accept(ISearchResult result, ITeamRepository currentRepository);
}
