/*
 * Common view over document-level and line-span hits, so callers can read file, parent, summary,
 * score and match counts without knowing which kind they have.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.search.ui.text.AbstractTextSearchResult;

public interface LeafElement {

	/**
	 * Returns the matches the given result stores under this leaf, as CtxMatch objects.
	 */
	public CtxMatch[] getMatches(AbstractTextSearchResult result);
	
	public int getNumberOfMatches(AbstractTextSearchResult result);

	public IResource getParent();

	public String getSummary();

	public double getScore();

	public IFile getFile();



}
