/*
 * Drives the search configuration page of the build definition editor against a local repository
 * and a search engine, using only SWT events and timers. The first test saves a definition with an
 * empty component property, opens it in the editor, and queues nested dialog answers before
 * pressing Select..., because each dialog is modal and blocks the pressing call. `answer` polls
 * the display every 50 ms for a visible shell with the given title and an enabled button, passes
 * it to a reader, then presses that button. `find` and `message` walk the widget tree depth-first.
 * The second test checks that a stored component value survives the page opening.
 */
package com.ibm.teamz.supa.build;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditor;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditorInput;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.engine.SearchEngine;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The search configuration page of the build definition editor offers to create a
 * configuration while the running engine reports none, creates one on it, then picks its component;
 * the saved definition names the component.
 */
class PickSearchConfigurationTest {

	/**
	 * Element id of the search build configuration element; PROPERTY appends ".componentUUID",
	 * giving "com.ibm.teamz.supa.build.buildConfigurationElement.componentUUID", the key the saved
	 * definition is queried with at the end.
	 */
	private static final String ELEMENT = "com.ibm.teamz.supa.build.buildConfigurationElement";
	private static final String PROPERTY = ELEMENT + ".componentUUID";

	@Test
	void picksTheComponentOfAReportedConfiguration() throws Exception {
		// A fresh folder per run holds the repository and workspace; both properties are set
		// before either host starts.
		Path dir = Files.createTempDirectory("search-build-ui");
		System.setProperty("team.repository.dir", dir.resolve("repository").toString());
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		WorkspaceHost.start();
		WorkbenchHost host = WorkbenchHost.start();
		ITeamRepository repository = login("ada");
		// Lets the workbench process the events raised by the login before any editor opens.
		host.settle();
		IProcessItemService processItems = (IProcessItemService) repository.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Build");
		// The saved copy of the area is kept, since the definition and the stream are attached to
		// it.
		area = (IProjectArea) processItems.save(area, null);
		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(area, "Build Stream", null, true, null);
		IComponent component = scm.createComponent("Payroll", area);
		// The stream holds one component, "Payroll", which is the entry later picked in the
		// component dialog.
		scm.addComponent(stream, component, null);

		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("nightly");
		definition.setProcessArea(area);
		IBuildConfigurationElement element = (IBuildConfigurationElement) create(BuildPackage.eINSTANCE.getBuildConfigurationElement());
		element.setElementId(ELEMENT);
		// Both model objects come from the build package's EMF factory through `create`, not from
		// constructors.
		IConfigurationProperty property = (IConfigurationProperty) create(BuildPackage.eINSTANCE.getConfigurationProperty());
		property.setName(PROPERTY);
		// An empty value means no component is picked yet, so the page has nothing to show when it
		// opens.
		property.setValue("");
		element.getConfigurationProperties().add(property);
		definition.getConfigurationElements().add(element);
		// The editor is opened on the definition returned by save, not on the unsaved object.
		definition = ClientFactory.getTeamBuildClient(repository).save(definition, null);

		BuildDefinitionEditor editor = (BuildDefinitionEditor) host.getPage().openEditor(new BuildDefinitionEditorInput(definition), BuildDefinitionEditor.ID);
		host.settle();
		Shell shell = editor.getSite().getShell();
		// the search engine runs in the IDE's JVM and makes the configurations the broker asks for
		new SearchEngine("local:search-build-ui", "engine-build").start(true);
		// Set inside a timer callback on the UI thread and read only after `settle`, so the
		// assertion sees the message the first dialog showed.
		AtomicReference<String> offered = new AtomicReference<String>();
		// Each inner answer is queued only once its parent dialog is shown, so the chain runs in
		// order: Search Configuration, then Create New Configuration..., New Search Configuration,
		// Select..., Select a Stream, Select a Component.
		answer(host, "Search Configuration", dialog -> {
			offered.set(message(dialog));
			answer(host, "New Search Configuration", creation -> {
				answer(host, "Select a Stream", streams -> { }, "OK");
				answer(host, "Select a Component", components -> {
					Combo names = find(components, Combo.class, null);
					names.select(names.indexOf("Payroll"));
					// `select` raises no Modify event by itself, so the listeners the dialog uses
					// to record the choice are fired by hand.
					names.notifyListeners(SWT.Modify, new Event());
					// The creation dialog's OK is pressed 100 ms later, after the answer has
					// pressed the component dialog's OK and that dialog has closed.
					host.getDisplay().timerExec(100, () -> press(find(creation, Button.class, "OK")));
				}, "OK");
			}, "Select...");
		}, "Create New Configuration...");
		// Starts the chain; every answer it needs was queued above, since the first dialog blocks
		// this call until it closes.
		press(find(shell, Button.class, "Select..."));
		host.settle();
		assertEquals("No component has a search configuration yet.", offered.get());
		host.getPage().closeEditor(host.getPage().getActiveEditor(), false); // the configuration made opened in its editor (080)

		// This time the answer only handles a "Select a Component" dialog and accepts its current
		// selection with OK.
		answer(host, "Select a Component", dialog -> { }, "OK");
		press(find(shell, Button.class, "Select..."));
		host.settle();
		// The page's first Text field shows the picked component by name, while the definition
		// stores its UUID.
		assertEquals("Payroll", find(shell, Text.class, null).getText());
		// The image is written next to the folder the test classes were loaded from.
		WorkbenchHost.snapshot(shell, new File(new File(PickSearchConfigurationTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "build-definition.png"));

		// Passing false saves without asking the user to confirm.
		host.getPage().saveEditor(editor, false);
		host.settle();
		// The saved definition holds the component's item UUID, not its name "Payroll".
		assertEquals(component.getItemId().getUuidValue(),
				ClientFactory.getTeamBuildClient(repository).getBuildDefinition("nightly", null).getConfigurationPropertyValue(ELEMENT, PROPERTY, null));
	}

	/** A stored component that cannot be fetched as the page opens stays in the definition's working copy. */
	@Test
	void keepsTheStoredComponentWhenItCannotBeFetched() throws Exception {
		// The folders are created only when no earlier test in the same JVM has set them;
		// otherwise that test's folders are reused.
		if (System.getProperty(WorkspaceHost.LOCATION) == null) {
			Path dir = Files.createTempDirectory("search-build-ui");
			System.setProperty("team.repository.dir", dir.resolve("repository").toString());
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		}
		WorkspaceHost.start();
		WorkbenchHost host = WorkbenchHost.start();
		ITeamRepository repository = login("ada");
		host.settle();
		// A random UUID, so no component in this repository has it.
		String stored = UUID.generate().getUuidValue(); // a component this repository cannot fetch

		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("weekly");
		IBuildConfigurationElement element = (IBuildConfigurationElement) create(BuildPackage.eINSTANCE.getBuildConfigurationElement());
		element.setElementId(ELEMENT);
		IConfigurationProperty property = (IConfigurationProperty) create(BuildPackage.eINSTANCE.getConfigurationProperty());
		property.setName(PROPERTY);
		property.setValue(stored);
		element.getConfigurationProperties().add(property);
		definition.getConfigurationElements().add(element);
		definition = ClientFactory.getTeamBuildClient(repository).save(definition, null);

		BuildDefinitionEditor editor = (BuildDefinitionEditor) host.getPage().openEditor(new BuildDefinitionEditorInput(definition), BuildDefinitionEditor.ID);
		host.settle();
		// Read from the editor's working copy after the page has opened and tried to fetch the
		// component.
		assertEquals(stored, editor.getWorkingCopy().getConfigurationPropertyValue(ELEMENT, PROPERTY, null));
		// Closed without saving, so the stored definition is left untouched.
		host.getPage().closeEditor(editor, false);
	}

	/**
	 * Instantiates any class of the build model through the package's own EMF factory.
	 */
	private static EObject create(org.eclipse.emf.ecore.EClass type) {
		return BuildPackage.eINSTANCE.getEFactoryInstance().create(type);
	}

	/** The user's repository connection (the workbench's own), logged in. */
	private static ITeamRepository login(String user) throws Exception {
		// The same URI the first test's search engine is started on, so the editor and the engine
		// share a repository.
		ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:search-build-ui");
		// The handler answers every login prompt with fixed credentials for the given user.
		repository.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo(user, "secret"));
		repository.login(null);
		return repository;
	}

