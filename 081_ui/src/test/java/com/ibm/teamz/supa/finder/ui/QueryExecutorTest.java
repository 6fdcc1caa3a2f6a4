/*
 * Three checks share the workbench and repository that SearchWorkbench starts once. The first
 * sends a quick search through the QueryExecutor singleton and checks the licence dialog and the
 * view. The second runs a QueryRunnerThread on a repository that was never logged in. The third
 * fills a two-slot MaxCapacitySortedSearchResults and then offers it a repeated result; the
 * repository appears there only as a field of each result.
 */
package com.ibm.teamz.supa.finder.ui;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.teamz.supa.finder.ui.internal.search.view.ContextualSearchView;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.FinderSearchResult;
import com.ibm.teamz.supa.finder.ui.internal.search.view.model.MaxCapacitySortedSearchResults;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.server.internal.common.v1.dto.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * Quick search runs one query over several executors in the Quick Search view; the
 * search broker's licence check refuses the query.
 */
class QueryExecutorTest {

	/**
	 * The executor IDs are listed in the same order as the labels "Code" and "Work items" that are
	 * passed beside them in the query call.
	 */
	private static final String[] EXECUTORS = { "text", SearchTypeManager.workItemExecutorId };

	@Test
	void quickSearchOpensTheViewAndEndsInTheLicenceRefusal() throws Exception {
		HOST.settle();
		IProjectArea area = projectArea("Payroll");
		// Element 0 is the component+workspace key. The map below ties it to "comp-pay.cbl", the
		// name checkedInFile gave the component.
		String component = checkedInFile("pay.cbl", "MOVE WAGES TO PAY.\n")[0];
		AtomicReference<String> shown = new AtomicReference<String>();
		// The answer is registered before the query, so the dialog poller is already running when
		// the refusal opens. The reader records the text and saves a snapshot before OK is
		// pressed.
		answer(Messages.QueryExecutor_LicenseNotGranted_TITLE, shell -> {
			shown.set(message(shell));
			snapshot(shell, "quick-search-licence");
		}, "OK");
		// The executor array is cloned, so the call gets its own copy and the constant keeps its
		// order.
		assertTrue(QueryExecutor.getInstance().runQuery(HOST.getPage(), new InternalSearchQuery("wages", REPOSITORY, area, "Payroll"),
				Collections.singletonMap(component, "comp-pay.cbl"), "invalid request", 10, EXECUTORS.clone(), new String[] { "Code", "Work items" }));
		// Lets the queued UI work, including the dialog, run before the assertions read its
		// outcome.
		HOST.settle();
		assertEquals(Messages.QueryExecutor_LicenseNotGranted_MSG, shown.get());
		ContextualSearchView view = (ContextualSearchView) HOST.getPage().findView(ContextualSearchView.VIEW_ID);
		assertEquals(com.ibm.teamz.supa.finder.ui.internal.search.view.Messages.ContextualSearchView_NO_RESULTS_DESCRIPTION, view.getContentDescription());
		assertFalse(QueryExecutor.getInstance().getSearchManager().isActiveSearchRunning());
	}

	@Test
	void aWorkItemSearchThatFailsReportsTheFailure() throws Exception {
		// the session is lost: the repository is not logged in
		QueryRunnerThread runner = new QueryRunnerThread("lost", null, null, TeamPlatform.getTeamRepositoryService().getTeamRepository("local:lost"),
				projectArea("Billing"), "wages", SearchTypeManager.workItemExecutorId, (searchId, result) -> {}, 10);
		// run() is called directly, so the search runs on the test thread and has ended before the
		// check.
		runner.run();
		assertTrue(runner.encounteredErrorsInSearch());
	}

	@Test
	void aFullCacheKeepsItsResultsWhenOneComesAgain() {
		MaxCapacitySortedSearchResults cache = new MaxCapacitySortedSearchResults(2);
		FinderSearchResult first = codeResult(1, 90), second = codeResult(2, 80);
		cache.addResult(first);
		cache.addResult(second);
		// A result equal to the first is offered while the cache is full. The expected list is
		// still first then second (score 90 above 80), with no duplicate.
		cache.addResult(codeResult(1, 90));
		assertEquals(Arrays.asList(first, second), new ArrayList<FinderSearchResult>(cache.getResults()));
	}

	private static FinderSearchResult codeResult(int line, double score) {
		return new FinderSearchResult("text", REPOSITORY, new SearchResult(line, line, "file", "state", "MOVE WAGES TO PAY.", score, false, "comp", "ws", "pay/pay.cbl"));
	}
}
