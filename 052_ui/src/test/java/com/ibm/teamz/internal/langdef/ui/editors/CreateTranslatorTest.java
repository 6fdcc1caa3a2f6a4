package com.ibm.teamz.internal.langdef.ui.editors;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.ITranslator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** J052.3: a translator is created in its editor: program data set, options, DD allocations and concatenations. */
class CreateTranslatorTest {

	@Test
	void createsWithAllocationAndConcatenation() throws Exception {
		IProjectArea area = projectArea("Translate");
		IDataSetDefinition compiler = dataSetDefinition(area, "IGYCRCTL", 3, "IGYCRCTL");
		IDataSetDefinition copybooks = dataSetDefinition(area, "COPYLIB", 0, null);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Translate", "Enterprise Extensions", "Language Definitions", "Translators");
		menu(navigator, "New Translator", node).run();
		HOST.settle();
		TranslatorEditor editor = (TranslatorEditor) HOST.getPage().getActiveEditor();
		Composite page = ((GeneralTranslatorEditorPage) editor.getPages()[0]).getManagedForm().getForm().getBody();

		editor.fTranslatorIdText.setText("TrCompile");
		answer("Select a Data Set Definition", dialog -> selectInTree(dialog, "Translate", "IGYCRCTL"), "OK");
		press(page, "Browse...");
		text(page, "Default options:").setText("LIB,OBJECT");
		text(page, "Maximum return code:").setText("4");
		answer("Add DD Allocation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIN");
			choose(dialog, "Data set definition");
			answer("Select a Data Set Definition", select -> selectInTree(select, "Translate", "COPYLIB"), "OK");
			press(dialog, "Browse...");
		}, "OK");
		button(page, "Add...", 1).notifyListeners(org.eclipse.swt.SWT.Selection, new Event());
		answer("Add Concatenation", dialog -> {
			text(dialog, "DD name:").setText("SYSLIB");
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
}
