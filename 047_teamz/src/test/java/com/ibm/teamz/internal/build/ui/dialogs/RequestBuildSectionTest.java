/*
 * Drives the Request Build dialog of a definition made from the dependency template, as the user
 * does. Each test registers its answer with Workbench.answer before opening the requestBuild
 * action. The answer's code then runs from display timers once a visible shell titled "Request
 * Build" appears. It records what it sees into a list and closes the dialog with Cancel itself, so
 * its button argument is null. The assertions run afterwards, on that list. The second test also
 * writes the plug-in's preference store, which the dialog reads.
 */
package com.ibm.teamz.internal.build.ui.dialogs;

import static com.ibm.teamz.internal.build.ui.Workbench.HOST;
import static com.ibm.teamz.internal.build.ui.Workbench.all;
import static com.ibm.teamz.internal.build.ui.Workbench.answer;
import static com.ibm.teamz.internal.build.ui.Workbench.button;
import static com.ibm.teamz.internal.build.ui.Workbench.definition;
import static com.ibm.teamz.internal.build.ui.Workbench.press;
import static com.ibm.teamz.internal.build.ui.Workbench.projectArea;
import static com.ibm.teamz.internal.build.ui.Workbench.snapshot;
import static com.ibm.teamz.internal.build.ui.Workbench.workspace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.build.common.Messages;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.internal.build.ui.TeamzBuildUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** The enterprise options of the request build dialog, opened by Request Build... on a z/OS dependency definition. */
class RequestBuildSectionTest {

	/**
	 * Expected order of the recorded values: Personal build visible, Build changed items only
	 * selected, Browse... disabled, then Browse... enabled, the deprecated-template error, and
	 * Submit disabled.
	 */
	@Test
	void offersThePersonalBuildOptionsAndRefusesTheOldTemplate() throws Exception {
		IProjectArea area = projectArea("Request");
		// The definition stores the workspace by its UUID string, so the resolved workspace's item
		// id is taken rather than the connection.
		String workspace = workspace(area, "request build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.request", "com.ibm.teamz.build.dependency.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/payroll");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
		});
		// Filled on the UI thread inside the answer; the assertion compares it element by element,
		// so the order of the add calls is part of the test.
		List<Object> seen = new ArrayList<Object>();
		// Registered before the action opens, since the dialog's own event loop is what later runs
		// the timers that find and fill it.
		answer("Request Build", shell -> {
			seen.add(button(shell, "Personal build").isVisible());
			seen.add(button(shell, "Build changed items only").getSelection());
			seen.add(button(shell, "Browse...").isEnabled());
			// a personal build opens the workspace, load directory and data set prefix of the user
			press(shell, "Personal build");
			seen.add(button(shell, "Browse...").isEnabled());
			// A JFace dialog keeps itself as its shell's data, which is how the error line of the
			// title area is reached from the shell.
			seen.add(((TitleAreaDialog) shell.getData()).getErrorMessage());
			seen.add(button(shell, "Submit").isEnabled());
			// Taken before Cancel, while the dialog with Personal build chosen is still on screen.
			snapshot(shell, "request-build");
			press(shell, "Cancel");
		}, null);
		HOST.open("com.ibm.team.build.ui.actions.requestBuild", definition);
		HOST.settle();
		// the old template is built no more: the request waits for the definition's migration
		assertEquals(List.of(true, true, false, true, Messages.DEPRECATED_TEMPLATE_NOT_SUPPORTED, false), seen);
	}

	/** The workspace the user last chose for a personal build of the definition is offered again. */
	@Test
	void offersTheLastPersonalBuildWorkspace() throws Exception {
		// A second workspace, distinct from the team build one, is the one the preference names,
		// so the dialog can only show it by reading that preference.
		IProjectArea area = projectArea("Personal");
		String workspace = workspace(area, "team build").getResolvedWorkspace().getItemId().getUuidValue();
		IWorkspace mine = workspace(area, "my personal build").getResolvedWorkspace();
		IBuildDefinition definition = definition(area, "payroll.personal", "com.ibm.teamz.build.dependency.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/payroll");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
		});
		// The key is the section's prefix followed by the definition id, e.g. the prefix then
		// "payroll.personal", and the value is the workspace UUID.
		TeamzBuildUIPlugin.getDefault().getPreferenceStore().setValue(EnterpriseRequestBuildSection.PREFERENCE_WORKSPACE_PREFIX + definition.getId(),
				mine.getItemId().getUuidValue());
		List<String> texts = new ArrayList<String>();
		answer("Request Build", shell -> {
			press(shell, "Personal build");
			// Every text field's content is gathered, since the test only needs the workspace name
			// to appear somewhere in the dialog.
			all(shell, Text.class).forEach(text -> texts.add(text.getText()));
			press(shell, "Cancel");
		}, null);
		HOST.open("com.ibm.team.build.ui.actions.requestBuild", definition);
		HOST.settle();
		// The name, not the stored UUID, must show: the UUID was resolved to its workspace.
		assertTrue(texts.contains("my personal build"), texts.toString());
	}
}
