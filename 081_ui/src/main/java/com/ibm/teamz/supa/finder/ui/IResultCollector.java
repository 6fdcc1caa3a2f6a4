package com.ibm.teamz.supa.finder.ui;

import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;

/**
 * Interface for result collecting and dispatching by subclasses
 * 
 */
public interface IResultCollector {

	/**
	 * Called from the search thread once for each result, with the id of the search that produced
	 * it.
	 */
	public void newResult(String searchId, FinderSearchResult result);
	
}
