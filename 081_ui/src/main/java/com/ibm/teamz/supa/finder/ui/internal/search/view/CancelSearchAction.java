/*
 * Toolbar action that cancels QueryExecutor's active search when run. Its icon and tooltip come
 * from overridden getters rather than setters, so they are read from ImagePool and Messages on
 * each request.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view;

import com.ibm.teamz.supa.finder.ui.QueryExecutor;
import com.ibm.teamz.supa.finder.ui.internal.ImagePool;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class CancelSearchAction extends Action {

	ContextualSearchView view;

	public CancelSearchAction(ContextualSearchView view) {
		this.view = view;
	}

	public void run() {
		QueryExecutor.getInstance().cancelActiveSearch();
		super.run();
	}

	public ImageDescriptor getImageDescriptor() {
		return ImagePool.CANCEL_QUERY_ACTION_ICON;
	}

	public String getToolTipText() {
		return Messages.CancelSearchAction_TOOLTIP_CANCEL_SEARCH;
	}

}
