/*
 * Implements the SUPA client interface by forwarding every call, with its arguments unchanged, to
 * the service object returned by the inherited getService(). Results and TeamRepositoryException
 * failures pass straight back to the caller. The class adds no state, checks or caching of its
 * own, so the service's rules on ids, nulls and call order apply as they stand.
 */
package com.ibm.teamz.supa.internal.client;

import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.ISUPAClientLibrary;
import com.ibm.teamz.supa.server.common.v1.dto.IEngineExecutorsInfo;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchLaunchResults;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchQuery;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;
import com.ibm.teamz.supa.server.messageClient.internal.SUPAServiceMessageClientLibrary;

import java.util.List;
import java.util.Map;

public class SUPAClientLibrary extends SUPAServiceMessageClientLibrary implements ISUPAClientLibrary {

	/**
	 * The context goes unchanged to the superclass constructor; this class keeps no field of its
	 * own.
	 */
	public SUPAClientLibrary(IClientLibraryContext context) {
		super(context);
	}


	@Override
	public void cancelSearch(long queryId) throws TeamRepositoryException {
		getService().cancelSearch(queryId);
	}
	@Override
	public ISearchLaunchResults launchSearch(ISearchQuery query)
			throws TeamRepositoryException {
		return getService().launchSearch(query);
	}

	@Override
	public List<ISearchResult> fetchResults(long queryId)
			throws TeamRepositoryException {
		return getService().fetchResults(queryId);
	}

	@Override
	public List<String> getSearchableComponentIds() throws TeamRepositoryException {
		return getService().getSearchableComponentIds();
	}


	/**
	 * The component id array, text and numTerms reach the service unchecked, so a null or empty
	 * array or a non-positive count is the service's to handle.
	 */
	@Override
	public List<String> getInterestingTerms(String[] componentIds, String text, String queryLanguageCode, int numTerms) throws TeamRepositoryException {
		return getService().getInterestingTerms(componentIds, text, queryLanguageCode, numTerms);
	}


	@Override
	public Map<String, String> getLoggedInEngines() throws TeamRepositoryException {
		return getService().getLoggedInEngines();
	}
	
	@Override
	public IStatusReport fetchStatusReport(String sjxIdentifier, List<String> componentIds, boolean includeMessage) throws TeamRepositoryException {
		return getService().fetchStatusReport(sjxIdentifier, componentIds, includeMessage);
	}
	/**
	 * The three arguments are forwarded in their declared order, and the returned list is the
	 * service's own.
	 */
	@Override
	public List<IEngineExecutorsInfo> getLoggedInEnginesExecutorsInfo(
			String nlCode, String[] engineIds, boolean filterNotInCals)
			throws TeamRepositoryException {
		return getService().getLoggedInEnginesExecutorsInfo(nlCode, engineIds, filterNotInCals);
	}
}
