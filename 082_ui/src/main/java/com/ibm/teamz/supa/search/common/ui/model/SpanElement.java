/*
 * Tree leaf for a search hit that covers a range of lines within one file. It stores the start and
 * end lines together with the summary, scores and owning CtxMatch.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class SpanElement implements LeafElement {
	private final String id;
	private final IResource parent;
	private final StyledString styledSummary;
	private final double score;
	private final int startLine;
	private final int endLine;
	private final double readablescore;
	private final Match match;

	public SpanElement(Match match, String id, IResource parent, StyledString styledSummary, double score, double readablescore, int startLine, int endLine) {
		this.match=match;
		this.id=id;
		this.parent=parent;
		this.score=score;
		this.startLine=startLine;
		this.endLine=endLine;
		this.readablescore=readablescore;
		this.styledSummary=styledSummary;
	}

    @Override
	public CtxMatch[] getMatches(AbstractTextSearchResult result) {
		List<CtxMatch> res = new ArrayList<CtxMatch>();
		// Looks up matches keyed by this element, which CtxMatch.getElement returns, and keeps
		// only CtxMatch instances, so the array can hold fewer entries than getNumberOfMatches.
		Match[] matches = result.getMatches(this);
		for (int i=0;i<matches.length;i++){
			if (matches[i] instanceof CtxMatch){
				CtxMatch curr = (CtxMatch)matches[i];
				res.add(curr);
			}
		}
		return res.toArray(new CtxMatch[res.size()]);
    }

    @Override
	public int getNumberOfMatches(AbstractTextSearchResult result) {
		return result.getMatchCount(this);
	}

	@Override
	public IResource getParent() {
		return parent;
	}

	@Override
	public double getScore() {
		return score;
	}
	
	@Override
	public double getReadablescore() {
		return readablescore;
	}

	@Override
	public IFile getFile() {
		// The parent is the hit's own file, which CtxMatch passes in; any other resource would
		// make this cast throw ClassCastException.
		return (IFile) parent;
	}

	/**
	 * The line numbers are stored as the server result gave them; nothing here checks their order
	 * or range.
	 */
	public int getStartLine() {
		return startLine;
	}

	public int getEndLine() {
		return endLine;
	}

	@Override
	public StyledString getStyledSummary() {
		return styledSummary;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public Match getMatch() {
		return match;
	}
}
