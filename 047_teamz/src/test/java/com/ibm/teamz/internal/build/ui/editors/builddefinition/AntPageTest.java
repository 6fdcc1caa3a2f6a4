/*
 * Exercises the Ant page of the build definition editor on definitions made from the ant template.
 * The first two tests open a saved definition and act on the page body through the Workbench
 * helpers: typing into text fields, pressing buttons and saving. They then read the definition
 * back from the repository with saved() to check what the page stored. The last test works without
 * the editor. It calls the language definition content provider from two threads, with Collectors
 * and a latch ordering the two fetches.
 */
package com.ibm.teamz.internal.build.ui.editors.builddefinition;

import static com.ibm.teamz.internal.build.ui.Workbench.HOST;
import static com.ibm.teamz.internal.build.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.internal.build.ui.Workbench.all;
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
import static com.ibm.teamz.internal.build.ui.Workbench.type;
import static com.ibm.teamz.internal.build.ui.Workbench.workspace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditor;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.internal.build.ui.Workbench.Collector;
import com.ibm.teamz.internal.build.ui.utils.LanguageDefinitionContentProvider;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The Ant page of a z/OS build definition: build file and targets, or the generated build file's language order. */
class AntPageTest {

	/**
	 * The configuration element id, used both to pick the editor page and to read that element's
	 * configuration properties back.
	 */
	private static final String ANT = "com.ibm.teamz.build.ant";

	@Test
	void editsTheBuildFileAndTheLanguageBuildOrder() throws Exception {
		// Two language definitions of the area give the order table at least two rows, so moving
		// one down changes the saved order.
		IProjectArea area = projectArea("Ant");
		languageDefinition(area, "ANTCOB");
		languageDefinition(area, "ANTPLI");
		String workspace = workspace(area, "ant build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.ant", "com.ibm.teamz.build.ant.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/payroll");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
		});
		BuildDefinitionEditor editor = open(definition);
		// The page's form body is the composite the label and button searches run under.
		Composite body = page(editor, ANT).getManagedForm().getForm().getBody();

		// an existing build file is required: the save is refused while there is none
		type(body, "Build targets:", "compile, link");
		// With only targets typed, the save leaves the editor dirty and the header lists the
		// missing build file message.
		save(editor);
		assertTrue(editor.isDirty());
		assertTrue(messages(editor).contains("A build file is required."), messages(editor).toString());
		// The label text includes the trailing asterisk, because the search matches the label text
		// exactly.
		type(body, "Build file:*", "zOSsrc/build.xml");
		save(editor);
		assertTrue(!editor.isDirty());
		// Read from the repository copy, so this proves the save reached the server and not only
		// the editor's working copy.
		assertEquals("zOSsrc/build.xml", saved(definition).getConfigurationPropertyValue(ANT, "teamz.build.ant.buildFile", null));
		assertEquals("compile, link", saved(definition).getConfigurationPropertyValue(ANT, "teamz.build.ant.targets", null));

		// the generated build file: the languages of the project area, in the order the user gives
		press(body, "Generate the build file");
		HOST.settle();
		// The first table in layout order under the body is taken as the language order table.
		Table order = all(body, Table.class).get(0);
		assertTrue(order.getItemCount() >= 2, "rows: " + order.getItemCount());
		String first = order.getItem(0).getText(0);
		// setSelection alone sends no event, so Selection is fired by hand for the page to react
		// as to a click before Down is pressed.
		order.setSelection(0);
		order.notifyListeners(SWT.Selection, new Event());
		press(body, "Down");
		snapshot(editor.getSite().getShell(), "ant-page");
		save(editor);
		// The order is stored as entries joined by ";" whose first ":"-separated part is a
		// language definition UUID; with two rows A, B and A moved down, it becomes B's entry then
		// A's.
		String[] saved = saved(definition).getConfigurationPropertyValue(ANT, "teamz.build.ant.buildOrder", "").split(";");
		assertEquals(order.getItemCount(), saved.length);
		// the row moved down is the second of the order
		ISystemDefinitionClient client = (ISystemDefinitionClient) REPOSITORY.getClientLibrary(ISystemDefinitionClient.class);
		assertEquals(first, client.getLanguageDefinition(UUID.valueOf(saved[1].split(":")[0]), null).getName());
		// Each entry carries a flag after its UUID; the moved row is expected to end with ":Y".
		assertTrue(saved[1].endsWith(":Y"));
		// Pressing Generate the build file also turned on the generated build file property.
		assertEquals("true", saved(definition).getConfigurationPropertyValue(ANT, "teamz.build.ant.useGeneratedBuildFile", null));
	}

	/** An older definition lacks the BPXWDYN options; what the user types is stored. */
	@Test
	void storesTheBpxwdynOptionsOfADefinitionWithoutThem() throws Exception {
		IProjectArea area = projectArea("Bpxwdyn");
		String workspace = workspace(area, "bpxwdyn build").getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = definition(area, "payroll.bpxwdyn", "com.ibm.teamz.build.ant.template", d -> {
			d.setProperty("teamz.scm.workspaceUUID", workspace);
			d.setProperty("teamz.scm.fetchDestination", "/u/build/payroll");
			d.setProperty("teamz.scm.dataset.prefix", "BUILD");
			// A build file is set because the page refuses to save without one, as the first test
			// shows.
			d.setConfigurationProperty(ANT, "teamz.build.ant.buildFile", "zOSsrc/build.xml");
			// The definition-level property is taken out of the properties list so the definition
			// is saved without it.
			d.getProperties().remove(d.getProperty("teamz.build.ant.bpxwdyn.options"));
		});
		BuildDefinitionEditor editor = open(definition);
		Composite body = page(editor, ANT).getManagedForm().getForm().getBody();
		type(body, "BPXWDYN allocation options:", "UNIT(SYSDA)");
		save(editor);
		// Read as a definition property, not a configuration property of the Ant element.
		assertEquals("UNIT(SYSDA)", saved(definition).getProperty("teamz.build.ant.bpxwdyn.options").getValue());
	}

	/** A project area expanded in the language definition chooser while the project areas are still being fetched gets its definitions too. */
	@Test
	void fetchesTheLanguagesOfAnAreaExpandedDuringAnotherFetch() throws Exception {
		IProjectArea area = projectArea("Languages");
		languageDefinition(area, "FETCHCOB");
		// The provider is called directly, without a tree, so the Collectors stand in for the
		// tree's manager.
		LanguageDefinitionContentProvider provider = new LanguageDefinitionContentProvider(REPOSITORY);
		// A release latch of 1 holds the first fetch inside its first add until overlap counts it
		// down; a latch of 0 never blocks the second fetch.
		Collector held = new Collector(new CountDownLatch(1));
		Collector waiting = new Collector(new CountDownLatch(0));
		// The repository's fetch lists project areas and is held mid-add; the area's fetch starts
		// during it, and overlap releases the first only once the second is waiting or done.
		overlap(() -> provider.fetchDeferredChildren(REPOSITORY, held, new NullProgressMonitor()), held,
				() -> provider.fetchDeferredChildren(area, waiting, new NullProgressMonitor()));
		// The new area holds exactly one language definition, so the second fetch must have
		// delivered just that one despite running during the first.
		assertEquals(List.of("FETCHCOB"), waiting.added.stream().map(d -> ((ISystemDefinition) d).getName()).collect(Collectors.toList()));
	}
}