	/** Answers the next dialog with the title: the reader sees it, then the button is pressed once it can be. */
	private static void answer(WorkbenchHost host, String title, Consumer<Shell> reader, String button) {
		// The runnable reschedules itself every 50 ms until a matching shell appears; nothing
		// stops it if none ever does.
		host.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : host.getDisplay().getShells()) {
					// Waiting for the button to be enabled lets a dialog that enables OK only
					// after a choice be answered at the right moment.
					if (shell.isVisible() && title.equals(shell.getText()) && find(shell, Button.class, button).isEnabled()) {
						reader.accept(shell);
						press(find(shell, Button.class, button));
						return;
					}
				}
				host.getDisplay().timerExec(50, this);
			}
		});
	}

	private static void press(Button button) {
		// Fires the Selection listeners directly, without an OS click; the button's enabled state
		// is not checked here.
		button.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * With a null label, the first control of the type is returned depth-first. Otherwise only a
	 * Button whose text matches after removing '&' mnemonic markers is returned, so "&OK" matches
	 * "OK"; null if nothing matches.
	 */
	private static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (label == null || (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))))) {
				return type.cast(child);
			}
			T found = child instanceof Composite ? find((Composite) child, type, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Returns the first Label with non-empty text, searched depth-first, or null; dialogs use it
	 * to read their message.
	 */
	private static String message(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Label && ((Label) child).getText().length() > 0) {
				return ((Label) child).getText();
			}
			String found = child instanceof Composite ? message((Composite) child) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
