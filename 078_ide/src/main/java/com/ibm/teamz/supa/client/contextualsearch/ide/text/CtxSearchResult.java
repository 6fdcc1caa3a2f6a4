/*
 * Eclipse search result holding the matches of one CtxSearchQuery; its label and icon are derived
 * from that query and its spec.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;

public class CtxSearchResult extends AbstractTextSearchResult {


	private CtxSearchQuery ctxSearchQuery;

	public CtxSearchResult(CtxSearchQuery ctxSearchQuery) {
		this.ctxSearchQuery = ctxSearchQuery;
	}

	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		return null;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return null;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// Decided on each call from the query's operation, so the icon can change once the search
		// has run.
		if (ctxSearchQuery.isDocLevelSearch()) {
			return CtxPlugin.getImageDescriptor("icons/doc_level_search.gif");
		} else {
			return CtxPlugin.getImageDescriptor("icons/span_search.gif");
		}
	}

	@Override
	public String getLabel() {
		// Query label, then executor and collections in parentheses, e.g. 'foo' - (E,C), where C
		// is the collections' string form.
		return ctxSearchQuery.getLabel()+ " - (" + ctxSearchQuery.getCtxQuerySpec().getExecutor() + "," +  ctxSearchQuery.getCtxQuerySpec().getCollections() + ")";
	}

	@Override
	public ISearchQuery getQuery() {
		return ctxSearchQuery;
	}


	@Override
	public String getTooltip() {
		return null;
	}




}
