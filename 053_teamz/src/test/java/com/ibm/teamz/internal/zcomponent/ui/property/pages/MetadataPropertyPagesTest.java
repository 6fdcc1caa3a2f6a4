/*
 * Drives the registered zFile and zFolder property pages as a user would and checks what they save
 * in the shareable metadata. The first test builds definitions and a shared project whose zFile
 * already names the COBOL definition, then changes, clears and sets definitions through the pages'
 * selection dialogs. The second shows that an unshared project gets a warning and a disabled
 * selection button. Each selection dialog is answered by queuing answer before pressing the button
 * that opens it.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import static com.ibm.teamz.internal.zcomponent.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.client.ZComponentFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The zFile and zFolder metadata pages, opened as registered, show and save the language and data set definitions. */
class MetadataPropertyPagesTest {

	@BeforeAll
	static void start() {
		// The first use of the Workbench helper runs its static start-up (host, workspace,
		// repository login); settling lets the jobs this starts finish before any test runs.
		settle();
	}

	@Test
	void showAndSaveTheDefinitionsOfAZFileAndAZFolder() throws Exception {
		String cobolDef = languageDefinition("COBOL");
		String pliDef = languageDefinition("PLI");
		IProjectArea area = projectArea("Accounts");
		// SRC and LOAD are saved with different usage values, and only SRC is expected in the
		// zFolder page's dialog.
		IDataSetDefinition source = dataSetDefinition(area, "SRC", 0);
		dataSetDefinition(area, "LOAD", 1);
		ZComponentFactory.createZComponentProject("Accounts", null, false, null);
		IFolder cobol = ZComponentFactory.createZFolder("Accounts", "COBOL", null, null);
		// Sharing is what lets the pages offer definitions; the second test shows the unshared
		// case.
		share(project("Accounts"));
		Properties properties = new Properties();
		properties.put("team.enterprise.language.definition", cobolDef);
		IFile prog = ZComponentFactory.createZFile("Accounts", "COBOL", "PROG.cbl", properties, null);

		PreferenceDialog dialog = (PreferenceDialog) HOST.open("com.ibm.teamz.zcomponent.ui.propertyPages.zFile", prog);
		settle();
		Text field = find((org.eclipse.swt.widgets.Composite) ((org.eclipse.jface.preference.IPreferencePage) dialog.getSelectedPage()).getControl(), Text.class, null);
		// The page shows the definition's name, not the UUID that is stored in the property.
		assertEquals("COBOL", field.getText());
		// Queued before the press that opens the dialog; the answer polls every 50 ms until a
		// visible shell has this title, then picks PLI and presses OK.
		answer("Select a Language Definition", shell -> pick(shell, "PLI"), "OK");
		press(dialog.getShell(), "Select...");
		assertEquals("PLI", field.getText());
		snapshot(dialog.getShell(), "zfile-metadata");
		press(dialog.getShell(), "Apply and Close");
		assertEquals(pliDef, property(prog, "team.enterprise.language.definition"));

		dialog = (PreferenceDialog) HOST.open("com.ibm.teamz.zcomponent.ui.propertyPages.zFile", prog);
		press(dialog.getShell(), "Clear");
		press(dialog.getShell(), "Apply and Close");
		assertNull(property(prog, "team.enterprise.language.definition"));

		dialog = (PreferenceDialog) HOST.open("com.ibm.teamz.zcomponent.ui.propertyPages.zFolder", cobol);
		List<List<String>> listed = new ArrayList<List<String>>();
		answer("Select a Data Set Definition", shell -> listed.add(pick(shell, "SRC")), "OK");
		press(dialog.getShell(), Messages.BUILDZ_SELECTION_BUTTON_LABEL);
		// One inner list proves the dialog was answered once, and its single entry shows that only
		// SRC was offered.
		assertEquals(Collections.singletonList(Collections.singletonList("SRC")), listed);
		snapshot(dialog.getShell(), "zfolder-metadata");
		press(dialog.getShell(), "Apply and Close");
		assertEquals(source.getItemId().getUuidValue(), property(cobol, "team.enterprise.resource.definition"));
	}

	@Test
	void anUnsharedProjectOffersNoDefinitions() throws Exception {
		ZComponentFactory.createZComponentProject("Local", null, false, null);
		IFolder cobol = ZComponentFactory.createZFolder("Local", "COBOL", null, null);
		PreferenceDialog dialog = (PreferenceDialog) HOST.open("com.ibm.teamz.zcomponent.ui.propertyPages.zFolder", cobol);
		FolderMetadataPropertiesPage page = (FolderMetadataPropertiesPage) dialog.getSelectedPage();
		page.isValid();
		assertEquals(Messages.BUILDZ_ZFOLDER_WIZARD_PROJECT_NOT_SHARED_WARNING, page.getMessage());
		assertFalse(find(dialog.getShell(), org.eclipse.swt.widgets.Button.class, Messages.BUILDZ_SELECTION_BUTTON_LABEL).isEnabled());
		dialog.close();
	}

	/** Selects the item with the text in the dialog's list; answers the texts listed. */
	private static List<String> pick(org.eclipse.swt.widgets.Shell shell, String text) {
		// Settling first lets the dialog fill its table before the items are read.
		settle();
		Table table = find(shell, Table.class, null);
		List<String> texts = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			texts.add(item.getText());
			if (item.getText().equals(text)) {
				table.setSelection(item);
				// Table.setSelection sends no event, so a Selection event is sent by hand for the
				// dialog to take the choice.
				table.notifyListeners(SWT.Selection, new Event());
			}
		}
		// All listed texts are answered whether or not one matched; when nothing matches, nothing
		// is selected.
		return texts;
	}

	private static String property(IResource resource, String name) throws Exception {
		// Reads the current metadata value, which is null when the key is absent, as the Clear
		// step expects.
		return ((IShareable) resource.getAdapter(IShareable.class)).getMetadataProperties(null).getCurrentProperties().get(name);
	}
}
