/*
 * Drives the user's path through the workbench from start to end. It loads a sandbox with two
 * COBOL files, shares it as a zComponent project and gives one of the files ZOLD's UUID as its
 * language definition property. It then runs References To on ZOLD in the team navigator and
 * checks the path of the file in the search view. Next it re-references the file to ZNEW through
 * the dialog opened from the results' context menu and checks the file's property. Each dialog's
 * answer is set up before the action that opens it.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.langdefs;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static com.ibm.teamz.ref.integrity.resolvers.internal.ZComponents.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/**
 * The zFiles of shared zComponent projects that name a language definition are found, and re-targeted to
 * another one, as the user does it in 066: "References To" on the node, then Re-reference on the results page.
 */
class LanguageDefinitionReferencesTest {

	/**
	 * This file user property holds a language definition's UUID; property and setProperty read
	 * and write it.
	 */
	private static final String PROPERTY = "team.enterprise.language.definition";

	@Test
	void findsAndReTargetsTheFilesOfADefinition() throws Exception {
		IProjectArea area = projectArea("Resolve");
		ILanguageDefinition oldDefinition = languageDefinition(area, "ZOLD", false);
		ILanguageDefinition newDefinition = languageDefinition(area, "ZNEW", false);
		File sandbox = load("resolve", "payroll/zOSsrc/COBOL/a.cbl", "payroll/zOSsrc/COBOL/b.cbl");
		IProject project = zComponentProject("payroll", new File(sandbox, "payroll"));
		IFile a = project.getFile("zOSsrc/COBOL/a.cbl");
		// Only a.cbl names ZOLD, while b.cbl is left without the property.
		setProperty(a, PROPERTY, oldDefinition.getItemId().getUuidValue());

		TeamArtifactsNavigator navigator = navigator();
		menu(navigator, "References To", expand(navigator, "Resolve", "Enterprise Extensions", "Language Definitions", "ZOLD")).run();
		HOST.settle();
		Tree results = find(HOST.getPage().findView(NewSearchUI.SEARCH_VIEW_ID).getSite().getShell(), Tree.class, null);
		// expandAll follows the first child at each level, so the leaf it returns is a.cbl, with
		// COBOL and payroll as its parent items.
		TreeItem file = expandAll(results, results.getItem(0));
		assertEquals("a.cbl", file.getText());
		assertEquals(Arrays.asList("payroll", "COBOL", "a.cbl"), Arrays.asList(file.getParentItem().getParentItem().getText(), file.getParentItem().getText(), file.getText()));

		// The root is selected and then the Selection event is fired by hand, because in SWT
		// setSelection alone notifies no listeners.
		results.setSelection(results.getItem(0));
		results.notifyListeners(SWT.Selection, new Event());
		// In the dialog the first reference is chosen and moved across with >>>, then Select...
		// opens the chooser, which is answered with ZNEW; the log dialog that follows is closed
		// with OK.
		answer("Re-reference: ZOLD", dialog -> {
			List references = find(dialog, List.class, null);
			references.setSelection(0);
			references.notifyListeners(SWT.Selection, new Event());
			press(dialog, ">>>");
			answer("Select a Language Definition", select -> selectInTree(select, "Resolve", "ZNEW"), "OK");
			press(dialog, "Select...");
			answer("Re-reference Log", log -> { }, "OK");
		}, "OK");
		// Show is sent before the items are read, so a menu that builds its items when shown has
		// them ready, including Re-reference....
		results.getMenu().notifyListeners(SWT.Show, new Event());
		for (MenuItem item : results.getMenu().getItems()) {
			if ("Re-reference...".equals(item.getText())) {
				item.notifyListeners(SWT.Selection, new Event());
			}
		}
		HOST.settle();
		assertEquals(newDefinition.getItemId().getUuidValue(), property(a, PROPERTY));
	}

	/** Expands the item and its first children down to a leaf, as the user clicks the twisties, and answers the leaf. */
	private static TreeItem expandAll(Tree tree, TreeItem item) {
		// Each round sends Expand, so that items filled lazily get their children, and settles
		// before counting them; the loop ends at the first item with no children.
		while (true) {
			Event expand = new Event();
			expand.item = item;
			tree.notifyListeners(SWT.Expand, expand);
			HOST.settle();
			if (item.getItemCount() == 0) {
				return item;
			}
			item = item.getItem(0);
		}
	}
}
