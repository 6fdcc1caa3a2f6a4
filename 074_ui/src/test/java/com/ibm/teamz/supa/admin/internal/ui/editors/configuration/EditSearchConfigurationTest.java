/*
 * Drives the search configuration editor and one wizard page through the shared workbench helpers.
 * Three tests seed the repository, open the editor from the navigator's Search Configuration node,
 * and tick or untick check boxes through check. check sets the item's state and sends the
 * Selection event with CHECK detail that a user's click would send. The first test saves a new
 * configuration with one engine ticked and reads it back. The next two store a stream, a component
 * and a configuration directly, then expect the index page to refuse to validate. The last builds
 * the stream selector page alone in a bare shell.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import static com.ibm.teamz.supa.admin.internal.ui.AdminWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.supa.admin.client.ClientFactory;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.IComponentConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.common.model.ISearchEngine;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentConfiguration;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs.StreamSelectorPage;

import java.util.Collections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** A project area's search configuration opened from the navigator, an engine ticked, saved. */
class EditSearchConfigurationTest {

	@Test
	void newConfigurationIsSavedWithTheTickedEngine() throws Exception {
		IProjectArea area = projectArea("Configure");
		ISearchEngine engine = saveEngine(area, "engine-c");
		TeamArtifactsNavigator navigator = navigator();
		menu(navigator, "Open Search Configuration", expand(navigator, "Configure", "Enterprise Extensions", "Contextual Search",
				"Search Configuration")).run();
		HOST.settle();
		// The settle above lets the opening finish, so the active editor is the one the menu
		// action opened.
		SearchConfigurationEditor editor = (SearchConfigurationEditor) HOST.getPage().getActiveEditor();
		// With a null label, find returns the first Table in depth-first order through the shell,
		// which this test takes to be the engine list.
		Table engines = find(editor.getSite().getShell(), Table.class, null);
		// Only the row labelled engine-c is ticked; if no row matches, nothing is ticked and the
		// supportsSearchConfiguration assertion below fails.
		for (TableItem item : engines.getItems()) {
			if (item.getText().equals("engine-c")) {
				check(engines, item, true);
			}
		}
		snapshot(editor.getSite().getShell(), "configuration");

		// With false, no confirmation is asked, and a false result would mean the save was
		// cancelled.
		assertTrue(HOST.getPage().saveEditor(editor, false));
		HOST.settle();
		ISearchAdminRecordClient records = (ISearchAdminRecordClient) REPOSITORY.getClientLibrary(ISearchAdminRecordClient.class);
		ISearchConfigurationStatusRecord[] saved = records.getSearchConfigurationStatusRecords(new IProjectAreaHandle[] { area }, null);
		// Exactly one configuration record must exist for the area, the one this save created.
		assertEquals(1, saved.length);
		ISearchConfiguration configuration = saved[0].getSearchConfiguration();
		// The editor gives a new configuration the project area's UUID as its id, so one
		// configuration belongs to one area.
		assertEquals(area.getItemId().getUuidValue(), configuration.getId());
		// The engine object saved earlier is stale; fetching it with REFRESH reloads it from the
		// repository, so the link written by the editor's save can be seen.
		engine = (ISearchEngine) REPOSITORY.itemManager().fetchCompleteItem(engine, IItemManager.REFRESH, null);
		assertTrue(engine.supportsSearchConfiguration(configuration));
	}

	/** As the user ticks or clears a check box of a table or tree. */
	private static void check(Control control, Item item, boolean checked) {
		// The check box state is set directly, because notifying a Selection event does not change
		// the item by itself.
		if (item instanceof TableItem) {
			((TableItem) item).setChecked(checked);
		} else {
			((TreeItem) item).setChecked(checked);
		}
		// detail CHECK together with item tells the table or tree listener that this is a check
		// box toggle on that item, not a row selection.
		Event check = new Event();
		check.detail = SWT.CHECK;
		check.item = item;
		control.notifyListeners(SWT.Selection, check);
		// Lets the viewer and the page handle the event before the caller asserts on them.
		HOST.settle();
	}

