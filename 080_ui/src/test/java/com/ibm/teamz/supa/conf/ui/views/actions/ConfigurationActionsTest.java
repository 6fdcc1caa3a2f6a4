/*
 * Creates, edits and deletes configurations through the view's actions against a search engine
 * started on the shared repository. The engine, the view and one stream are set up once and shared
 * by all tests. Each test adds its own component to the stream under a distinct name, so their
 * configurations never collide. Modal dialogs are answered by queuing `answer` calls before the
 * click that opens them. The service is used directly to set up state and to check what reached
 * the engine, and the engine's configurations are removed afterwards.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.editors.ConfUIEditorMessage;
import com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor;
import com.ibm.teamz.supa.conf.ui.views.ConfUIViewMessage;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.engine.SearchEngine;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The search configurations view creates, edits and deletes the configuration of a
 * component on a running search engine (the engine stand-in, stubs/search-engine).
 */
class ConfigurationActionsTest {

	private static SearchEngine engine;
	private static SupaConfigurationView view;
	private static IWorkspace stream;

	@BeforeAll
	static void engineAndView() throws Exception {
		HOST.settle();
		// The engine logs in on the same repository URI the workbench uses, so the view's service
		// reaches it.
		engine = new SearchEngine(REPOSITORY.getRepositoryURI(), "engine-payroll");
		engine.start(true);
		IProjectArea area = projectArea("Payroll");
		// The stream belongs to the "Payroll" area; components are added to it per test.
		stream = Server.getService(IScmService.class).createWorkspace(area, "Payroll Stream", null, true, null);
		view = (SupaConfigurationView) HOST.getPage().showView("com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView");
		HOST.settle();
	}

	/** The engine forgets the configurations made here (the other tests of the view start without any), then stops. */
	@AfterAll
	static void stopEngine() throws Exception {
		// Every configuration the engine reports is removed, by engine id, stream and component.
		for (IConfiguration configuration : service().getAllConfigurations()) {
			service().removeComponentConfiguration(engineId(), configuration.getWorkspaceUUIDValue(), configuration.getComponentUUIDValue());
		}
		engine.stop();
	}

