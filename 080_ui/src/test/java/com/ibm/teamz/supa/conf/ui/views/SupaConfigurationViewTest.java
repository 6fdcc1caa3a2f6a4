/*
 * Opens the search configuration view in the shared workbench, queues an answer for the alert,
 * then clicks Retrieve and checks the alert says there are no configuration definitions. This
 * relies on no configurations being on any engine, which ConfigurationActionsTest restores after
 * its tests. The second test hides the view and reads the manager's private notifier list by
 * reflection, to check the view removed itself.
 */
package com.ibm.teamz.supa.conf.ui.views;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientServiceManager;
import com.ibm.teamz.supa.conf.ui.Activator;

/** The configuration view retrieves the repository's search configurations; with none yet it offers to create one. */
class SupaConfigurationViewTest {

	@Test
	void retrievingWithoutConfigurationsOffersToCreateOne() throws Exception {
		HOST.settle();
		SupaConfigurationView view = (SupaConfigurationView) HOST.getPage().showView("com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView");
		HOST.settle();
		AtomicReference<String> shown = new AtomicReference<String>();
		// Queued before the click, because the alert is modal and would block `click` until it
		// closes.
		answer(ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_Title, shell -> {
			shown.set(message(shell));
			snapshot(shell, "configurations-none");
		}, "OK");
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_RETRIEVE_CONFIGURATIONS);
		HOST.settle();
		assertEquals(ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_there_are_no_configuration_definitions, shown.get());
	}

	/** A closed view is no longer told of logins and logouts. */
	@Test
	void aClosedViewIsNoLongerNotified() throws Exception {
		HOST.settle();
		SupaConfigurationView view = (SupaConfigurationView) HOST.getPage().showView("com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView");
		HOST.settle();
		HOST.getPage().hideView(view);
		HOST.settle();
		// Read by field name through reflection, so renaming that field in
		// SupaClientServiceManager breaks this test.
		Field notifiers = SupaClientServiceManager.class.getDeclaredField("supaServiceConnectionsChangeNotifiers");
		notifiers.setAccessible(true);
		assertFalse(((List<?>) notifiers.get(Activator.getClientServiceManager())).contains(view));
	}
}
