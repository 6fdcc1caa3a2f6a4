package com.ibm.teamz.supa.server.common.v1;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;
import com.ibm.teamz.supa.server.common.v1.dto.IStatusReport;

import java.util.Collection;

/**
 * Engine-facing service. Every operation here except statusReportResponse also has a V4 form
 * taking a session UUID first.
 */
public interface ISUPAServerService extends ISUPAMessageService {

	/**
	 * Reports the engines results for a specific search.
	 * 
	 * @param results
	 * @param errorMessage
	 * @param queryId
	 * @param moreResultsPending
	 *            if false it is the last batch of results for specified queryId
	 * @throws TeamRepositoryException
	 */
	public void reportResults(Collection<ISearchResult> results, String errorMessage, long queryId, boolean moreResultsPending)
			throws TeamRepositoryException;

	/**
	 * Same as reportResults with the session added. moreResultsPending still marks the last batch
	 * for queryId when false.
	 */
	public void reportResultsV4(final UUID sessionId, Collection<ISearchResult> results, String errorMessage, long queryId,
			boolean moreResultsPending) throws TeamRepositoryException;

	/**
	 * 
	 * @param results
	 * @param errorMessage
	 * @param queryId
	 * @param moreResultsPending
	 *            if false it is the last batch of results for specified queryId
	 * @param amountOfDocumentsInIndex
	 *            for any query it will be the same, but the number of documents
	 *            in the query may vary.
	 * @param launchTime
	 *            the time in milliseconds at which the query was launched; the
	 *            service counts the latency from it
	 * @param collectionIds
	 *            a list of sjxs used for the query. All sjxs should use the
	 *            same nlCode!
	 * @throws TeamRepositoryException
	 */
	public void reportResultsAndPerformance(final Collection<ISearchResult> results, final String errorMessage,
			final long queryId, final boolean moreResultsPending, final long amountOfDocumentsInIndex, final long launchTime,
			String[] collectionIds) throws TeamRepositoryException;

	/**
	 * Session form of reportResultsAndPerformance. launchTime stays in milliseconds, and
	 * collectionIds should still share one nlCode.
	 */
	public void reportResultsAndPerformanceV4(final UUID sessionId, final Collection<ISearchResult> results,
			final String errorMessage, final long queryId, final boolean moreResultsPending, final long amountOfDocumentsInIndex,
			final long launchTime, String[] collectionIds) throws TeamRepositoryException;

	public void updateConfiguration(IConfiguration configuration) throws TeamRepositoryException;

	public void updateConfigurationV4(UUID sessionId, IConfiguration configuration) throws TeamRepositoryException;

	/**
	 * Takes a whole collection in one call, where updateConfiguration takes one configuration and
	 * removeConfiguration only its identifier.
	 */
	public void setConfigurations(Collection<IConfiguration> configurations) throws TeamRepositoryException;

	public void setConfigurationsV4(UUID sessionId, Collection<IConfiguration> configurations)
			throws TeamRepositoryException;

	public void removeConfiguration(String configurationId) throws TeamRepositoryException;

	public void removeConfigurationV4(UUID sessionId, String configurationId) throws TeamRepositoryException;

	/**
	 * Unlike reportResults, this takes no errorMessage; the request is named only by requestId.
	 */
	public void reportTermScores(String[] terms, double[] tfs, double idfs[], long requestId)
			throws TeamRepositoryException;

	public void reportTermScoresV4(UUID sessionId, String[] terms, double[] tfs, double idfs[], long requestId)
			throws TeamRepositoryException;

	/** Report the status. 
	 * 
	 * @param report null if there is no report, or the verbose option was not checked by the client
	 * @param messageId
	 * @throws TeamRepositoryException
	 */
	public void statusReportResponse(final IStatusReport report, final long messageId) throws TeamRepositoryException;
}
