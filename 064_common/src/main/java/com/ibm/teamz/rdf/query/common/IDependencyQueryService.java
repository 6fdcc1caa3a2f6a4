package com.ibm.teamz.rdf.query.common;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * An interface to be implemented by a service that runs SELECT queries against RDF data.
 *
 */
public interface IDependencyQueryService {

	/**
	 * run a query in the RDF server
	 * @param query query to run 
	 */
	public String runSELECTQuery(String query) throws TeamRepositoryException;

	/**
	 * run a query in the RDF server against a particular baseline
	 * @param query query to run
	 */
	public String runSELECTQueryAgainstBaseline(String query, String type, String identifier) throws TeamRepositoryException;

	/**
	 * get the dependency information for a file
	 */
	public String getFileDependencies(String fileName, String baseline) throws TeamRepositoryException;

}
