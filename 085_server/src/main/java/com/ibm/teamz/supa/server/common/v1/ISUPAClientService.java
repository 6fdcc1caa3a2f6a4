package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;

import java.util.List;
import java.util.Map;

public interface ISUPAClientService extends ISUPAMessageService {

	public ISearchLaunchResults launchSearch(ISearchQuery query) throws TeamRepositoryException;
	
	/**
	 * fetchResults and cancelSearch both name a search by the same long searchId. A caller keeps
	 * that id for as long as it wants results or may cancel.
	 */
	public List<ISearchResult> fetchResults(long searchId) throws TeamRepositoryException;
	
	public void cancelSearch(long searchId) throws TeamRepositoryException;
	
	public List<String> getSearchableComponentIds() throws TeamRepositoryException;

	/**
	 * componentIds is an array here; the terms are those of text, and nlCode and maxTerms narrow
	 * the returned terms.
	 */
	public List<String> getInterestingTerms(String[] componentIds, String text, String nlCode, int maxTerms)
			throws TeamRepositoryException;

	/**
	 * 
	 * @return list of engines with active connection. If engine name is 
	 * not null it will be part of the result. engine id is key,
	 * engine name is value.
	 * @throws TeamRepositoryException
	 */
	public Map<String,String> getLoggedInEngines() throws TeamRepositoryException;

	/**
	 * @param nlCode if null nl will not be considered.
	 * @param engineIds if null , only engines logged in for given nl will be considered
	 * @param fetchDescriptions 
	 * @return a list of the logged in executors and their metainformations, optionally for given engine(s) and in given nl.
	 * @throws TeamRepositoryException
	 */
	public List<IEngineExecutorsInfo> getLoggedInEnginesExecutorsInfo(final String nlCode,
			final String[] engineIds,final boolean fetchDescriptions)
			throws TeamRepositoryException;

	/**
	 * Targets one engine and a list of its components. longReport selects the longer form of the
	 * report.
	 */
	public IStatusReport fetchStatusReport(final String engineId,List<String> componentIds,final boolean longReport) throws TeamRepositoryException;
}
