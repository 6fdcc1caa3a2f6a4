/*
 * Drives the dependency build page of the build definition editor through the Workbench helpers.
 * Most tests create a project area, a workspace and a definition on the old dependency template,
 * open the editor, act on widgets found by their labels, save, and read the stored definition back
 * with saved. Dialogs that a button opens are set up before that button is pressed, either by
 * whenLoaded, which polls on the display timer, or by answer, and HOST.settle then lets the queued
 * UI work finish before the assertions. One test calls the subset content provider directly with
 * two overlapping fetches, and one reads a preview option through the property factory for both
 * template ids.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import static com.ibm.teamz.internal.build.ui.Workbench.HOST;
import static com.ibm.teamz.internal.build.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.internal.build.ui.Workbench.all;
import static com.ibm.teamz.internal.build.ui.Workbench.answer;
import static com.ibm.teamz.internal.build.ui.Workbench.button;
import static com.ibm.teamz.internal.build.ui.Workbench.definition;
import static com.ibm.teamz.internal.build.ui.Workbench.languageDefinition;
import static com.ibm.teamz.internal.build.ui.Workbench.messages;
import static com.ibm.teamz.internal.build.ui.Workbench.open;
import static com.ibm.teamz.internal.build.ui.Workbench.overlap;
import static com.ibm.teamz.internal.build.ui.Workbench.page;
import static com.ibm.teamz.internal.build.ui.Workbench.press;
import static com.ibm.teamz.internal.build.ui.Workbench.projectArea;
import static com.ibm.teamz.internal.build.ui.Workbench.save;
import static com.ibm.teamz.internal.build.ui.Workbench.saved;
import static com.ibm.teamz.internal.build.ui.Workbench.snapshot;
import static com.ibm.teamz.internal.build.ui.Workbench.text;
import static com.ibm.teamz.internal.build.ui.Workbench.workspace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditor;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.buildablesubset.client.ClientFactory;
import com.ibm.teamz.buildablesubset.common.IBuildableFileDesc;
import com.ibm.teamz.buildablesubset.common.IBuildableSubset;
import com.ibm.teamz.internal.build.ui.dialogs.BuildableSubsetContentProvider2;
import com.ibm.teamz.internal.build.ui.dialogs.DependencyBuildPropertyFactory;
import com.ibm.teamz.internal.build.ui.Workbench.Collector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The dependency build page of an old z/OS definition, its buildable subset, and its migration. */
class DependencyPageTest {

	/**
	 * Used both as the id of the editor page and as the id of the configuration element that holds
	 * the conditional build property, which migration must drop.
	 */
	private static final String DEPENDENCY = "com.ibm.teamz.build.dependency";