	/** A component whose whole folder tree is excluded leaves nothing to index: the page says so and the save is refused. */
	@Test
	void componentWithoutFoldersToIndexIsRefused() throws Exception {
		IProjectArea area = projectArea("Folders");
		// The stream and component are made with the server's SCM service, with no folders
		// committed into the component.
		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(area, "Folders Stream", null, true, null);
		IComponent component = scm.createComponent("Folders Component", area);
		scm.addComponent(stream, component, null);
		ISearchConfiguration configuration = SearchAdminItemFactory.createSearchConfiguration(area);
		// Given the same id the editor gives a configuration, the area's UUID, as the first test
		// asserts.
		configuration.setId(area.getItemId().getUuidValue());
		ComponentConfiguration componentConfiguration = (ComponentConfiguration) SearchAdminItemFactory
				.createComponentConfiguration(configuration.getItemId().getUuidValue(), "1");
		componentConfiguration.setComponent(component);
		componentConfiguration.setWorkspace(stream);
		configuration.addComponentConfiguration(componentConfiguration);
		// Saved before the editor opens, so the editor loads this configuration instead of
		// starting a new one.
		ClientFactory.getSearchAdminClient(REPOSITORY).save(configuration, null);

		TeamArtifactsNavigator navigator = navigator();
		menu(navigator, "Open Search Configuration", expand(navigator, "Folders", "Enterprise Extensions", "Contextual Search",
				"Search Configuration")).run();
		HOST.settle();
		SearchConfigurationEditor editor = (SearchConfigurationEditor) HOST.getPage().getActiveEditor();
		// The index page is looked up by id and made active so that its treeViewer is there to
		// read.
		IndexConfigurationPage page = (IndexConfigurationPage) editor.findPage("SearchConfigurationIndexPage.id");
		editor.setActivePage("SearchConfigurationIndexPage.id");
		// The only configured component is the first root item, labelled as component name and
		// stream name in brackets.
		TreeItem componentItem = page.treeViewer.getTree().getItem(0);
		assertEquals("Folders Component (Folders Stream)", componentItem.getText());
		page.treeViewer.setExpandedState(componentItem.getData(), true);
		// Unticking the component's first child excludes the folder tree under it, as the test's
		// comment describes, so no folder is left to index.
		check(page.treeViewer.getTree(), componentItem.getItem(0), false);
		snapshot(editor.getSite().getShell(), "configuration-index");
		// validate returns false and posts its reason as the first child message of the editor's
		// header form, which is read next.
		assertFalse(page.validate());
		assertEquals("The component Folders Component (Folders Stream) has no folder to index.",
				editor.getHeaderForm().getForm().getForm().getChildrenMessages()[0].getMessage());

		// The save is still attempted; afterwards the stored exclude list must still be empty,
		// showing that nothing was written.
		HOST.getPage().saveEditor(editor, false);
		HOST.settle();
		ISearchAdminRecordClient records = (ISearchAdminRecordClient) REPOSITORY.getClientLibrary(ISearchAdminRecordClient.class);
		// Index 0 and get(0) rely on the single configuration and the single component
		// configuration saved above.
		IComponentConfiguration stored = (IComponentConfiguration) records.getSearchConfigurationStatusRecords(new IProjectAreaHandle[] { area }, null)[0]
				.getSearchConfiguration().getComponentConfigurations().get(0);
		assertEquals(Collections.emptyList(), stored.getIndexingConfiguration().getExcludeFoldersAsStrings());
	}