	/** The user picks the engine, the stream and its component; the configuration made on the engine opens. */
	@Test
	void createsTheConfigurationOfAComponentAndOpensIt() throws Exception {
		String component = component("payroll-app");
		AtomicReference<Shell> creation = new AtomicReference<Shell>();
		// The creation dialog is kept so its OK can be pressed once the component selector has
		// closed.
		answer(com.ibm.teamz.supa.conf.ui.editors.Messages.ConfigurationCreationDialog_DialogTitle_Create_now_configuration, shell -> {
			creation.set(shell);
			answer("Select a Stream", stream -> {
			}, "OK");
			answer(com.ibm.teamz.supa.conf.ui.editors.Messages.ComponentSelector_DialogTitle_Component_Selector, selector -> {
				Combo components = find(selector, Combo.class, null);
				components.select(components.indexOf("payroll-app"));
				components.notifyListeners(SWT.Modify, new Event());
				// Runs 100 ms later, after the answer has pressed the selector's OK.
				HOST.getDisplay().timerExec(100, () -> press(creation.get(), "OK"));
			}, "OK");
		}, com.ibm.teamz.supa.conf.ui.editors.Messages.ConfigurationCreationDialog_Btn_Select);
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_MAKE_NEW_CONFIGURATION);
		HOST.settle();
		// Looked up on the engine by its session id and the component UUID.
		IConfiguration created = service().getComponentConfiguration(engineId(), component);
		assertNotNull(created);
		// The configuration records the identifier of the engine it was made on.
		assertEquals(engine.identifier(), created.getSJXIdentifier());
		SupaConfigurationEditor editor = (SupaConfigurationEditor) HOST.getPage().getActiveEditor();
		// The editor that opened shows the new configuration.
		assertEquals(component, editor.getOldConfiguration().getComponentUUIDValue());
		assertTrue(row(component) >= 0);
		snapshot(HOST.newestShell(), "configuration-created");
		HOST.getPage().closeEditor(editor, false);
	}

	/** The inclusion rules are edited in the editor and saved to the engine; rules that are not +/- lines are refused. */
	@Test
	void savesEditedInclusionRulesAndRefusesMalformedOnes() throws Exception {
		String component = configured("payroll-batch");
		select(component);
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_OPEN_CONFIGURATION);
		HOST.settle();
		SupaConfigurationEditor editor = (SupaConfigurationEditor) HOST.getPage().getActiveEditor();
		Shell shell = editor.getSite().getShell();
		Text rules = rules(shell);

		// "*.cbl" has no leading + or -, so the save is refused and Save stays enabled for another
		// try.
		rules.setText("*.cbl");
		AtomicReference<String> refused = new AtomicReference<String>();
		answer(ConfUIEditorMessage.SaveEditorAction_AlertMsg_Title, alert -> refused.set(message(alert)), "OK");
		press(shell, ConfUIEditorMessage.ConfEditorBtnSave);
		HOST.settle();
		assertEquals(ConfUIEditorMessage.SaveEditorAction_AlertMsg_save_operation_failed_check_inclusion_rules, refused.get());
		assertTrue(find(shell, Button.class, ConfUIEditorMessage.ConfEditorBtnSave).isEnabled());

		// Each line starts with + or -, so this save goes through to the engine.
		rules.setText("+*.cbl\n-test/*");
		snapshot(shell, "configuration-edited");
		answer(ConfUIEditorMessage.SaveEditorAction_InfoMsg_Title, notice -> {
		}, "OK"); // the notice that the engine rebuilds its index
		press(shell, ConfUIEditorMessage.ConfEditorBtnSave);
		HOST.settle();
		// The engine stores the rules text exactly as typed, newline included.
		assertEquals("+*.cbl\n-test/*", service().getComponentConfiguration(engineId(), component).getInclusionRules());
		HOST.getPage().closeEditor(editor, false);
	}

	/** The selected configuration is deleted on the engine once the user confirms; one the engine refuses stays. */
	@Test
	void deletesTheSelectedConfigurationUnlessTheEngineRefuses() throws Exception {
		String component = configured("payroll-online");
		select(component);
		snapshot(view.getViewSite().getShell(), "configurations-listed");
		// Makes the engine refuse the delete; it is switched back before the assertions, so a
		// failing assertion does not leave it refusing.
		engine.refuseConfigurationChanges = true;
		AtomicReference<String> error = new AtomicReference<String>();
		answer(Messages.DeleteConfigurationAction_ConfirmMsg_Title_delete_configuration, confirm -> {
		}, "OK");
		answer(Messages.DeleteConfigurationAction_ErrorMsg_Title, alert -> error.set(message(alert)), "OK");
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_DELETE_CONFIGURATION);
		HOST.settle();
		engine.refuseConfigurationChanges = false;
		// The alert combines the service error and the general error message as "service error -
		// (general error)".
		assertEquals(Messages.DeleteConfigurationAction_ErrorMsg_service_error_could_not_remove_configuration + " - ("
				+ Messages.DeleteConfigurationAction_ErrorMsg_Error_has_occurred + ")", error.get());
		// The refused configuration is still on the engine.
		assertNotNull(service().getComponentConfiguration(engineId(), component));

		answer(Messages.DeleteConfigurationAction_ConfirmMsg_Title_delete_configuration, confirm -> {
			snapshot(confirm, "configuration-delete");
		}, "OK");
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_DELETE_CONFIGURATION);
		HOST.settle();
		assertNull(service().getComponentConfiguration(engineId(), component));
		// After a confirmed delete, the view no longer lists the row.
		assertEquals(-1, row(component));
	}

	private static SupaClientService service() {
		return Activator.getClientServiceManager().getSearchService(REPOSITORY);
	}

	private static String engineId() {
		// The engine's session UUID serves as its id in every service call.
		return engine.session().getUuidValue();
	}

	/** A new component of the stream (its item id). */
	private static String component(String name) throws Exception {
		IScmService scm = Server.getService(IScmService.class);
		// The component is created for the logged-in contributor and then added to the shared
		// stream.
		IComponent component = scm.createComponent(name, REPOSITORY.loggedInContributor());
		scm.addComponent(stream, component, null);
		return component.getItemId().getUuidValue();
	}

	/** A component with a configuration on the engine, listed in the view (its Retrieve button). */
	private static String configured(String name) throws Exception {
		String component = component(name);
		// Made directly through the service rather than the UI, then listed by clicking Retrieve.
		assertEquals(BlockingRequestResult.OK, service().createComponentConfiguration(engineId(), stream.getItemId().getUuidValue(), component));
		click(view.getViewSite().getShell(), ConfUIViewMessage.ConfViewAction_RETRIEVE_CONFIGURATIONS);
		HOST.settle();
		assertTrue(row(component) >= 0); // The view lists what the engines report
		return component;
	}

	/** The row of the component's configuration in the view, or -1. */
	private static int row(String component) {
		for (int i = 0; i < view.getViewer().getTable().getItemCount(); i++) {
			// Rows are matched by component UUID, since each test's configuration has its own
			// component.
			if (component.equals(((IConfiguration) view.getViewer().getElementAt(i)).getComponentUUIDValue())) {
				return i;
			}
		}
		return -1;
	}

	private static void select(String component) {
		// Selects the row and reveals it, so the view's actions act on this configuration.
		view.getViewer().setSelection(new StructuredSelection(view.getViewer().getElementAt(row(component))), true);
	}

	/** The editor's inclusion rules (its multi-line text). */
	private static Text rules(Composite parent) {
		for (Control child : parent.getChildren()) {
			// The inclusion rules field is told apart from other Text fields by its SWT.MULTI
			// style bit.
			if (child instanceof Text && (child.getStyle() & SWT.MULTI) != 0) {
				return (Text) child;
			}
			if (child instanceof Composite) {
				Text found = rules((Composite) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
