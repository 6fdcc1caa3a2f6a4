/*
 * Holds the tree produced by a language definition query and notifies registered search listeners
 * when it changes. The query calls setResults and then fireSearchResultsChanged. setResults marks
 * the search finished and caches the label from the query's "search_label" parameter. Until then
 * getLabel shows a not-complete message; afterwards it picks its message by the query's
 * isReferenceFound.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.langdefs;

import com.ibm.teamz.ref.integrity.ui.internal.nls.Messages;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchQuery;
import com.ibm.teamz.ref.integrity.ui.internal.search.IReferenceSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.osgi.util.NLS;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResultListener;
import org.eclipse.search.ui.SearchResultEvent;

public class LanguageDefinitionSearchResults implements IReferenceSearchResult {

	/**
	 * Every read and write of this list is synchronized on the list itself.
	 */
	private final List<ISearchResultListener> fListeners = new ArrayList<ISearchResultListener>();
	private List<TreeNode> fResults = new ArrayList<TreeNode>();
	private boolean fSearchFinished;
	private ISearchQuery fQuery;
	private String fLabel;

	public LanguageDefinitionSearchResults(ISearchQuery query) {
		this.fQuery = query;
	}
	
	@Override
	public void addListener(ISearchResultListener l) {
		synchronized(fListeners){
			// A listener added twice is registered only once.
			if (!fListeners.contains(l)){
				fListeners.add(l);
			}
		}
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getLabel() {
		String resultsStr = "";
		// The query passed to the constructor must be an IReferenceSearchQuery, or this cast
		// fails.
		IReferenceSearchQuery query = ((IReferenceSearchQuery)fQuery);
		if (!fSearchFinished) {
			resultsStr = Messages.results_message_search_not_complete;
		} else {
			if (!query.isReferenceFound()) {
				resultsStr = NLS.bind(
						Messages.results_message_no_ref_lang_def_label,
						fLabel);
			} else {
				resultsStr = NLS.bind(
						Messages.results_message_lang_def_label, fLabel);
			}
		}
		return resultsStr;
	}

	@Override
	public ISearchQuery getQuery() {
		return fQuery;
	}

	@Override
	public String getTooltip() {
		return null;
	}

	@Override
	public void removeListener(ISearchResultListener l) {
		synchronized(fListeners){
			fListeners.remove(l);
		}
	}

	@Override
	public void fireSearchResultsChanged(SearchResultEvent event) {
		List<ISearchResultListener> listeners;
		synchronized(fListeners){
			// Listeners are called on a copy taken under the lock, so the lock is not held during
			// callbacks. A listener may also add or remove listeners without disturbing the loop.
			listeners = new ArrayList<ISearchResultListener>(fListeners);
		}
		for (Iterator<ISearchResultListener> iterator = listeners.iterator(); iterator.hasNext();) {
			ISearchResultListener listener = iterator.next();
			listener.searchResultChanged(event);
		}
	}
	
	/**
	 * Returns the stored list itself; before the first setResults it is an empty list.
	 */
	public List<TreeNode> getResults(){
		return fResults;
	}
	
	@Override
	public void setResults(List<TreeNode> results) {
		// Marks the search finished. fLabel falls back to the unspecified label for a null or
		// empty "search_label", and getLabel uses fLabel once the search is finished.
		fSearchFinished = true;
		fResults = results;
		IReferenceSearchQuery query = ((IReferenceSearchQuery)fQuery);
		HashMap<String, Object> parameters = query.getSearchParameters();
		fLabel = (String) parameters.get("search_label");
		if (fLabel == null || fLabel.equals("")) {
			fLabel = Messages.message_unspecified_label;
		}
	}
	
	

}
