package com.ibm.teamz.ref.integrity.ui.internal.search;

import java.util.List;

import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.SearchResultEvent;

/**
 * Results are JFace TreeNode objects, and each one carries links to its parent and children.
 */
public interface IReferenceSearchResult extends ISearchResult{
	List<TreeNode> getResults();

	/** Takes the results of the finished search. */
	void setResults(List<TreeNode> results);

	/** Tells the listeners (the results page) that the results changed. */
	void fireSearchResultsChanged(SearchResultEvent event);
}
