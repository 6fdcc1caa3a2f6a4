/*
 * Runs the context menu actions of definition and translator nodes in the navigator and checks
 * both the repository, read through client(), and the tree rows that follow. Dialog answers are
 * set up with answer() before the menu action runs, and HOST.settle() is called before anything is
 * checked. One test turns on the showArchived preference, and the AfterEach method turns it off
 * again, so every test starts with archived items hidden.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Duplicate, archive, restore and delete from the context menu of language definition and translator nodes. */
class LanguageDefinitionNodeActionsTest {

	@AfterEach
	void hideArchived() {
		// The preference store is shared by all tests, so without this reset a later test would
		// see archived items.
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", false);
	}

	@Test
	void duplicatesALanguageDefinition() throws Exception {
		IProjectArea area = projectArea("Duplicate");
		ILanguageDefinition cobol = languageDefinition(area, "DUPCOBOL", false);
		// A working copy is needed to change the saved definition; the extension is saved before
		// the navigator opens, so the duplicate is made from stored content.
		cobol = (ILanguageDefinition) cobol.getWorkingCopy();
		cobol.setDefaultExtension("dcb");
		client().save(cobol, null);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Duplicate", "Enterprise Extensions", "Language Definitions", "DUPCOBOL");
		// The first Text in the dialog takes the new name DUPCOBOL2.
		answer("Duplicate Language Definition", shell -> find(shell, Text.class, null).setText("DUPCOBOL2"), "OK");
		menu(navigator, "Duplicate...", node).run();
		HOST.settle();
		ILanguageDefinition[] saved = client().getLanguageDefinitions(area, null);
		assertEquals(2, saved.length);
		// The order of the returned array is not relied on; the copy is found by its name.
		ILanguageDefinition copy = "DUPCOBOL2".equals(saved[0].getName()) ? saved[0] : saved[1];
		// The test never sets the language code, so COB must come from what languageDefinition
		// stored and then be carried over to the copy.
		assertEquals("COB", copy.getLanguageCode());
		// The new row shows under the same parent item, after the original.
		assertEquals(Arrays.asList("Translators", "DUPCOBOL", "DUPCOBOL2"), texts(node.getParentItem().getItems()));
	}

	@Test
	void archivesAndRestoresATranslator() throws Exception {
		IProjectArea area = projectArea("Archive");
		translator(area, "ArLink", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Archive", "Enterprise Extensions", "Language Definitions", "Translators", "ArLink");
		TreeItem folder = node.getParentItem();
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Archive", node).run();
		HOST.settle();
		assertTrue(client().getTranslators(area, null)[0].isArchived());
		// The folder is empty because archived translators are hidden while showArchived is false.
		assertEquals(Collections.emptyList(), texts(folder.getItems()));

		// Turning the preference on does not add the row by itself; the folder is refreshed and
		// then expanded again to get a fresh item for ArLink.
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", true);
		menu(navigator, "Refresh", folder).run();
		node = expand(navigator, "Archive", "Enterprise Extensions", "Language Definitions", "Translators", "ArLink");
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Restore", node).run();
		HOST.settle();
		assertFalse(client().getTranslators(area, null)[0].isArchived());
	}

	@Test
	void showsADefinitionAgainWhenRestoredWhileArchivedAreHidden() throws Exception {
		IProjectArea area = projectArea("Unarchive");
		languageDefinition(area, "UNPLI", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Unarchive", "Enterprise Extensions", "Language Definitions", "UNPLI");
		TreeItem folder = node.getParentItem();
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Archive", node).run();
		HOST.settle();
		// Only the Translators folder is left once the definition is archived.
		assertEquals(Arrays.asList("Translators"), texts(folder.getItems()));

		// another client restores it
		ILanguageDefinition restored = (ILanguageDefinition) client().getLanguageDefinitions(area, null)[0].getWorkingCopy();
		restored.setArchived(false);
		client().save(restored, null);
		HOST.settle();
		assertEquals(Arrays.asList("Translators", "UNPLI"), texts(folder.getItems()));
	}

	@Test
	void deletesALanguageDefinitionButNotWhenDeclined() throws Exception {
		IProjectArea area = projectArea("Delete");
		languageDefinition(area, "DELASM", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Delete", "Enterprise Extensions", "Language Definitions", "DELASM");
		TreeItem folder = node.getParentItem();
		// Answering No leaves the definition in place, and the same node is used again for the
		// second try.
		answer("Confirm", shell -> { }, "No");
		menu(navigator, "Delete", node).run();
		HOST.settle();
		assertEquals(1, client().getLanguageDefinitions(area, null).length);

		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Delete", node).run();
		HOST.settle();
		assertEquals(0, client().getLanguageDefinitions(area, null).length);
		assertEquals(Arrays.asList("Translators"), texts(folder.getItems()));
		// No translator was created in this area, so the count is checked against zero.
		ITranslator[] none = client().getTranslators(area, null);
		assertEquals(0, none.length);
	}
}
