/*
 * Keeps a bounded history of searches and tracks which one is active. Each Search holds its query
 * text, project area name, executor ids and names, a SearchResults store, a running flag and an
 * optional progress monitor that cancelSearch uses. newSearch queues the id and stores the search.
 * It evicts and cancels the oldest once more than ten are held, then makes the new one active.
 * History labels come from the map and their order from the queue, newest first. Manager methods
 * synchronize on the manager, while result access on a Search synchronizes on that Search.
 */
package com.ibm.teamz.supa.finder.ui;

import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.SearchResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;

public class SearchManager {
	
	/**
	 * Pairs popup labels keyed by search id with the ids in display order; the map and list are
	 * kept as passed, not copied.
	 */
	public static class OrderedHistoryDescription {
		private final Map<String,String> searchIdToDescription;
		private final List<String> orderedSearchIds;
		
		public OrderedHistoryDescription(Map<String,String> searchIdToDescription,
				List<String> orderedSearchIds) {
			this.searchIdToDescription=searchIdToDescription;
			this.orderedSearchIds=orderedSearchIds;
		}
		
		public Map<String, String> getSearchIdToDescription() {
			return searchIdToDescription;
		}
		public List<String> getOrderedSearchIds() {
			return orderedSearchIds;
		}
	}
	
	/**
	 * With this cap, adding an eleventh search to a full history removes the oldest, so the
	 * history never holds more than ten.
	 */
	private final int maximumSearchHistory = 10;
	
	public static class Search {
		
		private IProgressMonitor monitor;
		private boolean running;
		private String searchId;
		private String queryText;
		private String prjectAreaName;
		private String[] executorsIds;
		private String[] executorsNames;
		private SearchResults results;
		private Map<String,String> componentIdsAsMap;
		/**
		 * Null means all components; volatile so a value set without the lock is visible to
		 * readers on other threads.
		 */
		private volatile String selectetComponentId;
		
		private final int amountOfDesirableResults;
		
		public Search(IProgressMonitor monitor, String searchId, String queryText,
				String prjectAreaName,
				int amountOfDesirableResults,
				String[] executorsIds, String[] executorsNames) {
			this.executorsIds=executorsIds;
			this.executorsNames=executorsNames;
			this.monitor=monitor;
			this.searchId=searchId;
			this.queryText=queryText;
			this.prjectAreaName=prjectAreaName;
			this.amountOfDesirableResults=amountOfDesirableResults;
			// The result store is built from the same result limit and executor ids this Search
			// keeps.
			this.results = new SearchResults(amountOfDesirableResults, executorsIds);
			this.componentIdsAsMap = new HashMap<String,String>();
			selectetComponentId=null;
		}

		public int getAmountOfDesirableResults() {
			return amountOfDesirableResults;
		}
		
		/**
		 * For query foo in area P with no component selected, the result is 'foo' (P, followed by
		 * the all-components text and a closing parenthesis, then ' - ' and the no-results text
		 * when nothing was received; a selected id absent from componentIdsAsMap is printed as
		 * null.
		 */
		public String getSearchDescriptiopn() {
			StringBuilder sb = new StringBuilder();
			
			sb.append("'").append(queryText).append("'").append(" (").append(prjectAreaName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (selectetComponentId==null) {
				sb.append(", ").append(Messages.SearchManager_ALL_COMPONENTS_DESCRIPTION); //$NON-NLS-1$
			} else {
				sb.append(", ").append(componentIdsAsMap.get(selectetComponentId)); //$NON-NLS-1$
			}
			
			sb.append(")"); //$NON-NLS-1$
			if (!results.areThereAnyResults())
				sb.append(" - ").append(Messages.SearchManager_NO_RESULTS_DESCRIPTION); //$NON-NLS-1$
			
			return sb.toString();
		}
		
		/**
		 * Unlike the description, this label leaves out the component and appends the running text
		 * directly, with no separator, while running is true.
		 */
		public String getSearchHistoryPopupLabel() {
			StringBuilder sb = new StringBuilder();
			
			sb.append("'").append(queryText).append("'").append(" (").append(prjectAreaName).append(")");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
			
			// if we have no result, specify this
			if (!results.areThereAnyResults())
				sb.append(" - ").append(Messages.SearchManager_NO_RESULTS_DESCRIPTION); //$NON-NLS-1$
			
			// if the search is still running, specify it.
			if (running)
				sb.append(Messages.SearchManager_QUERY_RUNNIN_DESCRIPTION);
				
			return sb.toString();
		}
		
		/**
		 * Synchronized on this Search so adding results does not interleave with getResults or
		 * clearResults on the same Search.
		 */
		public synchronized void addResult(FinderSearchResult result) {
			results.addResult(result);
		}

		public String[] getExecutorsIds() {
			return executorsIds;
		}

		public String[] getExecutorsNames() {
			return executorsNames;
		}

		/**
		 * 
		 * @param executorId the executor type for returned results
		 * @param componentId the component which is undergoing, null if all components
		 * @return the results for this executor
		 */
		public synchronized List<FinderSearchResult> getResults(String executorId, String componentId) {			
			return results.getResults(executorId,componentId);
		}

		public String getSelectetComponentId() {
			return selectetComponentId;
		}

		public void setSelectetComponentId(String selectetComponentId) {
			this.selectetComponentId = selectetComponentId;
		}

		/**
		 * 
		 * @return the map of component Ids to their names.
		 */
		public Map<String, String> getComponentIdsAsMap() {
			return componentIdsAsMap;
		}

		/**
		 *
		 * @return the map of component Ids which got results to their names.
		 *  Components without a name in the component map are left out.
		 */
		public Map<String, String> getComponentIdsWhichGotResultsAsMap() {
			Map<String, String> res = new HashMap<String,String>();
			String value;
			// Example: results came from components A and B but the map only names A, so the
			// returned map holds just A and its name.
			for (String curId:results.getComponentIds()) {
				value = componentIdsAsMap.get(curId);
				if (value!=null) {
					res.put(curId, value);
				}
			}
			
			return res;
		}
		
		public void setComponentIdsAsMap(Map<String, String> componentIdsAsMap) {
			this.componentIdsAsMap = componentIdsAsMap;
		}

		public boolean isRunning() {
			return running;
		}

		public void setRunning(boolean running) {
			this.running = running;
		}
		
		/**
		 * Clears the running flag and cancels the monitor if it is not canceled yet; after
		 * removeMonitorRef only the flag changes.
		 */
		public synchronized void cancelSearch() {
			running=false;
			if (monitor!=null && !monitor.isCanceled()) {
				monitor.setCanceled(true);
			}
		}
		
		public synchronized void removeMonitorRef() {
			monitor = null;
		}

		public String getSearchId() {
			return searchId;
		}

		public synchronized void clearResults() {
			results.clearResults();
		}

		public int getAmountOfRecievedResults() {
			return results.getAmountOfRecievedResults();
		}

	}
	
