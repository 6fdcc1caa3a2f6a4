/*
 * Opens the editor through the New Data Set Definition action, types into its fields directly,
 * presses Save in its shell and checks the repository after each settle. In the first test an
 * invalid data set name shows up as the header's one error and stops the save; a valid save and
 * then a second save with an edited description follow. In the second test an archived definition
 * opens with its ID field disabled, and the refresh action enables it again after another client
 * restores the definition.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.ProcessRCPUI;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IMessage;
import org.junit.jupiter.api.Test;

/** A definition is created in the editor opened from the navigator, then edited and saved again. */
class CreateAndEditDataSetDefinitionTest {

	@Test
	void createsShowsAnInvalidNameAndSaves() throws Exception {
		IProjectArea area = projectArea("Create");
		TeamArtifactsNavigator navigator = navigator();
		TreeItem definitions = expand(navigator, "Create", "Enterprise Extensions", "Data Set Definitions");
		menu(navigator, "New Data Set Definition", definitions).run();
		HOST.settle();
		DataSetDefinitionEditor editor = (DataSetDefinitionEditor) HOST.getPage().getActiveEditor();
		GeneralDataSetDefinitionEditorPage page = (GeneralDataSetDefinitionEditorPage) editor.getPages()[0];

		// Fields are set directly on the editor and its first page; the invalid data set name must
		// then give exactly one child message on the header form.
		editor.fDataSetDefinitionIdText.setText("PLI");
		page.fDataSetNameText.setText("1BAD.NAME");
		snapshot(editor.getSite().getShell(), "editor-invalid-name");
		IMessage[] errors = editor.getHeaderForm().getForm().getForm().getChildrenMessages();
		assertEquals(1, errors.length);
		assertTrue(errors[0].getMessage().startsWith("The data set name is not valid"), errors[0].getMessage());
		// Saving with the invalid name stores nothing: the project area still has zero
		// definitions.
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals(0, definitions(area).length);

		// A valid name and both quantities, 10 primary and 5 secondary, are filled in before the
		// save that should succeed.
		page.fDataSetNameText.setText("TEST.PLI");
		page.fPrimaryQuantity.setText("10");
		page.fSecondaryQuantity.setText("5");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals("TEST.PLI", definitions(area)[0].getDsName());
		// The navigator lists the new definition under the text typed into the ID field, PLI.
		assertEquals("PLI", expand(navigator, "Create", "Enterprise Extensions", "Data Set Definitions").getItems()[0].getText());

		// A second save from the same editor must carry the new description into the stored
		// definition.
		page.fDescriptionText.setText("Source");
		press(editor.getSite().getShell(), "Save");
		HOST.settle();
		assertEquals("Source", definitions(area)[0].getDescription());
	}

	@Test
	void refreshMakesARestoredDefinitionEditable() throws Exception {
		IProjectArea area = projectArea("Restored");
		IDataSetDefinition archived = save(area, "OLD", true);
		// showArchived is on only long enough to reach and open OLD; the finally turns it off even
		// if expand or the menu lookup fails.
		ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", true);
		try {
			TeamArtifactsNavigator navigator = navigator();
			menu(navigator, "Open", expand(navigator, "Restored", "Enterprise Extensions", "Data Set Definitions", "OLD")).run();
		} finally {
			ProcessRCPUI.getPreferenceStore().setValue("teamArtifactsNavigator.showArchived", false);
		}
		HOST.settle();
		DataSetDefinitionEditor editor = (DataSetDefinitionEditor) HOST.getPage().getActiveEditor();
		// An archived definition opens with its ID field disabled.
		assertFalse(editor.fDataSetDefinitionIdText.isEnabled());

		// another client restores it, then the editor is refreshed
		IDataSetDefinition restored = (IDataSetDefinition) archived.getWorkingCopy();
		// The working copy is restored and saved through the client, as another client would do;
		// only the refresh action tells the open editor about it.
		restored.setArchived(false);
		ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(restored, null);
		editor.getRefreshEditorAction().run();
		HOST.settle();
		assertTrue(editor.fDataSetDefinitionIdText.isEnabled());
	}
}
