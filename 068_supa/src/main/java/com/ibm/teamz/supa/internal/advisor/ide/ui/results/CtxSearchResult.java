/*
 * Search result for one CtxSearchQuery: it gives the search view its label, icon and query and, as
 * matches are added, records for each file the highest score among its span matches. Doc-level
 * matches are stored without touching that map. The map lives as long as this object and is read
 * through getFilesToMaxScore and getFileToScore.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import com.ibm.teamz.supa.advisor.ide.ui.Activator;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;
import org.eclipse.search.ui.text.Match;

public class CtxSearchResult extends AbstractTextSearchResult {

	private CtxSearchQuery ctxSearchQuery;
	
	/**
	 * Keyed by the file a span refers to; holds only files that had at least one span match.
	 */
	private Map<IFile, Double> filesToMaxScore = new HashMap<IFile, Double>();

	public CtxSearchResult(CtxSearchQuery ctxSearchQuery) {

		this.ctxSearchQuery = ctxSearchQuery;
	}

	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		// No adapter: matches are not tied to editors.
		return null;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return null;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// The icon follows the last operation's doc-level flag, which reads false until run has
		// executed an operation.
		if(ctxSearchQuery.isDocLevelSearch()) {
		return Activator.getImageDescriptor("icons/doc_level_search.gif"); //$NON-NLS-1$
	} else {
		return Activator.getImageDescriptor("icons/span_search.gif"); //$NON-NLS-1$
	}
		}

	@Override
	public String getLabel() {
		// Gives the quoted query label, then the collections object's toString in parentheses.
		return new StringBuilder(ctxSearchQuery.getLabel()).append(" - (").append(ctxSearchQuery.getCtxQuerySpec().getCollections()).append(")").toString(); //$NON-NLS-1$  //$NON-NLS-2$
	}

	@Override
	public ISearchQuery getQuery() {
		return ctxSearchQuery;
	}

	@Override
	public String getTooltip() {
		return null;
	}
	
	/**
	 * Adds a match to this search result, keeping the max score per file for span matches
	 * @param match
	 */
	public void addMatch(Match match) {
		//keep the max score per file for span matches
        if(match instanceof CtxMatch){
			CtxMatch ctxMatch = (CtxMatch)match;
			Object element = ctxMatch.getElement();
			if(element instanceof SpanElement){
				SpanElement spanElement = (SpanElement)element;
				Double curScore = filesToMaxScore.get(spanElement.getFile());
				// Only a strictly higher score replaces, so span scores 0.4, 0.9, 0.9 leave 0.9
				// after the second match; the first span for a file always stores its score.
				if(curScore == null || curScore < spanElement.getScore()) {
					// score is better
					filesToMaxScore.put(spanElement.getFile(), spanElement.getScore());
				}
			}
			
		}
		// Every match, span or doc-level, still goes to the superclass, which stores it under its
		// element.
		super.addMatch(match);
	}
	

	public Map<IFile, Double> getFilesToMaxScore() {
		// Returns the live map, so callers see later additions.
		return filesToMaxScore;
	}
	
	public Double getFileToScore(IResource resource) {
		// Returns null for a resource with no span match.
		return filesToMaxScore.get(resource);
	}
}
