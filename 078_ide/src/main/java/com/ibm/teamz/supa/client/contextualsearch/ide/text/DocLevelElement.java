/*
 * Leaf for a hit that covers a whole file. It holds the file, the parent resource it was given,
 * the summary and the score, and the result looks up matches by this object.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public class DocLevelElement implements LeafElement{

	private final IFile  file;
	private final IResource parent;
	private final String summary;
	private final double score;

	public DocLevelElement(IFile file, IResource parent, String summary, double score) {
		this.file = file;
		this.parent = parent;
		this.summary = summary;
		this.score = score;
	}


	@Override
	public CtxMatch[] getMatches(AbstractTextSearchResult result) {
		List<CtxMatch> res = new ArrayList<CtxMatch>();
		// Leaves keep identity equality and each CtxMatch builds its own, so this lookup returns
		// the match that created this element. Every match stored here must be a CtxMatch for the
		// cast to hold.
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
		return file;
	}
}
