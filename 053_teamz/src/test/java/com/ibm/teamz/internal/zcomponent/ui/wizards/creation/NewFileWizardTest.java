/*
 * Drives the New zFile wizard, opened through its registered id on a zFolder, and checks what its
 * first page fills in and what it refuses. One test picks a language definition in the selection
 * dialog, finishes the wizard and reads the definition back from the new file's metadata. The
 * other types names and folders into the page fields and checks each validation message the page
 * shows.
 */
package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import static com.ibm.teamz.internal.zcomponent.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The New zFile wizard, opened on a zFolder of a shared project: folder, language definition, name rules. */
class NewFileWizardTest {

	@BeforeAll
	static void start() {
		settle();
	}

	@Test
	void createsTheZFileWithTheChosenLanguageDefinition() throws Exception {
		ZComponentFactory.createZComponentProject("Inventory", null, false, null);
		IFolder cobol = ZComponentFactory.createZFolder("Inventory", "COBOL", null, null);
		share(project("Inventory"));
		String langdef = languageDefinition("COBOL-2");

		WizardDialog dialog = (WizardDialog) HOST.open("com.ibm.teamz.zcomponent.ui.wizards.newFile", cobol);
		NewFileFirstPage page = (NewFileFirstPage) dialog.getCurrentPage();
		assertEquals("Inventory", page.getProjectName());
		assertEquals("COBOL", page.getContainerName());
		// Project and zFolder come from the zFolder the wizard was opened on, but until a name is
		// typed the page shows the empty-name message and cannot finish.
		assertEquals(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_EMPTY, page.getErrorMessage());
		assertFalse(page.isPageComplete());

		// The handler for the selection dialog is set up before the Browse click below that opens
		// it. It selects the COBOL-2 row and fires a Selection event so the table's listeners see
		// the choice before OK is pressed.
		answer("Select a Language Definition", shell -> {
			settle();
			Table table = find(shell, Table.class, null);
			for (TableItem item : table.getItems()) {
				if (item.getText().equals("COBOL-2")) {
					table.setSelection(item);
					table.notifyListeners(SWT.Selection, new Event());
				}
			}
		}, "OK");
		// Index 2 is the third Browse button found depth-first in the shell, the one whose dialog
		// fills the language definition field, as the next assertion checks.
		browseButtons(dialog.getShell()).get(2).notifyListeners(SWT.Selection, new Event());
		assertEquals("COBOL-2", page.fLanguageDefinitionField.getText());
		page.artifactNameField.setText("PROG.cbl");
		snapshot(dialog.getShell(), "new-zfile");
		press(dialog.getShell(), "Finish");

		IFile prog = cobol.getFile("PROG.cbl");
		assertTrue(prog.exists());
		IShareable shareable = (IShareable) prog.getAdapter(IShareable.class);
		// The file's language definition property must hold the same value languageDefinition
		// returned for COBOL-2 before the wizard opened.
		assertEquals(langdef, shareable.getMetadataProperties(null).getCurrentProperties().get("team.enterprise.language.definition"));
	}

	@Test
	void refusesNamesThatBreakTheZFileRules() throws Exception {
		ZComponentFactory.createZComponentProject("NameRules", null, false, null);
		IFolder cobol = ZComponentFactory.createZFolder("NameRules", "COBOL", null, null);
		ZComponentFactory.createZFile("NameRules", "COBOL", "PROG.cbl", null);
		ZComponentFactory.createZFile("NameRules", "COBOL", "OLD.V1.cbl", null);
		WizardDialog dialog = (WizardDialog) HOST.open("com.ibm.teamz.zcomponent.ui.wizards.newFile", cobol);
		NewFileFirstPage page = (NewFileFirstPage) dialog.getCurrentPage();

		page.artifactNameField.setText("NEW PROG.cbl");
		assertEquals(Messages.INVALID_CHARACTER_SPACE_IN_ZFILE_NAME, page.getErrorMessage());
		page.artifactNameField.setText("TOOLONGNAME.cbl");
		// TOOLONGNAME has eleven characters before the extension. Only the start of this message
		// is checked.
		assertTrue(page.getErrorMessage().startsWith("The zFile name is not valid"), page.getErrorMessage());
		page.artifactNameField.setText("prog.cbl");
		// prog.cbl differs from the existing PROG.cbl only in case, and PROG.cpy differs only in
		// extension; each is refused with its own message.
		assertEquals(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DIFFERENT_CASE_ALREADY_EXISTS, page.getErrorMessage());
		page.artifactNameField.setText("PROG.cpy");
		assertEquals(Messages.BUILDZ_ZFILE_WIZARD_ZFILE_NAME_DIFFERENT_EXTN_ALREADY_EXISTS, page.getErrorMessage());
		page.containerNameField.setText("PLI");
		// PLI is not a zFolder of this project, so the container field fails. Switching back to
		// COBOL with an unused name must leave the page complete.
		assertEquals(Messages.BUILDZ_ZFILE_WIZARD_ZFOLDER_DOES_NOT_EXIST, page.getErrorMessage());
		page.containerNameField.setText("COBOL");
		page.artifactNameField.setText("PROG2.cbl");
		assertTrue(page.isPageComplete());
		// OLD.V1.cbl has the base name OLD.V1, not OLD
		page.artifactNameField.setText("OLD.cbl");
		assertTrue(page.isPageComplete(), page.getErrorMessage());
		dialog.close();
	}

	/**
	 * Collects every Button under parent that carries the selection label, depth-first in child
	 * order, so a button's index follows the page layout.
	 */
	private static List<Button> browseButtons(Composite parent) {
		List<Button> buttons = new ArrayList<Button>();
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && Messages.BUILDZ_SELECTION_BUTTON_LABEL.equals(((Button) child).getText())) {
				buttons.add((Button) child);
			} else if (child instanceof Composite) {
				buttons.addAll(browseButtons((Composite) child));
			}
		}
		return buttons;
	}
}
