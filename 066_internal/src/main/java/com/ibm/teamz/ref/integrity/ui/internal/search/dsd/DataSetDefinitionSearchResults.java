/*
 * Holds the outcome of one data set definition query: the result tree nodes, the registered
 * listeners and a label built from the query's state. The query calls setResults and then
 * fireSearchResultsChanged; the first marks the search finished and reads "search_label" from the
 * query's parameters. Until setResults runs, the label reports an incomplete search.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.dsd;

import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.osgi.util.NLS;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.SearchResultEvent;

public class DataSetDefinitionSearchResults implements IReferenceSearchResult {

	/**
	 * Guarded by synchronizing on the list itself; addListener ignores a listener that is already
	 * present.
	 */
	private final List<ISearchResultListener> fListeners = new ArrayList<ISearchResultListener>();
	private List<TreeNode> fResults = new ArrayList<TreeNode>();
	private boolean fSearchFinished;
	private ISearchQuery fQuery;
	private String fLabel;

	public DataSetDefinitionSearchResults(ISearchQuery query) {
		fQuery = query;

	}

	public void addListener(ISearchResultListener l) {
		synchronized (fListeners) {
			if (!fListeners.contains(l)) {
				fListeners.add(l);
			}
		}
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * Uses fLabel, which setResults fills with the fallback for a missing "search_label". Until
	 * setResults runs, the label says the search is incomplete.
	 */
	public String getLabel() {
		String resultsStr = "";

		IReferenceSearchQuery query = (IReferenceSearchQuery) fQuery;

		// Three states: not yet finished, finished with no reference found by the query, or
		// finished with references, each with its own message.
		if (!fSearchFinished) {
			resultsStr = Messages.results_message_search_not_complete;
		} else if (!query.isReferenceFound()) {
			resultsStr = NLS.bind(Messages.results_message_no_ref_dsd_label, fLabel);
		} else {
			resultsStr = NLS.bind(Messages.results_message_dsd_label, fLabel);
		}

		return resultsStr;
	}

	public ISearchQuery getQuery() {
		return fQuery;
	}

	public String getTooltip() {
		return null;
	}

	public void removeListener(ISearchResultListener l) {
		synchronized (fListeners) {
			fListeners.remove(l);
		}
	}

	public void fireSearchResultsChanged(SearchResultEvent event) {
		List<ISearchResultListener> listeners;
		synchronized (fListeners) {
			// Listeners are notified from a copy taken under the lock, so a listener may add or
			// remove listeners during the callback, and callbacks run without holding the lock.
			listeners = new ArrayList<ISearchResultListener>(fListeners);
		}
		for (ISearchResultListener listener : listeners) {
			listener.searchResultChanged(event);
		}
	}

	public List<TreeNode> getResults() {
		return fResults;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setResults(List<TreeNode> results) {
		fSearchFinished = true;
		fResults = results;

		IReferenceSearchQuery query = (IReferenceSearchQuery) fQuery;
		fLabel = (String) query.getSearchParameters().get("search_label");
		// A missing or empty "search_label" falls back to the unspecified-label message.
		if (fLabel == null || fLabel.equals(""))
			fLabel = Messages.message_unspecified_label;

	}

}
