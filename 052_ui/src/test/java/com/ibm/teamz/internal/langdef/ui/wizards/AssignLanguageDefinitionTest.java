/*
 * Checks that the Assign Language Definition wizard, opened on a zFolder of a project whose
 * location is a loaded sandbox, writes the chosen definition's UUID into the metadata of each file
 * left checked and none into a file the user unchecked. The answer to the wizard is queued before
 * the action opens it, and the assertions read the shareable metadata afterwards.
 */
package com.ibm.teamz.internal.langdef.ui.wizards;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** A language definition is assigned to the chosen files of a zComponent project through the wizard. */
class AssignLanguageDefinitionTest {

	@Test
	void assignsToTheCheckedFiles() throws Exception {
		IProjectArea area = projectArea("Assign");
		ILanguageDefinition cobol = languageDefinition(area, "ASSIGNCOB", false);
		File sandbox = load("assign", "zOSsrc/COBOL/a.cbl", "zOSsrc/COBOL/b.cbl");
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("payroll");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("payroll");
		description.setLocation(new Path(sandbox.getPath()));
		description.setNatureIds(new String[] { "com.ibm.teamz.zcomponent.zComponent" });
		project.create(description, null);
		project.open(null);
		// The sandbox files already exist on disk; refreshing to full depth makes the workspace
		// see them so the wizard can list them.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);

		navigator();
		// Queued before HOST.open below, because the wizard has to be answered while the action
		// that opens it is running.
		answer("Assign Language Definition", wizard -> {
			click(all(wizard, Table.class).get(0), "ASSIGNCOB", null);
			press(wizard, "Next >");
			// Unchecking b.cbl in the second page's file table leaves only a.cbl chosen, which is
			// what the two assertions expect.
			click(all(wizard, Table.class).get(1), "payroll/zOSsrc/COBOL/b.cbl", false);
			press(wizard, "Next >");
		}, "Finish");
		HOST.open("com.ibm.teamz.langdef.ui.actions.assignLanguageDefinition", new StructuredSelection(project.getFolder("zOSsrc/COBOL")));
		HOST.settle();

		assertEquals(cobol.getItemId().getUuidValue(), shareable(sandbox, "zOSsrc/COBOL/a.cbl").getMetadataProperties(null).getCurrentProperties()
				.get(AssignLanguageDefinitionWizard.LANGUAGE_DEFINITION_PROPERTY));
		assertNull(shareable(sandbox, "zOSsrc/COBOL/b.cbl").getMetadataProperties(null).getCurrentProperties()
				.get(AssignLanguageDefinitionWizard.LANGUAGE_DEFINITION_PROPERTY));
	}
}
