/*
 * Creates engines through the navigator's New Search Engine action and the engine editor, then
 * checks the repository and the tree. The first save must store engine-d and show it under Search
 * Engines. A second editor with the same id must fail to save, report a duplicate item error in
 * its header form, and leave the repository as it was.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.searchengine;

import static com.ibm.teamz.supa.admin.internal.ui.AdminWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IMessage;
import org.junit.jupiter.api.Test;

/** A new search engine created from the navigator and saved; a second one under the same id is refused. */
class SearchEngineEditorTest {

	/**
	 * Runs the action on the Search Engines node and types the id into the first Text of the
	 * editor's shell; the editor is left unsaved.
	 */
	private static SearchEngineEditor newEngine(TeamArtifactsNavigator navigator, TreeItem engines, String id) {
		menu(navigator, "New Search Engine...", engines).run();
		HOST.settle();
		SearchEngineEditor editor = (SearchEngineEditor) HOST.getPage().getActiveEditor();
		find(editor.getSite().getShell(), Text.class, null).setText(id);
		return editor;
	}

	@Test
	void createsAnEngineAndRefusesADuplicate() throws Exception {
		IProjectArea area = projectArea("Engines");
		TeamArtifactsNavigator navigator = navigator();
		TreeItem engines = expand(navigator, "Engines", "Enterprise Extensions", "Contextual Search", "Search Engines");
		SearchEngineEditor editor = newEngine(navigator, engines, "engine-d");
		snapshot(editor.getSite().getShell(), "engine-new");
		HOST.getPage().saveEditor(editor, false);
		HOST.settle();
		assertEquals(Arrays.asList("engine-d"), engineIds(area));
		// Expanded again by label so the node is read as it stands after the save.
		engines = expand(navigator, "Engines", "Enterprise Extensions", "Contextual Search", "Search Engines");
		assertEquals(Arrays.asList("engine-d"), texts(engines.getItems()));

		SearchEngineEditor duplicate = newEngine(navigator, engines, "engine-d");
		// Queued before the save so the polling helper presses OK whenever the error dialog
		// appears.
		answer("Error During Save", shell -> {
			snapshot(shell, "engine-duplicate");
		}, "OK");
		HOST.getPage().saveEditor(duplicate, false);
		HOST.settle();
		IMessage[] shown = duplicate.getHeaderForm().getForm().getForm().getChildrenMessages();
		// The first header message carries an IStatus whose exception is the refusal from the
		// save.
		Throwable refused = ((IStatus) shown[0].getData()).getException();
		assertTrue(refused instanceof SearchAdminDuplicateItemException && refused.getMessage().contains("engine-d"), String.valueOf(refused));
		// Still a single engine-d, so the refused save wrote nothing.
		assertEquals(Arrays.asList("engine-d"), engineIds(area));
	}
}
