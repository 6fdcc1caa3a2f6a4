/*
 * Runs the New zComponent Project wizard twice from its registered id. The first run unchecks the
 * sample build file and checks the nature, the zOSsrc folder and the absence of build.xml. The
 * second run sees the duplicate-name and space errors, then creates a second project with the
 * default settings, which gets a build.xml.
 */
package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import static com.ibm.teamz.internal.zcomponent.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.teamz.internal.zcomponent.ui.nls.Messages;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** The New zComponent Project wizard, opened as registered, with and without the sample build file. */
class NewProjectWizardTest {

	private static final String WIZARD = "com.ibm.teamz.zcomponent.ui.wizards.newProject";

	@Test
	void createsProjectsWithAndWithoutTheSampleBuildFile() throws Exception {
		WizardDialog dialog = (WizardDialog) HOST.open(WIZARD);
		NewProjectFirstPage page = (NewProjectFirstPage) dialog.getCurrentPage();
		// The first Text found in the shell is taken as the project name field.
		find(dialog.getShell(), Text.class, null).setText("Payroll");
		page.getSampleBuildFileButton().setSelection(false);
		snapshot(dialog.getShell(), "new-project");
		press(dialog.getShell(), "Finish");

		IProject payroll = project("Payroll");
		assertTrue(payroll.hasNature("com.ibm.teamz.zcomponent.zComponent"));
		assertTrue(payroll.getFolder("zOSsrc").exists());
		assertFalse(payroll.getFile("build.xml").exists());

		dialog = (WizardDialog) HOST.open(WIZARD);
		page = (NewProjectFirstPage) dialog.getCurrentPage();
		Text name = find(dialog.getShell(), Text.class, null);
		name.setText("Payroll");
		assertEquals(Messages.BUILDZ_PROJECT_WIZARD_PROJECT_ALREADY_EXISTS, page.getErrorMessage());
		name.setText("Pay roll");
		assertEquals(Messages.INVALID_CHARACTER_SPACE_IN_ZPROJECT_NAME, page.getErrorMessage());
		assertFalse(page.isPageComplete());
		// The sample build file button is left as the page set it, so Billing is created with a
		// build.xml.
		name.setText("Billing");
		press(dialog.getShell(), "Finish");
		assertTrue(project("Billing").getFile("build.xml").exists());
	}
}
