/*
 * Lets the search page push changed match elements, or a full reset, to its content provider.
 */
package com.ibm.teamz.supa.search.common.ui.view;

public interface ICtxSearchContentProvider {

	public void elementsChanged(Object[] updatedElements);
	public void clear();
}
