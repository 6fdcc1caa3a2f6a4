/*
 * Covers the translator editor opened from the Translators folder of the navigator: the program
 * data set, options, DD allocation and concatenation dialogs, and the rules those dialogs keep.
 * Controls are found by label, by button text, or by position among buttons with the same text,
 * and each dialog is handled by an answer() set up before the button that opens it. The first test
 * saves and reads the stored translator back; the other two only read the state of dialog buttons,
 * which lambdas pass out through arrays and lists.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** A translator is created in its editor: program data set, options, DD allocations and concatenations. */
class CreateTranslatorTest {

	@Test
	void createsWithAllocationAndConcatenation() throws Exception {
		IProjectArea area = projectArea("Translate");
		// compiler becomes the program data set; copybooks is used for both the allocation and the
		// concatenation.
		IDataSetDefinition compiler = dataSetDefinition(area, "IGYCRCTL", 3, "IGYCRCTL");
		IDataSetDefinition copybooks = dataSetDefinition(area, "COPYLIB", 0, null);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Translate", "Enterprise Extensions", "Language Definitions", "Translators");
		menu(navigator, "New Translator", node).run();
		HOST.settle();
		TranslatorEditor editor = (TranslatorEditor) HOST.getPage().getActiveEditor();
		// Most controls below are found inside this page body.
		Composite page = ((GeneralTranslatorEditorPage) editor.getPages()[0]).getManagedForm().getForm().getBody();

		editor.fTranslatorIdText.setText("TrCompile");
		// The data set definition picker lists definitions under their project area, so the path
		// starts at Translate.
		answer("Select a Data Set Definition", dialog -> selectInTree(dialog, "Translate", "IGYCRCTL"), "OK");
		press(page, "Browse...");
		text(page, "Default options:").setText("LIB,OBJECT");
		// The return code is typed as text, and the save check expects the int 4.
		text(page, "Maximum return code:").setText("4");
		answer("Add DD Allocation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIN");
			choose(dialog, "Data set definition");
			answer("Select a Data Set Definition", select -> selectInTree(select, "Translate", "COPYLIB"), "OK");
			press(dialog, "Browse...");
		}, "OK");
		// There are two Add... buttons on the page: index 1 opens the DD allocation dialog and
		// index 0 the concatenation dialog.
		button(page, "Add...", 1).notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
		answer("Add Concatenation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIB");
			// Entries of a concatenation are added through a nested dialog, set up before Add...
			// is pressed in the outer one.
			answer("Add Data Set Definition", entry -> {
				choose(entry, "Data set definition");
				answer("Select a Data Set Definition", select -> selectInTree(select, "Translate", "COPYLIB"), "OK");
				press(entry, "Browse...");
			}, "OK");
			press(dialog, "Add...");
		}, "OK");
		button(page, "Add...", 0).notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
		HOST.settle();
		snapshot(editor.getSite().getShell(), "translator-editor");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();

		ITranslator saved = client().getTranslators(area, null)[0];
		assertEquals("TrCompile", saved.getName());
		// The program data set is compared by item id, while allocation and concatenation entries
		// keep a UUID string value.
		assertEquals(compiler.getItemId(), saved.getDataDefinition().getItemId());
		assertEquals("LIB,OBJECT", saved.getDefaultOptions());
		assertEquals(4, saved.getMaxRC());
		IDDAllocation allocation = (IDDAllocation) saved.getDDAllocations().get(0);
		assertEquals("SYSLIN", allocation.getName());
		assertEquals(copybooks.getItemId().getUuidValue(), allocation.getDataDefinitionEntry().getValue());
		IConcatenation concatenation = (IConcatenation) saved.getConcatenations().get(0);
		assertEquals("SYSLIB", concatenation.getName());
		assertEquals(copybooks.getItemId().getUuidValue(), concatenation.getDataDefinitionEntries().get(0).getValue());
	}

	@Test
	void movesAndEditsConcatenatedEntries() throws Exception {
		projectArea("Concatenate");
		TranslatorEditor editor = newTranslator("Concatenate");
		Composite page = ((GeneralTranslatorEditorPage) editor.getPages()[0]).getManagedForm().getForm().getBody();
		// A one-element array is used because a lambda can only capture effectively final locals,
		// and the dialog's state has to be read after it closes.
		boolean[] downEnabled = new boolean[1];
		List<String> rows = new ArrayList<String>();
		answer("Add Concatenation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIB");
			// Three build property entries A, B and C are added in order.
			for (String property : new String[] { "A", "B", "C" }) {
				answer("Add Data Set Definition", entry -> {
					choose(entry, "Build property");
					editable(entry).setText(property);
				}, "OK");
				press(dialog, "Add...");
			}
			// the first and the last row, as the user ctrl-clicks them
			Table table = find(dialog, Table.class, null);
			// Rows 0 and 2 are not next to each other, and with that selection the Down button is
			// expected to be disabled.
			table.setSelection(new int[] { 0, 2 });
			table.notifyListeners(SWT.Selection, new Event());
			downEnabled[0] = find(dialog, Button.class, "Down").isEnabled();
			// the kind already chosen is clicked again before OK
			click(table, "B", null);
			answer("Edit Data Set Definition", entry -> choose(entry, "Build property"), "OK");
			press(dialog, "Edit...");
			for (TableItem item : table.getItems()) {
				rows.add(item.getText());
			}
		}, "OK");
		button(page, "Add...", 0).notifyListeners(SWT.Selection, new Event());
		HOST.settle();

		assertFalse(downEnabled[0]);
		assertEquals(Arrays.asList("A", "B", "C"), rows);
	}

	@Test
	void refusesDuplicateDdNames() throws Exception {
		projectArea("Duplicates");
		TranslatorEditor editor = newTranslator("Duplicates");
		Composite page = ((GeneralTranslatorEditorPage) editor.getPages()[0]).getManagedForm().getForm().getBody();
		// Flags hold the OK state for a duplicate allocation, a duplicate concatenation with a
		// trailing space, and a rename of the only concatenation.
		boolean[] okEnabled = new boolean[3];
		answer("Add DD Allocation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIN");
			// a click on another kind clears the default one
			find(dialog, Button.class, "Data set definition").setSelection(false);
			choose(dialog, "The source file being built");
		}, "OK");
		button(page, "Add...", 1).notifyListeners(SWT.Selection, new Event());
		answer("Add DD Allocation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIN");
			find(dialog, Button.class, "Data set definition").setSelection(false);
			choose(dialog, "The source file being built");
			// A second allocation named SYSLIN is a duplicate, so OK must be disabled.
			okEnabled[0] = find(dialog, Button.class, "OK").isEnabled();
		}, "Cancel");
		button(page, "Add...", 1).notifyListeners(SWT.Selection, new Event());

		answer("Add Concatenation", dialog -> text(dialog, "DD name:").setText("SYSLIB"), "OK");
		button(page, "Add...", 0).notifyListeners(SWT.Selection, new Event());
		answer("Add Concatenation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIB");
			// A trailing space still counts as the taken name SYSLIB.
			text(dialog, "DD name:").setText("SYSLIB ");
			okEnabled[1] = find(dialog, Button.class, "OK").isEnabled();
		}, "Cancel");
		button(page, "Add...", 0).notifyListeners(SWT.Selection, new Event());
		// renaming the one there is no conflict, trailing space or not
		click(find(page, Table.class, null), "SYSLIB", null);
		answer("Edit Concatenation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIB2");
			text(dialog, "DD name:").setText("SYSLIB2 ");
			okEnabled[2] = find(dialog, Button.class, "OK").isEnabled();
		}, "Cancel");
		button(page, "Edit...", 0).notifyListeners(SWT.Selection, new Event());
		HOST.settle();

		assertFalse(okEnabled[0]);
		assertFalse(okEnabled[1]);
		assertTrue(okEnabled[2]);
	}

	/**
	 * Opens the New Translator editor from the named area's Translators folder and returns it once
	 * the workbench has settled.
	 */
	private static TranslatorEditor newTranslator(String area) throws Exception {
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, area, "Enterprise Extensions", "Language Definitions", "Translators");
		menu(navigator, "New Translator", node).run();
		HOST.settle();
		return (TranslatorEditor) HOST.getPage().getActiveEditor();
	}

	/** The text field the user can type into. */
	private static Text editable(Shell shell) {
		// Returns the first Text that is both editable and enabled; get() throws
		// NoSuchElementException when there is none.
		return all(shell, Text.class).stream().filter(t -> t.getEditable() && t.isEnabled()).findFirst().get();
	}
}
