/*
 * Starts a search query in the background through the Eclipse search UI, but only when it is a
 * CtxSearchQuery; execute returns whether it did so.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.query;

import com.ibm.teamz.supa.internal.advisor.ide.ui.results.CtxSearchQuery;

import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;

public class ExecuteAdviseQuery {

	public static synchronized boolean execute(ISearchQuery ctxSearchQuery) {
		if (ctxSearchQuery != null && ctxSearchQuery instanceof CtxSearchQuery) {
			NewSearchUI.runQueryInBackground(ctxSearchQuery);
			return true;
		}

		return false;
	}

}
