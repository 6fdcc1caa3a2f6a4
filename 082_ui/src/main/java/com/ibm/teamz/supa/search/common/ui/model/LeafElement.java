/*
 * Common view of a search hit, whole-file or line span, that a CtxMatch reports as its element. It
 * lets the view read the file, summary, scores and sibling matches without knowing which kind it
 * has.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

public interface LeafElement {
	public IFile getFile();

	public CtxMatch[] getMatches(AbstractTextSearchResult result);

	public int getNumberOfMatches(AbstractTextSearchResult result);

	public IResource getParent();

	public StyledString getStyledSummary();

	public double getScore();

	public double getReadablescore();

	public String getId();

	public Match getMatch();
}
