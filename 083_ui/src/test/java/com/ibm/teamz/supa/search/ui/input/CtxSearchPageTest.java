package com.ibm.teamz.supa.search.ui.input;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.supa.search.ui.Activator;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.search.internal.ui.SearchDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;

/**
 * The contextual search page of the Search dialog asks the server for the connected
 * project area's components and executors; the licence check refuses them, and the page says so.
 */
class CtxSearchPageTest {

	@Test
	void pageShowsTheLicenceRefusalAndRefusesAnEmptyQuery() throws Exception {
		HOST.settle();
		projectArea("Payroll");
		SearchDialog dialog = new SearchDialog(HOST.getWindow(), CtxSearchPage.EXTENSION_POINT_ID);
		dialog.setBlockOnOpen(false);
		dialog.open();
		HOST.settle();
		CtxSearchPage page = (CtxSearchPage) dialog.getSelectedPage();
		assertEquals(SearchMessages.CtxSearchPage_NO_CLIENT_ACCESS_LICENSE_CONTACT_ADMINISTRATOR, Activator.searchPageLatestMessage.getMsg());
		snapshot(dialog.getShell(), "search-page-licence");

		find(dialog.getShell(), Combo.class, null).setText("   ");
		assertFalse(page.performAction());
		dialog.close();
	}

	/** The Quick Search view (081) shows a link to the page before its first search; following it opens the page. */
	@Test
	void quickSearchViewLinksToThePage() throws Exception {
		HOST.settle();
		IViewPart view = HOST.getPage().showView("com.ibm.teamz.supa.quick.search.view");
		Link link = find(view.getSite().getShell(), Link.class, null);
		assertTrue(link.getText().contains("<a>"), link.getText());
		AtomicReference<Object> shown = new AtomicReference<Object>();
		answer("Search", shell -> shown.set(((SearchDialog) shell.getData()).getSelectedPage()), "Cancel");
		link.notifyListeners(SWT.Selection, new Event());
		assertInstanceOf(CtxSearchPage.class, shown.get());
	}
}