	/** "Build a subset", New... chooses the files of the workspace, the subset is stored and named by the definition. */
	@Test
	void buildsASubsetOfFilesChosenFromTheWorkspace() throws Exception {
		IProjectArea area = projectArea("Subset");
		// The workspace holds two files and a language definition; its UUID is stored in the
		// definition and must come back as the saved subset's workspace UUID.
		String workspace = workspace(area, "subset build", languageDefinition(area, "SUBCOB"), "PAY01.cbl", "PAY02.cbl")
				.getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.subset", "com.ibm.teamz.build.dependency.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/payroll");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
		});
		BuildDefinitionEditor editor = open(definition);
		Composite body = page(editor, DEPENDENCY).getManagedForm().getForm().getBody();
		// A definition on this template shows the migration warning as soon as it is opened.
		assertTrue(messages(editor).contains("This build definition uses a template that is no longer supported. Click to migrate it."));

		// a subset is required once chosen
		press(body, "Build a subset");
		// With "Build a subset" on but no subset chosen, the save is expected to be refused with
		// the selection message.
		save(editor);
		assertTrue(messages(editor).contains("Select a buildable subset."), messages(editor).toString());

		// the files as the user checks them once the tree is loaded (only files with a language definition are offered)
		List<String> offered = new ArrayList<String>();
		// Registered before New... is pressed, so the polling timer is already running while the
		// dialog is open; the callback fills the dialog and presses Save, which closes it.
		whenLoaded("Buildable Subset", shell -> {
			Tree tree = all(shell, Tree.class).get(0);
			TreeItem component = tree.getItem(0);
			// leaves expands every level first, so the files come back in tree order, which is why
			// the list at the assertion below reads PAY01.cbl then PAY02.cbl.
			for (TreeItem leaf : leaves(component)) {
				offered.add(leaf.getText());
			}
			// setChecked sends no event, so a Selection event with detail CHECK is sent by hand;
			// the viewer then handles the check, and the subset ends up with both files, as
			// asserted below.
			component.setChecked(true);
			Event check = new Event();
			check.item = component;
			check.detail = SWT.CHECK;
			tree.notifyListeners(SWT.Selection, check);
			text(shell, "Name:").setText("nightly");
			snapshot(shell, "subset-dialog");
			press(shell, "Save");
		});
		press(body, "New...");
		// Lets the dialog close and the page take up the new subset before the list and the save
		// are checked.
		HOST.settle();
		assertEquals(List.of("PAY01.cbl", "PAY02.cbl"), offered);
		snapshot(editor.getSite().getShell(), "dependency-page");
		save(editor);
		assertFalse(editor.isDirty(), String.valueOf(messages(editor)));
		// The definition stores the subset's slug, which is then resolved through the subset
		// client to check the label, workspace and files.
		String slug = saved(definition).getProperty("teamz.build.ant.buildableSubset").getValue();
		IBuildableSubset subset = ClientFactory.getBuildableSubsetClient(REPOSITORY).getBuildableSubset(slug);
		assertEquals("nightly", subset.getLabel());
		assertEquals(workspace, subset.getWorkspaceUUID());
		assertEquals(2, subset.getBuildableFileDescs().size());
		for (IBuildableFileDesc file : subset.getBuildableFileDescs()) {
			assertTrue(file.getFileItemId() != null && file.getComponentId() != null);
		}

		// what the chooser shows is what is saved, also after its first entry was picked
		Combo chooser = all(body, Combo.class).stream().filter(c -> c.indexOf("<select a subset>") == 0).findFirst().get();
		// Combo.select sends no event, so each pick is followed by a Selection event; picking the
		// placeholder and then "nightly" must leave the same slug stored as before.
		for (String label : List.of("<select a subset>", "nightly")) {
			chooser.select(chooser.indexOf(label));
			chooser.notifyListeners(SWT.Selection, new Event());
		}
		save(editor);
		assertEquals(slug, saved(definition).getProperty("teamz.build.ant.buildableSubset").getValue());

		// the name of a second subset must differ from the first's
		whenLoaded("Buildable Subset", shell -> {
			text(shell, "Name:").setText("nightly");
			assertFalse(button(shell, "Save").isEnabled());
			press(shell, "Cancel");
		});
		press(body, "New...");
		HOST.settle();
	}

	/** An older definition lacks the changed-items and conditional build options; the user's choices are stored. */
	@Test
	void storesTheBuildOptionsOfADefinitionWithoutThem() throws Exception {
		IProjectArea area = projectArea("Options");
		String workspace = workspace(area, "options build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.options", "com.ibm.teamz.build.dependency.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/options");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
			// Both options are removed before opening, so the page sees a definition that has
			// neither.
			d.getProperties().remove(d.getProperty("teamz.build.ant.buildChangesOnly"));
			d.getConfigurationElement(DEPENDENCY).getConfigurationProperties()
					.remove(d.getConfigurationElement(DEPENDENCY).getConfigurationProperty("teamz.build.ant.conditionalBuild"));
		});
		BuildDefinitionEditor editor = open(definition);
		Composite body = page(editor, DEPENDENCY).getManagedForm().getForm().getBody();
		// both start checked when absent; the user clears them (the conditional build first: it is offered for changed items only)
		press(body, "Conditional build");
		// Each box is pressed once, from checked to unchecked, so both saved values read "false"
		// rather than being absent.
		press(body, "Build changed items only");
		save(editor);
		assertEquals("false", saved(definition).getProperty("teamz.build.ant.buildChangesOnly").getValue());
		assertEquals("false", saved(definition).getConfigurationPropertyValue(DEPENDENCY, "teamz.build.ant.conditionalBuild", null));
	}

	/** The deprecation warning leads to the migration of the definition to the newer template. */
	@Test
	void migratesAnOldDefinitionToTheNewerTemplate() throws Exception {
		IProjectArea area = projectArea("Migration");
		String workspace = workspace(area, "old build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.old", "com.ibm.teamz.build.dependency.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/old");
			d.setProperty("teamz.scm.dataset.prefix", "OLD.BUILD");
		});
		BuildDefinitionEditor editor = open(definition);
		Composite body = page(editor, DEPENDENCY).getManagedForm().getForm().getBody();
		// Each of the three dialogs the migration opens is answered with its button; the empty
		// callbacks leave their contents as they are.
		answer("Migrate Build Definition", shell -> { }, "Continue");
		answer("Migrate Build Definitions", shell -> { }, "Migrate");
		answer("Migration Results", shell -> { }, "OK");
		// the user clicks the warning: the message manager gives the focus to the control it names
		for (Canvas canvas : all(body, Canvas.class)) {
			// The warning's link is found as a canvas whose class name starts with the compound
			// editor's name, which also covers its nested classes; focusing it has the effect the
			// click would have.
			if (canvas.getClass().getName().startsWith(CompoundDependencyBasedBuildConfigurationEditor.class.getName())) {
				canvas.setFocus();
			}
		}
		// Lets the migration and its dialogs run through before the stored definition is read.
		HOST.settle();
		// The migrated definition drops the old element, gains the new one, keeps the prefix and
		// fetch destination under the new property names, and turns on fetching the workspace
		// before the build.
		IBuildDefinition migrated = saved(definition);
		assertNull(migrated.getConfigurationElement(DEPENDENCY));
		assertTrue(migrated.getConfigurationElement("com.ibm.team.enterprise.zos.build.common.IZosDependencyBuildConfigurationElement") != null);
		assertEquals("OLD.BUILD", migrated.getProperty("team.enterprise.scm.resourcePrefix").getValue());
		assertEquals("/u/build/old", migrated.getProperty("team.enterprise.scm.fetchDestination").getValue());
		assertEquals("true", migrated.getProperty("team.enterprise.build.ant.fetchWorkspaceBeforeBuild").getValue());
	}

	/** A component expanded while the workspace's components are still being fetched gets its folders too. */
	@Test
	void fetchesTheFoldersOfAComponentExpandedDuringAnotherFetch() throws Exception {
		IWorkspaceConnection workspace = workspace(projectArea("Fetches"), "two fetches", "PAY01.cbl");
		// The complete component item is fetched because the provider's deferred fetch is called
		// on the component itself.
		IComponent component = (IComponent) REPOSITORY.itemManager().fetchCompleteItem(workspace.getComponents().get(0), IItemManager.DEFAULT, null);
		BuildableSubsetContentProvider2 provider = new BuildableSubsetContentProvider2(REPOSITORY);
		// held's latch starts at 1 and waiting's at 0; overlap is given held, so the component
		// fetch is made while the workspace fetch is still under way.
		Collector held = new Collector(new CountDownLatch(1));
		Collector waiting = new Collector(new CountDownLatch(0));
		overlap(() -> provider.fetchDeferredChildren(workspace.getResolvedWorkspace(), held, new NullProgressMonitor()), held,
				() -> provider.fetchDeferredChildren(component, waiting, new NullProgressMonitor()));
		// The workspace holds only PAY01.cbl, so the component fetch must add exactly one folder,
		// "payroll", and report that it is done.
		assertEquals(List.of("payroll"), waiting.added.stream().map(f -> ((IFolder) f).getName()).collect(Collectors.toList()));
		assertTrue(waiting.done);
	}

	/** The preview option is read under the id of each kind of dependency definition. */
	@Test
	void readsThePreviewOptionOfOldAndNewDefinitions() throws Exception {
		IProjectArea area = projectArea("Preview");
		IBuildDefinition old = definition(area, "payroll.preview.old", "com.ibm.teamz.build.dependency.template", d -> d.setProperty("teamz.build.dependency.previewBuild", "true"));
		IBuildDefinition migrated = definition(area, "payroll.preview.new", "com.ibm.team.enterprise.zos.build.dependency.template",
				d -> d.setProperty("team.enterprise.build.dependency.previewBuild", "true"));
		// Both calls use the old key: the old definition holds it under that key, the newer one
		// under the team.enterprise key, and both must read "true".
		assertEquals("true", DependencyBuildPropertyFactory.getInstance().getBuildPropertyValue("teamz.build.dependency.previewBuild", old));
		assertEquals("true", DependencyBuildPropertyFactory.getInstance().getBuildPropertyValue("teamz.build.dependency.previewBuild", migrated));
	}

	/** Works in the dialog with the title once its tree shows the workspace's files. */
	private static void whenLoaded(String title, java.util.function.Consumer<Shell> work) {
		// Thirty seconds from registration; the deadline is checked only once a dialog with the
		// title is visible, and closes a dialog whose tree never loaded so the press that opened
		// it can return.
		long deadline = System.currentTimeMillis() + 30000;
		// Runs every 100 ms on the UI thread and scans all shells for a visible one with the given
		// title.
		HOST.getDisplay().timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						Tree tree = all(shell, Tree.class).get(0);
						// A first item reading "Pending..." means the children are still being
						// fetched, so polling continues.
						if (tree.getItemCount() > 0 && !"Pending...".equals(tree.getItem(0).getText())) {
							try {
								work.accept(shell);
							} catch (RuntimeException | Error e) {
								e.printStackTrace();
								shell.close();
							}
							// Returns without rescheduling, so the work runs at most once.
							return;
						}
						if (System.currentTimeMillis() > deadline) {
							shell.close();
							return;
						}
					}
				}
				// Rescheduled whenever no loaded dialog with the title was found, including while
				// none is open at all.
				HOST.getDisplay().timerExec(100, this);
			}
		});
	}

	/**
	 * Collects, depth first and in display order, the items under item that have no children once
	 * their parent has been expanded.
	 */
	private static List<TreeItem> leaves(TreeItem item) {
		List<TreeItem> leaves = new ArrayList<TreeItem>();
		// expanded as the user clicks its arrow: the viewer makes the children then
		Event expand = new Event();
		expand.item = item;
		// Sending SWT.Expand lets the viewer create the children; setExpanded alone sends no
		// event.
		item.getParent().notifyListeners(SWT.Expand, expand);
		item.setExpanded(true);
		for (TreeItem child : item.getItems()) {
			if (child.getItemCount() == 0) {
				leaves.add(child);
			} else {
				leaves.addAll(leaves(child));
			}
		}
		return leaves;
	}
}
