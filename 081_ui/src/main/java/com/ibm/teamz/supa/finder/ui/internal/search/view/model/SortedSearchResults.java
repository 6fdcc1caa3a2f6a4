package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import java.util.Set;

/**
 * This class receives results and sorts them by compare to with a max capacity
 */
public class SortedSearchResults implements IFinderSearchResults {

	/**
	 * the caching container
	 */
	private MaxCapacitySortedSearchResults results;

	/**
	 * default c'tor
	 * 
	 * @param capacity
	 *            the max capacity
	 */
	public SortedSearchResults(int capacity) {
		// A single capped set whose order comes from FinderSearchResult.compareTo, highest score
		// first.
		this.results = new MaxCapacitySortedSearchResults(capacity);
	}

	/**
	 * adds a result to this instances
	 * 
	 * @param result
	 *            the result to be added
	 */
	@Override
	public synchronized void addResult(FinderSearchResult result) {
		this.results.addResult(result);
	}

	/**
	 * @return the sorted results indexed in this instance
	 */
	@Override
	public Set<FinderSearchResult> getAllResults() {
		// This returns the container's set directly. Later adds and clears are visible through it.
		return this.results.getResults();
	}

	/**
	 * clears all indexed results
	 */
	@Override
	public void clearResults() {
		this.results.clearResults();
	}

	/**
	 * returns the max capacity
	 * 
	 * @return the capacity
	 */
	public int getCapacity() {
		return results.getCapacity();
	}
}
