/*
 * Tree leaf for a search hit that covers a whole file. It holds the file, its parent container,
 * the summary and scores, and the CtxMatch that created it.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class DocLevelElement implements LeafElement {
	private final String id;
	private final IFile file;
	private final IResource parent;
	private final StyledString styledSummary;
	private final double score;
	private final double readablescore;
	private final Match match;

	public DocLevelElement(Match match, String id, IFile file, IResource parent, StyledString styledSummary, double score, double readablescore) {
		this.match=match;
		this.id=id;
		this.file=file;
		this.parent=parent;
		this.score=score;
		this.readablescore=readablescore;
		this.styledSummary=styledSummary;
	}

    @Override
	public CtxMatch[] getMatches(AbstractTextSearchResult result) {
		List<CtxMatch> res = new ArrayList<CtxMatch>();
		// The search result is keyed by this object, since CtxMatch.getElement returns it; without
		// an equals override, each element is its own key.
		Match[] matches = result.getMatches(this);
		for (int i=0;i<matches.length;i++){
			// Other match types are skipped, so the array may be shorter than getNumberOfMatches
			// reports.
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
		// CtxMatch passes the file's parent here, not the file itself as it does for SpanElement.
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
		return file;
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
