/*
 * Runs a CtxSearchQuery through NewSearchUI against a checked-in file and a connected project
 * area. A timer answers the licence dialog, and the test then reads the Search view's state.
 */
package com.ibm.teamz.supa.search.common.ui.common;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.search.common.ui.view.CtxSearchResultPage;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search2.internal.ui.SearchView;
import org.junit.jupiter.api.Test;

/**
 * A contextual search runs as an Eclipse Search query and shows in the Search view with
 * its result page; the search broker's licence check refuses the search and the query says so.
 */
class CtxSearchQueryTest {

	@Test
	void searchShowsItsResultPageAndEndsInTheLicenceRefusal() throws Exception {
		HOST.settle();
		IProjectArea area = projectArea("Payroll");
		String component = checkedInFile("pay.cbl", "MOVE WAGES TO PAY.\n")[0];
		CtxQuerySpec spec = new CtxQuerySpec("wages", Collections.singletonMap(component, "comp-pay.cbl"), "text", "Text", REPOSITORY, area, "en");
		// The query is built on the shared search services, which start the repository connections
		// manager the first time they are used.
		CtxSearchQuery query = new CtxSearchQuery(null, searchServices(), spec, "wages", true, true, true, true, "invalid request");
		AtomicReference<String> shown = new AtomicReference<String>();
		answer(Messages.CtxSearchQuery_LicenseNotGranted_TITLE, shell -> {
			shown.set(message(shell));
			snapshot(shell, "search-licence");
		}, "OK");
		// The query runs as a background job; the settle call that follows lets the job and the
		// dialog finish before the checks.
		NewSearchUI.runQueryInBackground(query);
		HOST.settle();
		assertEquals(Messages.CtxSearchQuery_LicenseNotGranted_MSG, shown.get());
		SearchView view = (SearchView) NewSearchUI.getSearchResultView();
		// assertSame shows the view holds this query's own result object.
		assertSame(query.getSearchResult(), view.getCurrentSearchResult());
		assertTrue(view.getActivePage() instanceof CtxSearchResultPage);
		// The label joins the query text, the executor label from the spec, the component name
		// from the map and the match count, which is 0 after the refusal.
		assertEquals("'wages' - (Text,[comp-pay.cbl]) - 0 matches", ((CtxSearchResultPage) view.getActivePage()).getLabel());
	}
}
