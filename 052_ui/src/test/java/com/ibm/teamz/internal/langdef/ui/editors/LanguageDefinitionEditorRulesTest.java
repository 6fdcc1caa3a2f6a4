/*
 * Checks how the language definition editor reacts when a save is refused: by its own checks on
 * the file extension, by the translator dialog's rule on build property names, and by the server
 * when the extension is already used by another definition. After each refused save the repository
 * still holds one definition, and a final save with a free extension stores the substitution
 * variable entry.
 */
package com.ibm.teamz.internal.langdef.ui.editors;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Form;
import org.junit.jupiter.api.Test;

/** Rules of the language definition editor: extensions, build property names, and a save the server refuses. */
class LanguageDefinitionEditorRulesTest {

	@Test
	void refusesBadExtensionsAndPropertyNamesAndReportsATakenExtension() throws Exception {
		IProjectArea area = projectArea("Rules");
		ILanguageDefinition pli = languageDefinition(area, "RUPLI", false);
		pli = (ILanguageDefinition) pli.getWorkingCopy();
		// RUPLI takes the extension pli so that the new definition can collide with it later.
		pli.setDefaultExtension("pli");
		client().save(pli, null);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Rules", "Enterprise Extensions", "Language Definitions");
		menu(navigator, "New Language Definition", node).run();
		HOST.settle();
		LanguageDefinitionEditor editor = (LanguageDefinitionEditor) HOST.getPage().getActiveEditor();
		GeneralLanguageDefinitionEditorPage general = (GeneralLanguageDefinitionEditorPage) editor.getPages()[0];
		editor.fLanguageDefinitionIdText.setText("RUPLI2");
		general.fLanguageCodeCombo.select(0);
		general.fLanguageCodeCombo.notifyListeners(SWT.Selection, new Event());
		// p.li is refused in the editor: the header form shows an error and nothing reaches the
		// repository.
		general.fFileExtensionsText.setText("p.li");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		Form form = editor.getHeaderForm().getForm().getForm();
		assertEquals(IMessageProvider.ERROR, form.getMessageType());
		assertEquals(1, client().getLanguageDefinitions(area, null).length);

		answer("Add Translator", dialog -> {
			choose(dialog, "Build property");
			Text property = all(dialog, Text.class).stream().filter(t -> t.getEditable() && t.isEnabled()).findFirst().get();
			// A name containing a space keeps OK disabled; the ${...} form is accepted.
			property.setText("compile translator");
			assertFalse(find(dialog, Button.class, "OK").isEnabled());
			property.setText("${compile.translator}");
		}, "OK");
		press(general.getManagedForm().getForm().getBody(), "Add...");
		general.fFileExtensionsText.setText("pli");
		// The server's refusal comes back in an Error during Save dialog; afterwards the form
		// shows a warning, nothing is stored and the editor stays dirty.
		answer("Error during Save", dialog -> { }, "OK");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		snapshot(editor.getSite().getShell(), "langdef-extension-taken");
		assertEquals(IMessageProvider.WARNING, form.getMessageType());
		assertEquals(1, client().getLanguageDefinitions(area, null).length);
		assertTrue(editor.isDirty());

		general.fFileExtensionsText.setText("pl1");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		// The index is chosen by name because the order of the returned definitions is not relied
		// on.
		ILanguageDefinition saved = client().getLanguageDefinitions(area, null)["RUPLI2".equals(client().getLanguageDefinitions(area, null)[0].getName()) ? 0 : 1];
		ITranslatorEntry entry = (ITranslatorEntry) saved.getTranslators().get(0);
		// An entry made through Build property is stored with the substitution variable kind and
		// keeps the braces in its value.
		assertEquals("com.ibm.teamz.langdef.entry.substitution_variable", entry.getKind());
		assertEquals("${compile.translator}", entry.getValue());
	}
}
