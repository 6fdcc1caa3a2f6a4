package com.ibm.teamz.supa.server.common.v1.dto;

import java.io.Serializable;

/**
 * Describes a search query.
 */
public interface ISearchQuery extends Serializable {

	public String getQueryText();
	
	/**
	 * The IDs of the configured components that the user wants to search in.
	 */
	public String[] getComponentIds();

	/**
	 * This returns the ID of the query executor the user chose for this query.
	 */
	public String getQueryExecutor();
	
	/**
	 * The ID of the language in which the search is to be performed.
	 */
	public String getQueryLanguageCode();

	/**
	 * The maximum number of results the engine should return.
	 */
	public int getMaximumAmountOfResults();
	/**
	 * Whether the engine is asked to include a summary report with the results.
	 */
	public boolean includeSummaryReport();
	
	/**
	 * Whether a separate search should be run against each collection instead of
	 * a single search against all of them.
	 */
	public boolean performSeparateSearchForEachCollection();
		
}