	/**
	 * Search ids in creation order with the oldest at the head; LinkedList is not thread-safe, so
	 * here it is read and changed only inside synchronized methods.
	 */
	Queue<String> searchesQueue = new LinkedList<String>();
	private Map<String,Search> searches = new ConcurrentHashMap<String,Search>();
	private volatile Search activeSearch=null;

	public synchronized Search getSearch(String searchId) {
		return searches.get(searchId);
	}

	public synchronized Search getActiveSearch() {
		return activeSearch;
	}

	public synchronized String getActiveSearchId() {
		// Throws NullPointerException when no search is active, unlike isActive and
		// getActiveSearch.
		return activeSearch.getSearchId();
	}

	public synchronized void newSearch(Search search) {
		searchesQueue.add(search.getSearchId());
		searches.put(search.getSearchId(), search);
		
		int amountOfSearches = searchesQueue.size();
		
		// Example: with ten searches held, adding one makes the size eleven, so the head id is
		// removed from both the queue and the map.
		if (amountOfSearches>maximumSearchHistory) {
			String lastSearchId = searchesQueue.remove();
			if (lastSearchId!=null) {
				Search lastSearch = searches.remove(lastSearchId);				
				if (lastSearch!=null) {
					// cancel the search just in case it didn't finish on its own right now.
					lastSearch.cancelSearch();
					// free the results early, in case the above halted search will continue
					// consuming resources
					lastSearch.clearResults();
					lastSearch=null;
				}
			}
		}
		
		activeSearch=search;
	}

	public synchronized boolean isActive(String searchId) {
		if (activeSearch==null) {
			return false;
		}
		
		return activeSearch.getSearchId().equals(searchId);
	}

	public synchronized void cancelActiveSearch() {
		if (activeSearch==null)
			return;
			
		activeSearch.cancelSearch();
	}

	public synchronized OrderedHistoryDescription getSearchHistoryForHistoryPopup() {
		Map<String,String> searchHistory = new HashMap<String,String>();
		
		for (Search curSearch:searches.values()) {
			searchHistory.put(curSearch.getSearchId(), curSearch.getSearchHistoryPopupLabel());
		}
		
		List<String> orederedSearchIds = new ArrayList<String>();
		for (String curId:searchesQueue) {
			orederedSearchIds.add(curId);
		}
		
		// The queue runs oldest to newest, so reversing puts the newest first: a queue of a, b, c
		// gives c, b, a.
		Collections.reverse(orederedSearchIds);
		
		return new OrderedHistoryDescription(searchHistory, orederedSearchIds);
	}

	/**
	 * Returns false and leaves activeSearch as is when searchId is already active or no longer
	 * held, for example after eviction or clearHistory.
	 */
	public synchronized boolean switchActiveSearch(String searchId) {
		if (isActive(searchId))
			return false;
		
		Search search = searches.get(searchId);
		
		if (search==null)
			return false;
		
		activeSearch=search;
		return true;
	}

	public synchronized boolean isActiveSearchRunning() {
		if (activeSearch==null) {
			return false;
		}
		
		return activeSearch.isRunning();
	}

	public synchronized void searchTerminated(String searchId) {
		// Ids no longer held, such as evicted ones, are ignored.
		Search search = searches.get(searchId);
		
		if (search==null) {
			return;
		}
		
		search.setRunning(false);
	}

	public synchronized String getComponentSelectionOnActiveSearch() {
		if (activeSearch==null) {
			return null;
		} else {
			return activeSearch.getSelectetComponentId();
		}
	}

	/**
	 * Cancels and empties every held search, then drops the active one, after which
	 * getActiveSearchId throws until newSearch runs again.
	 */
	public synchronized void clearHistory() {
		searchesQueue.clear();
				
		for (Search curSearch:searches.values()) {
			// cancel the search just in case it didn't finish on its own right now.
			curSearch.cancelSearch();
			// free the results early, in case the above halted search will continue
			// consuming resources
			curSearch.clearResults();
			curSearch=null;
		}
		
		searches.clear();
		
		if (activeSearch!=null) {
			activeSearch.clearResults();
			activeSearch = null;
		}
	}

}
