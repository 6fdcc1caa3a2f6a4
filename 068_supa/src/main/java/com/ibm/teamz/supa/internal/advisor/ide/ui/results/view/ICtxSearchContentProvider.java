package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

/**
 * Contract for refreshing changed elements or dropping all content.
 */
public interface ICtxSearchContentProvider {
	
	public void elementsChanged(Object[] objects);
	
	public void clear();

}
