/*
 * Leaf for a hit that covers a line range of a file. Unlike the document-level leaf, its parent is
 * the file itself, and getFile returns it by casting.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class SpanElement implements LeafElement {

	/**
	 * Holds the hit's file, as CtxMatch passes it; getFile relies on this being an IFile.
	 */
	private final IResource parent;


	private final String summary;
	private final double score;
	/**
	 * Line numbers are kept exactly as received from the server result; they are not checked or
	 * ordered here.
	 */
	private final int startLine;
	private final int endLine;
	
	public SpanElement(IResource parent, String summary, double score, int startLine, int endLine) {
		this.parent = parent;
		this.summary = summary;
		this.score = score;
		this.startLine = startLine;
		this.endLine = endLine;
	}

	
	@Override
	public CtxMatch[] getMatches(AbstractTextSearchResult result) {
		List<CtxMatch> res = new ArrayList<CtxMatch>();
		// Finds matches stored under this exact object. Since each CtxMatch builds its own leaf,
		// that is normally the one match that created it.
		Match[] matches = result.getMatches(this);
		for (int i = 0; i < matches.length; i++) {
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


	public String getSummary() {
		return summary;
	}


	public double getScore() {
		return score;
	}


	public IFile getFile() {
		// The cast succeeds only when the parent passed to the constructor is an IFile.
		return (IFile)this.parent;
	}


	public int getStartLine() {
		return startLine;
	}


	public int getEndLine() {
		return endLine;
	}

}
