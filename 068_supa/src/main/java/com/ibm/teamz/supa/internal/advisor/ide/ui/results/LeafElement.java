/*
 * Common view of a result element, document-level or span, giving its file, parent resource,
 * summary, score and the matches a search result holds for it.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.ui.text.AbstractTextSearchResult;

public interface LeafElement {

	public IFile getFile();
	
	public CtxMatch [] getMatches(AbstractTextSearchResult searchResult);
	
	public int getNumberOfMatches(AbstractTextSearchResult searchResult);
	
	public IResource getParent();
	
	public String getSummary();
	
	public double getScore();
}
