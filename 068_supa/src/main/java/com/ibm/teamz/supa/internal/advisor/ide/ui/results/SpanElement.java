/*
 * Tree element for a result covering a line range in a file, holding the file as its parent plus
 * summary, score and start and end lines. Like the doc-level element, it finds its matches by
 * asking the search result for those stored under itself.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class SpanElement implements LeafElement{


	private final IResource parent;
	
	private final String summary;
	
	private final double score;
	
	private final int startLine;
	
	private final int endLine;
	
	/**
	 * parent must be an IFile, because getFile casts it; CtxMatch passes the matched file here.
	 */
	public SpanElement(IResource parent, String summary, double score, int startLine, int endLine){
		this.parent = parent;
		this.summary = summary;
		this.score = score;
		this.startLine = startLine;
		this.endLine = endLine;
	}
	
	@Override
	public CtxMatch[] getMatches(AbstractTextSearchResult result) {
		List<CtxMatch> res = new ArrayList<CtxMatch>();
		// Lookup uses this object as key, since equals is not overridden; the cast assumes only
		// CtxMatch objects are stored here.
		Match[] matches = result.getMatches(this);
		for(int i = 0; i < matches.length; i++) {
			CtxMatch curr = (CtxMatch) matches[i];
			res.add(curr);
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
	public String getSummary() {
		return summary;
	}

	@Override
	public double getScore() {
		return score;
	}

	@Override
	public IFile getFile() {
		// Throws ClassCastException if the parent was not an IFile.
		return (IFile)parent;
	}

	public int getStartLine() {
		return startLine;
	}

	public int getEndLine() {
		return endLine;
	}
}
