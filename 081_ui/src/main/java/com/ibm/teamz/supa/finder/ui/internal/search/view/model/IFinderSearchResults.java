package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import java.util.Set;

/**
 * this interface defines the functionalities provided by the search result
 * caching mechanism
 */
public interface IFinderSearchResults {

	/**
	 * adds a result
	 * 
	 * @param result
	 *            new result
	 */
	public void addResult(FinderSearchResult result);

	/**
	 * returns every result in the cache
	 * 
	 * @return all results in cache
	 */
	public Set<FinderSearchResult> getAllResults();

	/**
	 * completely clears the entire cahce
	 */
	public void clearResults();
}
