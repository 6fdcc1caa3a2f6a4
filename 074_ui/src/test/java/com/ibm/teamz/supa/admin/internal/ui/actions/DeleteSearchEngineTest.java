/*
 * Deletes an engine through its navigator context menu and checks the result in two places. A
 * project area with one saved engine is set up, the answer to the confirm dialog is queued before
 * the action runs, and then both the repository and the tree must be empty.
 */
package com.ibm.teamz.supa.admin.internal.ui.actions;

import static com.ibm.teamz.supa.admin.internal.ui.AdminWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** An engine deleted from its navigator node once the user confirms. */
class DeleteSearchEngineTest {

	@Test
	void deletesAfterConfirmation() throws Exception {
		IProjectArea area = projectArea("Delete");
		saveEngine(area, "engine-e");
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Delete", "Enterprise Extensions", "Contextual Search", "Search Engines", "engine-e");
		// The parent is taken now because the engine's own item is gone after the deletion.
		TreeItem engines = node.getParentItem();
		AtomicReference<String> question = new AtomicReference<String>();
		// Queued first, because answer polls the open shells every 50 ms and presses Yes even if
		// run() does not return until the dialog closes.
		answer("Confirm", shell -> {
			question.set(message(shell));
			snapshot(shell, "delete-confirm");
		}, "Yes");
		menu(navigator, "Delete", node).run();
		HOST.settle();
		assertEquals("The search engines engine-e will be deleted. Do you want to proceed?", question.get());
		assertEquals(Collections.emptyList(), engineIds(area));
		assertEquals(Collections.emptyList(), texts(engines.getItems()));
	}
}
