/*
 * Tests two pages of a definition on the ant template: the fetch page, where a workspace is picked
 * in a selection dialog set up with answer before Select... is pressed, and a load directory and
 * data set prefix are typed, and the job output page. An invalid prefix must block the save and
 * leave the editor dirty with a single message; after a valid one, the stored workspace UUID,
 * trimmed directory and prefix are checked, then the two publishing options.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import static com.ibm.teamz.internal.build.ui.Workbench.answer;
import static com.ibm.teamz.internal.build.ui.Workbench.all;
import static com.ibm.teamz.internal.build.ui.Workbench.button;
import static com.ibm.teamz.internal.build.ui.Workbench.definition;
import static com.ibm.teamz.internal.build.ui.Workbench.messages;
import static com.ibm.teamz.internal.build.ui.Workbench.open;
import static com.ibm.teamz.internal.build.ui.Workbench.page;
import static com.ibm.teamz.internal.build.ui.Workbench.press;
import static com.ibm.teamz.internal.build.ui.Workbench.projectArea;
import static com.ibm.teamz.internal.build.ui.Workbench.save;
import static com.ibm.teamz.internal.build.ui.Workbench.saved;
import static com.ibm.teamz.internal.build.ui.Workbench.snapshot;
import static com.ibm.teamz.internal.build.ui.Workbench.type;
import static com.ibm.teamz.internal.build.ui.Workbench.workspace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditor;
import com.ibm.team.process.common.IProjectArea;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The z/OS fetch page (workspace, load directory, data set prefix) and the job output page. */
class FetchPageTest {

	/**
	 * No subset or migration is involved; only the build file is set before opening, and every
	 * fetch property comes from the page.
	 */
	@Test
	void picksTheWorkspaceAndRefusesABadDataSetPrefix() throws Exception {
		IProjectArea area = projectArea("Fetch");
		String workspace = workspace(area, "fetch build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.fetch", "com.ibm.teamz.build.ant.template", d -> {
			d.setConfigurationProperty("com.ibm.teamz.build.ant", "teamz.build.ant.buildFile", "build.xml");
		});
		BuildDefinitionEditor editor = open(definition);
		Composite body = page(editor, "com.ibm.teamz.build.fileagentjazzscm").getManagedForm().getForm().getBody();

		// the workspace as the user picks it from the repository's workspaces
		answer("Select a Repository Workspace", shell -> {
			Table list = all(shell, Table.class).get(0);
			for (int i = 0; i < list.getItemCount(); i++) {
				if ("fetch build".equals(list.getItem(i).getText())) {
					list.setSelection(i);
					list.notifyListeners(SWT.Selection, new Event());
				}
			}
		}, "OK");
		press(body, "Select...");
		// The spaces around the directory are dropped on save: the stored value is checked below
		// as "/u/build/payroll".
		type(body, "Load directory:*", " /u/build/payroll ");
		// "1BUILD" starts with a digit, so the save is refused, the editor stays dirty and this is
		// the only message.
		type(body, "Data set prefix:*", "1BUILD");
		save(editor);
		assertTrue(editor.isDirty());
		assertEquals("[The data set name must start with a letter or one of @ # $.]", messages(editor).toString());
		type(body, "Data set prefix:*", "BUILD.PAYROLL");
		snapshot(editor.getSite().getShell(), "fetch-page");
		save(editor);
		// The header message is the failure text, so a refused save shows why.
		assertFalse(editor.isDirty(), editor.getHeaderForm().getForm().getForm().getMessage());
		IBuildDefinition saved = saved(definition);
		assertEquals(workspace, saved.getProperty("teamz.scm.workspaceUUID").getValue());
		assertEquals("/u/build/payroll", saved.getProperty("teamz.scm.fetchDestination").getValue());
		assertEquals("BUILD.PAYROLL", saved.getProperty("teamz.scm.dataset.prefix").getValue());

		// job outputs: the error-only choice is open only while outputs are published
		body = page(editor, "com.ibm.teamz.build.joboutput.publishing").getManagedForm().getForm().getBody();
		// The error-only box is disabled until "Publish job outputs" is checked, so the two
		// presses must come in this order.
		assertFalse(button(body, "Publish only the outputs of jobs that failed").isEnabled());
		press(body, "Publish job outputs");
		press(body, "Publish only the outputs of jobs that failed");
		snapshot(editor.getSite().getShell(), "job-output-page");
		save(editor);
		saved = saved(definition);
		assertEquals("true", saved.getProperty("teamz.build.publishoutputs").getValue());
		assertEquals("true", saved.getProperty("teamz.build.publishoutputs.erroronly").getValue());
	}
}
