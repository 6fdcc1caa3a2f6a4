// Stand-in for the enterprise build extensions: the dependency query service (SPARQL SELECT over the dependency index).
package com.ibm.team.enterprise.rdf.query.common;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface IDependencyQueryService {

	/** Runs the SELECT query; answers the result feed. */
	String runSELECTQuery(String query) throws TeamRepositoryException;

	/**
	 * Runs the SELECT query against the index baseline at baselineURL (the current index when
	 * null), once the index holds the changes made up to lastModified; answers the result feed.
	 */
	String runSELECTQueryWithModifiedSince(String query, String baselineURL, String lastModified) throws TeamRepositoryException;
}
