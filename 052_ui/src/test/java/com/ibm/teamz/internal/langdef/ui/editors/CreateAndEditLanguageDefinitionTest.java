/*
 * Covers the language definition editor opened from the navigator, together with the dialogs used
 * to pick translators. The first test fills in the general page and the scanner page, saves,
 * checks the stored model, and then edits and saves again. The other two call
 * TranslatorContentProvider directly to check that overlapping fetches both finish, and open
 * TranslatorEntryDialog on its own to check which translators the Browse dialog offers. Nested
 * dialogs are handled by calling answer() inside another answer's action, just before the button
 * that opens them is pressed.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.internal.langdef.ui.dialogs.TranslatorContentProvider;
import com.ibm.teamz.internal.langdef.ui.dialogs.TranslatorEntryDialog;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** A language definition is created in the editor opened from the navigator: extensions, translators, scanners. */
class CreateAndEditLanguageDefinitionTest {

	@Test
	void createsWithTranslatorAndScannerThenEdits() throws Exception {
		IProjectArea area = projectArea("Create");
		ITranslator compile = translator(area, "CrCompile", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Create", "Enterprise Extensions", "Language Definitions");
		menu(navigator, "New Language Definition", node).run();
		HOST.settle();
		LanguageDefinitionEditor editor = (LanguageDefinitionEditor) HOST.getPage().getActiveEditor();
		GeneralLanguageDefinitionEditorPage general = (GeneralLanguageDefinitionEditorPage) editor.getPages()[0];

		editor.fLanguageDefinitionIdText.setText("CRCOBOL");
		// The COBOL entry is chosen by its label rather than a fixed index; a programmatic
		// select() in SWT fires no event, so the Selection listeners are notified by hand.
		general.fLanguageCodeCombo.select(Arrays.asList(general.fLanguageCodeCombo.getItems()).indexOf("COBOL"));
		general.fLanguageCodeCombo.notifyListeners(SWT.Selection, new Event());
		// Extensions are typed as one comma separated string, and the save check expects that
		// string back unchanged as the default extension.
		general.fFileExtensionsText.setText("cbl,cob");
		answer("Add Translator", shell -> {
			// The inner answer is set up before Browse... is pressed, since pressing it is what
			// opens the translator picker.
			answer("Select a Translator", dialog -> selectInTree(dialog, "CrCompile"), "OK");
			choose(shell, "Translator");
			press(shell, "Browse...");
		}, "OK");
		// Add... on the general page opens the Add Translator dialog handled above.
		press(general.getManagedForm().getForm().getBody(), "Add...");
		HOST.settle();
		snapshot(editor.getSite().getShell(), "langdef-editor");

		editor.setActivePage(1);
		Composite scanners = ((ScannerLanguageDefinitionEditorPage) editor.getPages()[1]).getManagedForm().getForm().getBody();
		answer("Select Scanners", dialog -> {
			// The scanner list may still be filling, so the dialog settles before the table is
			// read.
			HOST.settle();
			Table table = find(dialog, Table.class, null);
			// the z/OS scanners the definition does not list yet (it has the default one)
			assertEquals(List.of("DTL scanner", "Default dependency scanner (previous version)"),
					Arrays.stream(table.getItems()).map(TableItem::getText).sorted().collect(Collectors.toList()));
			// The row index of the DTL scanner is looked up from the item labels, and the
			// Selection event is sent by hand as before.
			table.setSelection(Arrays.stream(table.getItems()).map(TableItem::getText).collect(Collectors.toList()).indexOf("DTL scanner"));
			table.notifyListeners(SWT.Selection, new Event());
		}, "OK");
		press(scanners, "Add...");
		HOST.settle();
		snapshot(editor.getSite().getShell(), "langdef-scanners");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();

		ILanguageDefinition saved = client().getLanguageDefinitions(area, null)[0];
		assertEquals("CRCOBOL", saved.getName());
		assertEquals("cbl,cob", saved.getDefaultExtension());
		// A translator entry stores the translator's item UUID as its value.
		assertEquals(compile.getItemId().getUuidValue(), ((ITranslatorEntry) saved.getTranslators().get(0)).getValue());
		// The default scanner stays first and the DTL scanner is added after it.
		assertEquals("com.ibm.teamz.metadata.scanner.impl.DefaultDependencyScanner", ((IStringHelper) saved.getSourceCodeDataScanners().get(0)).getString());
		assertEquals("com.ibm.teamz.metadata.scanner.dtl.DtlScanner", ((IStringHelper) saved.getSourceCodeDataScanners().get(1)).getString());
		assertEquals("COPY", ((IDependencyType) saved.getDependencyTypes().get(0)).getName());
		// The dependency types run from COPY at the start to DTLINC at the end once the DTL
		// scanner is present.
		assertEquals("DTLINC", ((IDependencyType) saved.getDependencyTypes().get(saved.getDependencyTypes().size() - 1)).getName());
		// Index 1, because the Translators folder takes index 0.
		assertEquals("CRCOBOL", expand(navigator, "Create", "Enterprise Extensions", "Language Definitions").getItems()[1].getText());

		editor.setActivePage(0);
		general.fDescriptionText.setText("Batch COBOL");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals("Batch COBOL", client().getLanguageDefinitions(area, null)[0].getDescription());
		// After the second save there are still two scanners, so saving again must not add the
		// scanner entries twice.
		assertEquals(2, client().getLanguageDefinitions(area, null)[0].getSourceCodeDataScanners().size());
	}

	@Test
	void secondTranslatorFetchWaitsForTheRunningOne() throws Exception {
		IProjectArea area = projectArea("Pick");
		translator(area, "PkCompile", false);
		// The provider is built on REPOSITORY; the first fetch asks for the repository root and
		// the second for the project area.
		TranslatorContentProvider provider = new TranslatorContentProvider(REPOSITORY);
		Collector held = new Collector(new CountDownLatch(1));
		Collector waiting = new Collector(new CountDownLatch(0));
		overlap(() -> provider.fetchDeferredChildren(REPOSITORY, held, new NullProgressMonitor()), held,
				() -> provider.fetchDeferredChildren(area, waiting, new NullProgressMonitor()));
		// The waiting fetch still returns the translator of its area.
		assertEquals(List.of("PkCompile"), waiting.added.stream().map(t -> ((ITranslator) t).getName()).collect(Collectors.toList()));
	}

	@Test
	void browseOffersTheTranslatorsOfTheEntrysProjectArea() throws Exception {
		IProjectArea area = projectArea("Scope");
		translator(area, "ScCompile", false);
		// A translator in another project area must not be offered in this entry's dialog.
		translator(projectArea("Elsewhere"), "ElCompile", false);
		List<String> offered = new ArrayList<String>();
		answer("Add Translator", shell -> {
			answer("Select a Translator", select -> {
				HOST.settle();
				// The picker's top level tree labels are gathered before it is cancelled.
				offered.addAll(texts(find(select, Tree.class, null).getItems()));
			}, "Cancel");
			choose(shell, "Translator");
			press(shell, "Browse...");
		}, "Cancel");
		// The dialog is opened directly with area and a new translator entry, and both it and the
		// picker are cancelled, so nothing is saved.
		new TranslatorEntryDialog(HOST.getWindow().getShell(), "Add Translator", LanguageDefinitionFactory.createTranslatorEntry(), true,
				REPOSITORY, area).open();
		assertEquals(List.of("ScCompile"), offered);
	}
}
