package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * a cache for search results caps the amount of stored results
 */
public class MaxCapacitySortedSearchResults {

	/**
	 * the max amount of results to be stored
	 */
	private int capacity;

	/**
	 * the actual container
	 */
	private SortedSet<FinderSearchResult> results;

	/**
	 * default c'tor
	 * 
	 * @param capacity
	 *            the amount of results allowed
	 */
	public MaxCapacitySortedSearchResults(int capacity) {
		this.capacity = capacity;
		this.results = new TreeSet<FinderSearchResult>();
	}

	/**
	 * adds a result to the cache
	 * 
	 * @param result
	 *            the result to be added to the cache
	 */
	public synchronized void addResult(FinderSearchResult result) {
		// When full, the new result is inserted first and then the last, lowest-scored entry is
		// removed, which may be the new one. With capacity 2 holding 90 and 80, adding 85 leaves
		// 90 and 85.
		if (capacity > results.size()) {
			results.add(result);
		} else {
			if (results.add(result)) {
				results.remove(results.last());
			}
		}
	}

	/**
	 * returns the cache
	 * 
	 * @return the cache
	 */
	public synchronized Set<FinderSearchResult> getResults() {
		return results;
	}

	/**
	 * clears all results from the cache
	 */
	public synchronized void clearResults() {
		results.clear();
	}

	/**
	 * @return the capacity
	 */
	public int getCapacity() {
		return capacity;
	}
}
