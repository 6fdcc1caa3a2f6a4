/*
 * Drives the context menu of a definition node: Duplicate, Archive, Restore and Delete each open a
 * dialog that answer closes with a button press. After each action the test checks both the
 * repository, through definitions, and the items in the tree. The last test checks which actions
 * the menu offers for an active definition, an archived one and a mixed selection. Some tests
 * switch the showArchived preference on, and it is reset after every test.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Duplicate, archive, restore and delete from the context menu of a definition node. */
class DataSetDefinitionNodeActionsTest {

	/**
	 * The preference store is shared by the whole workbench, so a true left over from one test
	 * would show archived nodes in the next.
	 */
	@AfterEach
	void hideArchived() {
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", false);
	}

	@Test
	void duplicates() throws Exception {
		IProjectArea area = projectArea("Duplicate");
		save(area, "ASM", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Duplicate", "Enterprise Extensions", "Data Set Definitions", "ASM");
		// answer is scheduled before run, because it polls the display for the shell with this
		// title and must already be waiting when the dialog opens.
		answer("Duplicate Data Set Definition", shell -> {
			find(shell, Text.class, null).setText("ASM2");
			snapshot(shell, "duplicate");
		}, "OK");
		menu(navigator, "Duplicate...", node).run();
		HOST.settle();
		IDataSetDefinition[] saved = definitions(area);
		assertEquals(2, saved.length);
		// The two definitions are not returned in an order the test relies on, so the copy is
		// picked by name; its data set name TEST.ASM shows it kept the original's.
		IDataSetDefinition copy = "ASM2".equals(saved[0].getName()) ? saved[0] : saved[1];
		assertEquals("TEST.ASM", copy.getDsName());
		assertEquals(Arrays.asList("ASM", "ASM2"), texts(node.getParentItem().getItems()));
	}

	@Test
	void archivesAndRestores() throws Exception {
		IProjectArea area = projectArea("Archive");
		save(area, "LINK", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Archive", "Enterprise Extensions", "Data Set Definitions", "LINK");
		TreeItem folder = node.getParentItem();
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Archive", node).run();
		HOST.settle();
		// The only definition is now archived, and the folder is empty because archived nodes are
		// hidden.
		assertTrue(definitions(area)[0].isArchived());
		assertEquals(Collections.emptyList(), texts(folder.getItems()));

		// With showArchived on, refreshing the folder brings LINK back; it is expanded again
		// because the old item left the tree when LINK was archived.
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", true);
		menu(navigator, "Refresh", folder).run();
		node = expand(navigator, "Archive", "Enterprise Extensions", "Data Set Definitions", "LINK");
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Restore", node).run();
		HOST.settle();
		assertTrue(!definitions(area)[0].isArchived());
	}

	@Test
	void deletes() throws Exception {
		IProjectArea area = projectArea("Delete");
		save(area, "OBJ", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Delete", "Enterprise Extensions", "Data Set Definitions", "OBJ");
		TreeItem folder = node.getParentItem();
		answer("Confirm", shell -> { }, "Yes");
		menu(navigator, "Delete", node).run();
		HOST.settle();
		assertEquals(0, definitions(area).length);
		assertEquals(Collections.emptyList(), texts(folder.getItems()));
	}

	@Test
	void offersArchiveAndRestoreOnlyForSelectionsOfOneState() throws Exception {
		IProjectArea area = projectArea("Mixed");
		save(area, "ACTIVE", false);
		save(area, "RETIRED", true);
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", true);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem active = expand(navigator, "Mixed", "Enterprise Extensions", "Data Set Definitions", "ACTIVE");
		TreeItem retired = expand(navigator, "Mixed", "Enterprise Extensions", "Data Set Definitions", "RETIRED");
		// Archive is offered only for the active definition and Restore only for the archived one;
		// a mixed selection also loses Duplicate and Remember, leaving Open, Delete and Refresh in
		// the order fillContextMenu adds them.
		assertEquals(Arrays.asList("Duplicate...", "Remember", "Archive", "Open", "Delete", "Refresh"), labels(menu(navigator, active)));
		assertEquals(Arrays.asList("Duplicate...", "Remember", "Restore", "Open", "Delete", "Refresh"), labels(menu(navigator, retired)));
		assertEquals(Arrays.asList("Open", "Delete", "Refresh"), labels(menu(navigator, active, retired)));
	}
}
