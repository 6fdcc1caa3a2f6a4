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
	 * @param engineId
	 * @param searchId
	 * @param complete
	 *            if true it is the last batch of results for specified searchId
	 * @throws TeamRepositoryException
	 */
	public void reportResults(Collection<ISearchResult> results, String engineId, long searchId, boolean complete)
			throws TeamRepositoryException;

	/**
	 * Same as reportResults with the session added. complete still marks the last batch for
	 * searchId.
	 */
	public void reportResultsV4(final UUID sessionId, Collection<ISearchResult> results, String engineId, long searchId,
			boolean complete) throws TeamRepositoryException;

	/**
	 * 
	 * @param results
	 * @param engineId
	 * @param searchId
	 * @param complete
	 *            if true it is the last batch of results for specified searchId
	 * @param searchLatency
	 *            the latency in milliseconds which it took the engine to
	 *            prepare the results batch (may not always be accurate but was
	 *            measured so that per query the number is the same)
	 * @param totalQueryCount
	 *            for any query it will be the same, but the number of documents
	 *            in the query may vary.
	 * @param sjxNames
	 *            a list of sjxs used for the query. All sjxs should use the
	 *            same nlCode!
	 * @throws TeamRepositoryException
	 */
	public void reportResultsAndPerformance(final Collection<ISearchResult> results, final String engineId,
			final long searchId, final boolean complete, final long searchLatency, final long totalQueryCount,
			String[] sjxNames) throws TeamRepositoryException;

	/**
	 * Session form of reportResultsAndPerformance. searchLatency stays in milliseconds, and
	 * sjxNames should still share one nlCode.
	 */
	public void reportResultsAndPerformanceV4(final UUID sessionId, final Collection<ISearchResult> results,
			final String engineId, final long searchId, final boolean complete, final long searchLatency,
			final long totalQueryCount, String[] sjxNames) throws TeamRepositoryException;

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
	 * Unlike reportResults, this takes no engineId; the search is named only by searchId.
	 */
	public void reportTermScores(String[] terms, double[] scores, double weights[], long searchId)
			throws TeamRepositoryException;

	public void reportTermScoresV4(UUID sessionId, String[] terms, double[] scores, double weights[], long searchId)
			throws TeamRepositoryException;

	/** Report the status. 
	 * 
	 * @param report null if there is no report, or the verbose option was not checked by the client
	 * @param messageId
	 * @throws TeamRepositoryException
	 */
	public void statusReportResponse(final IStatusReport report, final long messageId) throws TeamRepositoryException;
}
