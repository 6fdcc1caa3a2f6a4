/*
 * Fills in everything but the name in a new editor and presses Save twice. The first time the name
 * is empty, and the header's first child message must be the empty-name error. The second time the
 * name is one already used in the project area: the Error during Save dialog is answered, and the
 * header form must then show a warning. The repository ends with only the original TAKEN.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Form;
import org.junit.jupiter.api.Test;

/** The editor's save refuses an empty name before saving, and shows a taken name as a warning. */
class SaveRulesTest {

	@Test
	void refusesAnEmptyNameAndWarnsOfATakenOne() throws Exception {
		IProjectArea area = projectArea("Rules");
		save(area, "TAKEN", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem definitions = expand(navigator, "Rules", "Enterprise Extensions", "Data Set Definitions");
		menu(navigator, "New Data Set Definition", definitions).run();
		HOST.settle();
		DataSetDefinitionEditor editor = (DataSetDefinitionEditor) HOST.getPage().getActiveEditor();
		GeneralDataSetDefinitionEditorPage page = (GeneralDataSetDefinitionEditorPage) editor.getPages()[0];
		// The data set name and both quantities are valid, so the name is the only field left to
		// refuse.
		page.fDataSetNameText.setText("TEST.RULES");
		page.fPrimaryQuantity.setText("1");
		page.fSecondaryQuantity.setText("1");
		Form header = editor.getHeaderForm().getForm().getForm();

		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals("The name must not be empty.", header.getChildrenMessages()[0].getMessage());

		editor.fDataSetDefinitionIdText.setText("TAKEN");
		// The taken name is refused by the save itself and reported in the Error during Save
		// dialog, which answer closes with OK.
		answer("Error during Save", shell -> snapshot(shell, "save-taken-name"), "OK");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals(IMessageProvider.WARNING, header.getMessageType());
		assertEquals("Save failed", header.getMessage());
		// There is still only one definition, so the duplicate name was not stored.
		assertEquals(1, definitions(area).length);
		snapshot(editor.getSite().getShell(), "editor-taken-name");
	}
}
