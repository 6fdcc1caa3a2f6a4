/*
 * Starts advise searches in the background through the Eclipse search UI. It runs only
 * CtxSearchQuery instances; null or any other query type returns false without running.
 */
package com.ibm.teamz.supa.advisor.ui.query;

import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;

import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.NewSearchUI;

public class ExecuteAdviseQuery {
	
	public synchronized static boolean execute(ISearchQuery ctxSearchQuery) {
		if ((ctxSearchQuery != null) && (ctxSearchQuery instanceof CtxSearchQuery)) {
			NewSearchUI.runQueryInBackground(ctxSearchQuery);
			return true;
		} else {
			return false;
		}
	}

}
