/*
 * Loads a one-file project, rewrites the file so it becomes a pending change, and runs the ignore
 * action by its id with that change selected, answering the confirmation with Yes. It then checks
 * the stored metadata property and that enablement flips between the two actions, runs unignore,
 * and checks that the property is gone.
 */
package com.ibm.teamz.build.ui.changes.actions;

import static com.ibm.teamz.build.ui.changes.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.jupiter.api.Test;

/** A changed file is marked ignored for the dependency build from the Pending Changes view, then unmarked. */
class IgnoreForBuildActionTest {

	/**
	 * The same metadata key that IgnoreChangesPermissionDetailTest sets as a user property.
	 */
	private static final String IGNORE = "team.enterprise.build.changes.ignoreForDependencyBuild";

	@Test
	void marksAndUnmarksAChangedFile() throws Exception {
		IProject project = load(workspace(projectArea("Ignore"), "ignore", "a.cbl", null), "ignore");
		File file = project.getFile("src/a.cbl").getLocation().toFile();
		Files.writeString(file.toPath(), "       PROGRAM-ID. Q.\n");
		// The modification time is moved two seconds ahead so it differs from the loaded file's
		// time even where the file system keeps coarse timestamps.
		file.setLastModified(file.lastModified() + 2000);
		IShareable shareable = (IShareable) project.getFile("src/a.cbl").getAdapter(IShareable.class);
		ILocalChange change = LocalChangeManager.getInstance().getPendingChange(shareable, null);
		StructuredSelection selection = new StructuredSelection(change);

		// Registered before the action runs, because the confirmation dialog would block the open
		// call.
		answer("Ignore for Dependency Build", dialog -> snapshot(dialog, "ignore-confirm"), "Yes");
		HOST.open("com.ibm.teamz.build.actions.ignoreforbuild", selection);
		HOST.settle();
		assertEquals("true", shareable.getMetadataProperties(null).getCurrentProperties().get(IGNORE));
		assertFalse(enabled(new IgnoreForBuildAction(), "com.ibm.teamz.build.actions.ignoreforbuild", selection));
		assertTrue(enabled(new UnignoreForBuildAction(), "com.ibm.teamz.build.actions.unignoreforbuild", selection));

		HOST.open("com.ibm.teamz.build.actions.unignoreforbuild", selection);
		HOST.settle();
		// Unignoring removes the key rather than setting it to "false".
		assertNull(shareable.getMetadataProperties(null).getCurrentProperties().get(IGNORE));
		assertTrue(enabled(new IgnoreForBuildAction(), "com.ibm.teamz.build.actions.ignoreforbuild", selection));
	}

	/** Whether the contributed action (with the id) is enabled on the selection, as the menu shows it. */
	private static boolean enabled(IgnoreForBuildAction delegate, String id, StructuredSelection selection) {
		// The blank action only carries the id; the delegate sets its enabled state from the
		// selection, the same way a menu item gets its state. UnignoreForBuildAction is passed
		// where an IgnoreForBuildAction is expected, so it is a subclass.
		IAction action = new Action() {
		};
		action.setId(id);
		delegate.selectionChanged(action, selection);
		return action.isEnabled();
	}
}
