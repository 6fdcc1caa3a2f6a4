package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class receives results and sorts them by componentId and score with a
 * max capacity to cap the amount of results
 */
public class ComponentClassifiedSearchResults extends SortedSearchResults {

	/**
	 * Map ComponentId -> sorted results
	 */
	private Map<String, MaxCapacitySortedSearchResults> resultsPerComponent = new ConcurrentHashMap<>();

	/**
	 * Default constructor
	 * 
	 * @param capacity
	 *            the max capacity
	 */
	public ComponentClassifiedSearchResults(int capacity) {
		super(capacity);
	}

	/**
	 * Adds a result, the results are being sorted by score and classified
	 * according to componentId
	 * 
	 */
	@Override
	public synchronized void addResult(FinderSearchResult result) {

		// The parent keeps one capped set across all components, and this map keeps a separate cap
		// per component. A result can therefore be dropped from the overall set but still be kept
		// in its component's set, or the other way round.
		super.addResult(result);

		String componentId = result.getCtxResult().getComponentId();
		// Reading and then inserting in two steps is consistent only because this method is
		// synchronized. The concurrent map alone would not stop two buckets being created for one
		// component.
		MaxCapacitySortedSearchResults resultsForComponent = resultsPerComponent.get(componentId);
		if (resultsForComponent == null) {
			resultsForComponent = new MaxCapacitySortedSearchResults(getCapacity());
			resultsPerComponent.put(componentId, resultsForComponent);
		}

		resultsForComponent.addResult(result);
	}

	/**
	 * returns every result in this instance, this means that every result
	 * belonging to every componentId is returned
	 * 
	 * @return every result in this instance
	 */
	@Override
	public Set<FinderSearchResult> getAllResults() {
		return super.getAllResults();
	}

	/**
	 * clears every result
	 */
	@Override
	public synchronized void clearResults() {
		super.clearResults();

		for (MaxCapacitySortedSearchResults curResult : resultsPerComponent.values()) {
			if (curResult != null) {
				curResult.clearResults();
			}
		}
		resultsPerComponent.clear();
	}

	/**
	 * retrieves ONLY the results for a given componentId, the results are sorted
	 * based on score. return Collections.emptySet() in case componentId doesn't
	 * exist
	 * 
	 * @param componentId
	 *            given componentId
	 * @return a set of sorted search results belonging to a given component
	 *         which are sorted based on score
	 */
	public synchronized Set<FinderSearchResult> getResultsForComponent(String componentId) {
		// An unknown component id gives an empty immutable set, never null.
		if (resultsPerComponent.get(componentId) == null) {
			return Collections.emptySet();
		}
		return resultsPerComponent.get(componentId).getResults();
	}
}
