/*
 * A search query that also carries its parameter map and reports whether any reference was found.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import java.util.HashMap;

import org.eclipse.search.ui.ISearchQuery;

public interface IReferenceSearchQuery extends ISearchQuery {
	public void setSearchParameters(HashMap<String, Object> searchParameters);
	public HashMap<String, Object> getSearchParameters();
	public boolean isReferenceFound();
}
