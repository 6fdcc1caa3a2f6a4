/*
 * Holds the result tree of a translator reference search and notifies registered search-result
 * listeners of changes. The query calls setResults and then fireSearchResultsChanged. setResults
 * marks the search finished and fixes the label text, which getLabel later combines with the
 * query's referenceFound flag.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search.translators;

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

/**
 * The results of a search for references to a translator.
 */
public class TranslatorSearchResults implements IReferenceSearchResult {

	/**
	 * Guarded by its own lock; addListener skips a listener already present, so each listener is
	 * notified once per event.
	 */
	private final List<ISearchResultListener> fListeners = new ArrayList<ISearchResultListener>();
	private List<TreeNode> fResults = new ArrayList<TreeNode>();
	private boolean fSearchFinished;
	/**
	 * Must also be an IReferenceSearchQuery, because getLabel and setResults cast it.
	 */
	private ISearchQuery fQuery;
	private String fLabel;
	
	public TranslatorSearchResults(ISearchQuery query) {
		this.fQuery = query;
	}
	
	public void addListener(ISearchResultListener l) {
		synchronized(fListeners) {
			if (!fListeners.contains(l)) {
				fListeners.add(l);
			}
		}

	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getLabel() {
		String resultsStr = ""; //$NON-NLS-1$
		IReferenceSearchQuery query = (IReferenceSearchQuery) fQuery;
		// Before setResults the label reports an incomplete search. Afterwards it shows fLabel,
		// worded by whether a reference was found.
		if (!fSearchFinished) {
			resultsStr = Messages.results_message_search_not_complete;
        } else if (!query.isReferenceFound()) {
        	resultsStr = NLS.bind(Messages.results_message_no_ref_translator_label , fLabel);
        } else {
        	resultsStr = NLS.bind(Messages.results_message_translator_label, fLabel);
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
		synchronized(fListeners) {
			fListeners.remove(l);
		}
	}

	public void fireSearchResultsChanged(SearchResultEvent event) {
		List<ISearchResultListener> listeners;
		synchronized(fListeners) {
			// Listeners are notified from a snapshot taken under the lock. A listener may
			// therefore add or remove listeners while being notified without disturbing the loop,
			// and the lock is not held during callbacks.
			listeners = new ArrayList<ISearchResultListener>(fListeners);
		}
		for (ISearchResultListener listener : listeners) {
			listener.searchResultChanged(event);
		}

	}

	public List<TreeNode> getResults() {
		return fResults;
	}

	public void setResults(List<TreeNode> result) {
		fSearchFinished = true;
		// Stores the caller's list itself; getResults returns that same list.
		fResults = result;		
		IReferenceSearchQuery query = (IReferenceSearchQuery) fQuery;
		fLabel = (String) query.getSearchParameters().get("search_label");
		
		// A missing or empty "search_label" parameter falls back to the unspecified-label message.
		if (fLabel == null || fLabel.length() == 0) {
			fLabel = Messages.message_unspecified_label;
		}
	}

}