	/** Unticking the only included folder leaves nothing to index, not everything else. */
	@Test
	void uncheckingTheOnlyIncludedFolderLeavesNothingToIndex() throws Exception {
		IProjectArea area = projectArea("Include");
		// The client workspace manager is used here so a folder can be committed: a stream
		// receives the component, then a workspace flowing to that stream is created and takes
		// over the stream variable.
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		IWorkspaceConnection stream = manager.createStream(area, "Include Stream", null, null);
		IComponent component = manager.createComponent("Include Component", null, null);
		stream.addComponent(component, false, null);
		stream = manager.createWorkspace(null, "Include Workspace", null, stream, null);
		// A single folder src is committed under the component's root folder.
		IFolder src = (IFolder) IFolder.ITEM_TYPE.createItem();
		src.setName("src");
		src.setParent(stream.configuration(component).rootFolderHandle(null));
		stream.commit(stream.createChangeSet(component, null), Collections.singletonList(stream.configurationOpFactory().save(src)), null);
		ISearchConfiguration configuration = SearchAdminItemFactory.createSearchConfiguration(area);
		configuration.setId(area.getItemId().getUuidValue());
		ComponentConfiguration componentConfiguration = (ComponentConfiguration) SearchAdminItemFactory
				.createComponentConfiguration(configuration.getItemId().getUuidValue(), "1");
		componentConfiguration.setComponent(component);
		componentConfiguration.setWorkspace(stream.getResolvedWorkspace());
		// src is made the only included folder of the stored configuration.
		componentConfiguration.getIndexingConfiguration().getIncludeFolders().add(SearchAdminItemFactory.createFolderUUID(src.getItemId()));
		configuration.addComponentConfiguration(componentConfiguration);
		ClientFactory.getSearchAdminClient(REPOSITORY).save(configuration, null);

		TeamArtifactsNavigator navigator = navigator();
		menu(navigator, "Open Search Configuration", expand(navigator, "Include", "Enterprise Extensions", "Contextual Search",
				"Search Configuration")).run();
		HOST.settle();
		SearchConfigurationEditor editor = (SearchConfigurationEditor) HOST.getPage().getActiveEditor();
		IndexConfigurationPage page = (IndexConfigurationPage) editor.findPage("SearchConfigurationIndexPage.id");
		editor.setActivePage("SearchConfigurationIndexPage.id");
		// Three levels below the tree's first root item is expected to be src, which the next
		// assertion confirms.
		page.treeViewer.expandAll();
		TreeItem srcItem = page.treeViewer.getTree().getItem(0).getItem(0).getItem(0);
		assertEquals("src", srcItem.getText());
		// Unticking the only included folder must make validate fail, not fall back to indexing
		// everything.
		check(page.treeViewer.getTree(), srcItem, false);
		assertFalse(page.validate());
	}

	/** Deselecting every stream on the wizard's stream page leaves it incomplete, with no stream chosen. */
	@Test
	void deselectingAllStreamsLeavesTheStreamPageIncomplete() throws Exception {
		IProjectArea area = projectArea("Streams");
		SCMPlatform.getWorkspaceManager(REPOSITORY).createStream(area, "Streams Stream", null, null);
		// The page is built in a plain shell without a wizard, so only its own controls and
		// completion state are under test.
		Shell shell = new Shell(HOST.getDisplay());
		StreamSelectorPage page = new StreamSelectorPage("Stream Selector", REPOSITORY, area);
		page.createControl(shell);
		HOST.settle();
		Table streams = find(shell, Table.class, null);
		// setSelection fires no event, so Selection is sent by hand for the page to react as it
		// would to a click.
		streams.setSelection(0);
		streams.notifyListeners(SWT.Selection, new Event());
		assertTrue(page.isPageComplete());
		streams.deselectAll();
		streams.notifyListeners(SWT.Selection, new Event());
		assertFalse(page.isPageComplete());
		// With no row selected, getWorkspaces gives null.
		assertNull(page.getWorkspaces());
		// The shell belongs to this test, not to the workbench, so the test disposes of it.
		shell.dispose();
	}
}
