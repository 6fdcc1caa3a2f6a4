/*
 * Collects the matches of one contextual search and keeps two extra views of them. Every match
 * reaches the superclass store. For a CtxMatch, a LeafElement element also joins a list ordered by
 * score, which serves the next, previous and highest lookups, and a SpanElement element may raise
 * its file's best score in a map. The list is sorted lazily: changes mark it dirty and the next
 * lookup sorts it first. The list and the dirty flag are guarded by locking on the list itself.
 */
package com.ibm.teamz.supa.search.common.ui.common;

import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.model.CtxMatch;
import com.ibm.teamz.supa.search.common.ui.model.LeafElement;
import com.ibm.teamz.supa.search.common.ui.model.SpanElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;
import org.eclipse.search.ui.text.Match;

/**
 * Represents a Search Result returned from a Contextual Search Query (Span/Doc
 * Level)
 * 
 */
public class CtxSearchResult extends AbstractTextSearchResult {

	/**
	 * Highest readable span score seen per file; entries only grow, until removeAll clears the
	 * map.
	 */
	private Map<IFile, Double> filesToMaxScore;
	private CtxSearchQuery ctxSearchQuery;
	/**
	 * Dirty flag, set whenever the leaf list changes and cleared by sortAllMatches, so lookups
	 * sort at most once per batch of changes.
	 */
	private volatile boolean aNeedForResorting;
	private List<LeafElement> allMatchs; // Sorted by score when needed
	/**
	 * One-way flag set by selectionOccurred; removeAll does not reset it.
	 */
	private boolean thereWasASelection;
	private final boolean showExecutorsInLabel;
	private final Map<String, String> collectionsIdNameMap;

	public CtxSearchResult(Map<String, String> collectionsIdNameMap, CtxSearchQuery ctxSearchQuery, boolean showExecutorsInLabel) {
		this.collectionsIdNameMap = collectionsIdNameMap;
		this.showExecutorsInLabel = showExecutorsInLabel;
		filesToMaxScore = new HashMap<IFile, Double>();
		this.ctxSearchQuery = ctxSearchQuery;
		allMatchs = new ArrayList<LeafElement>();
		aNeedForResorting = true;
		thereWasASelection = false;
	}

	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		// Returning null gives the search framework no adapter for showing these matches in
		// editors.
		return null;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return null;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// Picks the icon from the query's search type; a null, UNKNOWN or any other type gives no
		// icon.
		CtxSearchQuery.SearchType searchType = ctxSearchQuery.getSearchType();
		if (searchType == null) {
			return null;
		}

