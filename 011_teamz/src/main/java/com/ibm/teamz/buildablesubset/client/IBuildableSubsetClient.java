package com.ibm.teamz.buildablesubset.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;

/**
 * Client-side access to the buildable subset store. Subsets are addressed by a slug;
 * BuildableSubsetUtils builds slugs of the form
 * _workspaceUUID=<uuid>_buildableSubsetLabel=<encoded label>. runSelectQuery returns XML that
 * BuildableSubsetUtils encodes as UTF-8 before handing it to SelectResultFeedParser. Every call
 * may throw TeamRepositoryException.
 */
public interface IBuildableSubsetClient {
	
	
	/**
	 * Create a buildable subset using the supplied buildable subset.
	 * 
	 * @param buildableSubset
	 *            the buildable subset to create
	 */
	void createBuildableSubset(IBuildableSubset buildableSubset) throws TeamRepositoryException;
	
	/**
	 * Return a buildable subset.
	 * 
	 * @param     buildableSubsetSlug
	 *            the buildable subset slug that identifies the buildable subset.
	 * @return  the buildable subset
	 */
	IBuildableSubset getBuildableSubset(String buildableSubsetSlug) throws TeamRepositoryException;

	
	/**
	 * Update a buildable subset with the supplied record.
	 * 
	 * @param     buildableSubsetSlug
	 *            the buildable subset slug that identifies the buildable subset.
	 * @param   buildableSubset
	 *            the record to write in the buildable subset store
	 */
	void updateBuildableSubset(String buildableSubsetSlug, IBuildableSubset buildableSubset) throws TeamRepositoryException;
	
	
	
	/**
	 * Delete a buildable subset from the store.
	 * 
	 * @param     buildableSubsetSlug
	 *            the buildable subset slug that identifies the buildable subset.
	 */
	void deleteBuildableSubset(String buildableSubsetSlug) throws TeamRepositoryException;
	
	/**
	 * Run the supplied SELECT SPARQL query.

	 * @param    sparqlQuery
	 *            the SPARQL string
	 * 
	 * @return the well formed XML representing the results of the query.
	 */
	String runSelectQuery ( String sparqlQuery ) throws TeamRepositoryException;
	
}
