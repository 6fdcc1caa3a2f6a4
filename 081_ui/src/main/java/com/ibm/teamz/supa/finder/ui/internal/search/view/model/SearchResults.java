package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class represents a sorter caching mechanism for search results intended
 * for a single search job, received from various search executors (code and
 * work items) each type of search result has a different cache to take into
 * account specific caching implementations
 */
public class SearchResults {

	/**
	 * indicates where there are no results indexed in the cache
	 */
	private boolean noResults = true;

	/**
	 * the amount of recieved (overall)
	 */
	private int amountOfRecievedResults = 0;

	/**
	 * a set of component Ids from which results were received
	 */
	private Set<String> componentIds = new HashSet<String>();

	/**
	 * executerId -> caching instance
	 */
	private Map<String, IFinderSearchResults> classifiedResults = new ConcurrentHashMap<String, IFinderSearchResults>();

	/**
	 * default constructor
	 * 
	 * @param capacity
	 *            max amount of results to store per executor Id
	 * @param executorsIds
	 *            executor Ids which search results will beguiven to this
	 *            instance. this instance is meant to be single job
	 */
	public SearchResults(int capacity, String[] executorsIds) {
		// Only context and work item executor ids get a bucket. addResult requires an executor id
		// that was given here.
		for (String curExecutorId : executorsIds) {
			if (SearchTypeManager.isSupaCtxType(curExecutorId)) {
				classifiedResults.put(curExecutorId, new ComponentClassifiedSearchResults(capacity));
			} else if (SearchTypeManager.isWorkItemType(curExecutorId)) {
				classifiedResults.put(curExecutorId, new SortedSearchResults(capacity));
			}
		}
	}

	/**
	 * adds a new result to the cache
	 * 
	 * @param result
	 *            result to be added
	 */
	public synchronized void addResult(FinderSearchResult result) {
		// add the received component id
		if (SearchTypeManager.isSupaCtxType(result.getExecutorId())) {
			// Component ids and the received count include results that a capacity limit later
			// drops, so the count can exceed the number stored.
			componentIds.add(result.getCtxResult().getComponentId());
		}

		// set no results indicator
		this.noResults = false;

		// increment the amount of results received
		this.amountOfRecievedResults++;

		// put result into correct bucket
		classifiedResults.get(result.getExecutorId()).addResult(result);
	}

	/**
	 * clears all indexed results
	 */
	public synchronized void clearResults() {
		this.noResults = true;
		this.amountOfRecievedResults = 0;
		this.componentIds.clear();

		// The buckets are emptied but kept, so the same executor ids stay valid after clearing.
		for (IFinderSearchResults curResult : classifiedResults.values()) {
			curResult.clearResults();
		}
	}

	/**
	 * gets the result's for a given executorId and a component id
	 * 
	 * @param executorId
	 *            executorId results are for
	 * @param componentId
	 *            componentId the results are associated with
	 * @return sorted list of results
	 */
	public synchronized List<FinderSearchResult> getResults(String executorId, String componentId) {
		IFinderSearchResults resultsForType = classifiedResults.get(executorId);
		// A null component id returns every result for the executor. A non-null id requires a
		// context executor, because the bucket is cast. The copy keeps score order.
		if (componentId == null) {
			return new ArrayList<FinderSearchResult>(resultsForType.getAllResults());
		} else {
			return new ArrayList<FinderSearchResult>(((ComponentClassifiedSearchResults) resultsForType).getResultsForComponent(componentId));
		}
	}

	/**
	 * @return a boolean if there are ANY results indexed in the sorted set
	 */
	public boolean areThereAnyResults() {
		return !noResults;
	}

	/**
	 * @return the amount of results received (overall)
	 */
	public int getAmountOfRecievedResults() {
		return amountOfRecievedResults;
	}

	/**
	 * @return the componentIds
	 */
	public Set<String> getComponentIds() {
		// This returns the field itself, not a copy.
		return componentIds;
	}
}