		if (searchType == CtxSearchQuery.SearchType.UNKNOWN)
			return null;
		if (searchType == CtxSearchQuery.SearchType.SPAN)
			return Activator.getImageDescriptor("icons/span_match.gif");
		if (searchType == CtxSearchQuery.SearchType.DOC)
			return Activator.getImageDescriptor("icons/doc_level_search.gif");
		return null;
	}

	@Override
	public String getLabel() {
		String searchQueryLabel = ctxSearchQuery.getQueryLabel();

		// Builds label - (executors,components): query label foo, executors E and components C
		// give foo - (E,C), or foo - (C) without executors; a null query label shows as null
		// through String.valueOf.
		if (showExecutorsInLabel) {
		    return (new StringBuilder(String.valueOf(searchQueryLabel))).append(" - (")//$NON-NLS-1$
		    		.append(ctxSearchQuery.getExecutorInfoLabel()).append(",")//$NON-NLS-1$
		    		.append(ctxSearchQuery.getComponentsInfoLabel()).append(")").toString();//$NON-NLS-1$
		} else {
			return (new StringBuilder(String.valueOf(searchQueryLabel))).append(" - (")//$NON-NLS-1$
					.append(ctxSearchQuery.getComponentsInfoLabel()).append(")").toString();//$NON-NLS-1$
		}
	}

	@Override
	public ISearchQuery getQuery() {
		return ctxSearchQuery;
	}
	
	@Override
	public String getTooltip() {
		return null;
	}

	@Override
	public void addMatch(Match match) {
		if (match instanceof CtxMatch) {
			CtxMatch ctxMatch = (CtxMatch) match;
			Object element = ctxMatch.getElement();
			if (element instanceof LeafElement) {
				synchronized (allMatchs) {
					aNeedForResorting = true;
					allMatchs.add((LeafElement) element);
				}
			}
			// Keeps the maximum per file: spans of one file scoring 3.0, then 5.0, then 4.0 leave
			// 5.0 in the map.
			if (element instanceof SpanElement) {
				SpanElement spanElement = (SpanElement) element;
				IFile file = spanElement.getFile();
				double score = spanElement.getReadablescore();
				Double curScore = filesToMaxScore.get(file);
				if (curScore == null || curScore < score) {
					filesToMaxScore.put(file, score);
				}
			}
		}
		super.addMatch(match);
	}

	public Map<IFile, Double> getFilesToMaxScore() {
		return filesToMaxScore;
	}

	public Double getFileToScore(IResource resource) {
		return filesToMaxScore.get(resource);
	}

	public LeafElement getHighestByScore() {
		synchronized (allMatchs) {
			if (allMatchs == null || allMatchs.size() == 0) {
				return null;
			}
			if (aNeedForResorting) {
				sortAllMatches();
			}
			// After sorting, index 0 holds the highest score.
			return allMatchs.get(0);
		}
	}

	public LeafElement getNextMatchByScore(LeafElement curMatch) {
		synchronized (allMatchs) {
			if (allMatchs == null || allMatchs.size() == 0) {
				return null;
			}

			if (aNeedForResorting) {
				sortAllMatches();
			}

			if (curMatch == null) {
				return allMatchs.get(0);
			}

			// The position is found by equals; the last match, or one no longer in the list, gives
			// null rather than a neighbour.
			int index = allMatchs.indexOf(curMatch);
			if (index != -1) {
				if (allMatchs.size() > index + 1) {
					return allMatchs.get(index + 1);
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the previous match for the specified curMatch. If there is no
	 * match - null will be returned
	 */
	public LeafElement getPrevMatchByScore(LeafElement curMatch) {
		synchronized (allMatchs) {
			if (allMatchs == null || allMatchs.size() == 0) {
				return null;
			}

			if (aNeedForResorting) {
				sortAllMatches();
			}

			// With no current match, stepping backwards starts from the lowest-scored match, the
			// mirror of getNextMatchByScore returning the first.
			if (curMatch == null) {
				return allMatchs.get(allMatchs.size() - 1);
			}

			int index = allMatchs.indexOf(curMatch);
			if (index == 0 || index == -1) {
				return null;
			} else {
				return allMatchs.get(index - 1);
			}
		}
	}

	private void sortAllMatches() {
		// Orders by score descending and breaks ties by id ascending, so equal scores get a fixed
		// order: scores 0.9 (id b), 0.5 (id c) and 0.9 (id a) sort to a, b, c.
		Collections.sort(allMatchs, new Comparator<LeafElement>() {
			@Override
			public int compare(final LeafElement o1, final LeafElement o2) {
				if (o2.getScore() > o1.getScore()) {
					return 1;
				} else if (o2.getScore() < o1.getScore()) {
					return -1;
				} else {
					return o1.getId().compareTo(o2.getId());
				}
			}
		});

		aNeedForResorting = false;
	}

	public void selectionOccurred() {
		thereWasASelection = true;
	}

	public boolean thereWasASelection() {
		return thereWasASelection;
	}

	@Override
	public void removeMatches(Match[] matches) {
		synchronized (allMatchs) {
			if (matches != null) {
				for (Match match : matches) {
					// Only LeafElement matches are in the list; each removal marks it dirty before
					// the superclass drops the matches.
					if (match != null && match.getElement() instanceof LeafElement) {
						aNeedForResorting = true;
						allMatchs.remove(match.getElement());
					}
				}
			}
		}
		super.removeMatches(matches);
	}

	@Override
	public void removeAll() {
		filesToMaxScore.clear();
		synchronized (allMatchs) {
			allMatchs.clear();
		}
		super.removeAll();
	}

	public Map<String, String> getCollectionsIdNameMap() {
		return collectionsIdNameMap;
	}

}
