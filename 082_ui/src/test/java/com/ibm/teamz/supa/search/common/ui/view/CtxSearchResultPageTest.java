package com.ibm.teamz.supa.search.common.ui.view;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.teamz.supa.client.core.actions.CtxQuerySpec;
import com.ibm.teamz.supa.search.common.ui.common.CtxSearchQuery;
import com.ibm.teamz.supa.search.common.ui.common.Messages;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search2.internal.ui.SearchView;
import org.junit.jupiter.api.Test;

/**
 * The result page of a contextual search, switched to "Show by Score" with its own tool-bar
 * action, lists what the search found. The search broker's licence check refuses the search, so
 * the page lists no result (no result is made up here).
 */
class CtxSearchResultPageTest {

	@Test
	void byScoreListsNothingOnceTheLicenceRefusesTheSearch() throws Exception {
		HOST.settle();
		String component = checkedInFile("wages.cbl", "MOVE A TO B.\n")[0];
		CtxQuerySpec spec = new CtxQuerySpec("MOVE", Collections.singletonMap(component, "payroll"), "text", "Text", REPOSITORY, null, "en");
		AtomicReference<String> shown = new AtomicReference<String>();
		answer(Messages.CtxSearchQuery_LicenseNotGranted_TITLE, shell -> shown.set(message(shell)), "OK");
		NewSearchUI.runQueryInBackground(new CtxSearchQuery(null, searchServices(), spec, "MOVE", true, true, true, true, "invalid request"));
		HOST.settle();
		assertEquals(Messages.CtxSearchQuery_LicenseNotGranted_MSG, shown.get());

		CtxSearchResultPage page = (CtxSearchResultPage) ((SearchView) NewSearchUI.getSearchResultView()).getActivePage();
		click(page.getSite().getShell(), SearchMessages.ScoreViewAction_tooltip);
		HOST.settle();
		assertEquals(AbstractTextSearchViewPage.FLAG_LAYOUT_FLAT, page.getLayout());
		assertEquals(0, page.getTableViewer().getTable().getItemCount());
		assertEquals("'MOVE' - (Text,[payroll]) - 0 matches", page.getLabel());
		snapshot(page.getTableViewer().getTable().getShell(), "result-page-by-score");
	}

	@Test
	void aSummaryKeepsTheSpaceAfterItsOnlyTag() {
		assertEquals("MOVE WAGES TO PAY.", StyledStringUtils.supaSummaryAsStyledString("MOVE WAGES<BR> TO PAY.").getString());
	}
}
