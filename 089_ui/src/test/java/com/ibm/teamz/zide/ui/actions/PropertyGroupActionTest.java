/*
 * Generates a property group for a shared zComponent project whose language definition has a
 * syntax-check translator with a SYSLIB, then checks the result. The translator's SYSLIB
 * concatenation refers to a copybook data set definition by item id. The translator is saved into
 * a language definition that the zFile of project Grouped uses. A wizard handler records the
 * system combo and presses Finish, and an error collector is registered. Both are in place before
 * the action is opened on a tree selection of the project. The checks then read the project's
 * current property group: its name, its COBOL and PL/I categories, and the COBOL include
 * libraries, which must contain the copybook data set name.
 */
package com.ibm.teamz.zide.ui.actions;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Combo;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.zide.ui.Workbench;

/**
 * Generate Property Group on a shared zComponent project makes a property group named
 * after the project, with the COBOL and PL/I settings of the chosen system, and associates it
 * with the project; the SYSLIB of the syntax-check translator of its zFile's language definition
 * (made with the project's own clients) gives the COBOL settings their include libraries.
 */
class PropertyGroupActionTest {

	@Test
	void aPropertyGroupIsMadeAndAssociatedWithTheProject() throws Exception {
		UserBuildActionTest.definitions();
		// PAYROLL.COPY is the data set name the final assertion looks for in the COBOL include
		// libraries.
		IDataSetDefinition copybooks = UserBuildActionTest.dataSet("Copybooks", "PAYROLL.COPY", 3, false, null);
		ITranslator check = UserBuildActionTest.translator("Syntax check", copybooks, "");
		IStringHelper syntaxCheck = LanguageDefinitionFactory.createStringHelper();
		// This string, added as a special type of the translator, marks it as the syntax-check
		// translator whose SYSLIB is read.
		syntaxCheck.setString("com.ibm.rdz.translatortypes.syntaxcheck");
		check.getSpecialTypes().add(syntaxCheck);
		IConcatenation syslib = LanguageDefinitionFactory.createConcatenation();
		syslib.setName("SYSLIB");
		IDataDefinitionEntry entry = LanguageDefinitionFactory.createDataDefinitionEntry();
		// The entry's kind makes it a data definition entry, and its value is the copybook
		// definition's UUID, so SYSLIB refers to the definition by item id, not by data set name.
		entry.setKind("com.ibm.teamz.langdef.entry.data_definition");
		entry.setValue(copybooks.getItemId().getUuidValue());
		syslib.getDataDefinitionEntries().add(entry);
		check.getConcatenations().add(syslib);
		// The translator is saved and the result is put into a language definition; zFile places a
		// zFile using it in project Grouped, and only that project is kept.
		IProject project = UserBuildActionTest.zFile("Grouped", "GROUPED",
				UserBuildActionTest.languageDefinition("Checked COBOL", UserBuildActionTest.save(check))).getProject();
		// the action runs from a view showing the project
		HOST.open("com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView");
		List<String> systems = new ArrayList<String>();
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			// The system combo is taken by position: it is the second combo in the depth-first
			// order of combos, so adding or reordering combos on the page changes which one is
			// read.
			Combo system = combos(shell).get(1);
			systems.add(system.getText());
			snapshot(shell, "property-group");
			Workbench.press(shell, "Finish");
		}, null);
		List<String> errors = new ArrayList<String>();
		Runnable stop = answer(shell -> shell.getData() instanceof org.eclipse.jface.dialogs.ErrorDialog, shell -> errors.add(UserBuildActionTest.message(shell)), "OK");
		// The selection is a one-element tree path holding only the project.
		HOST.open("com.ibm.teamz.zide.ui.propertyGroup", new TreeSelection(new TreePath(new Object[] { project })));
		settle();
		// stop is run after settle, so dialogs shown while the action runs are still collected.
		stop.run();
		assertEquals(List.of(), errors);

		assertEquals(List.of(Workbench.SYSTEM), systems);
		IPropertyGroup group = LocalPropertyGroupManager.getLocalPropertyGroupManager().getCurrentPropertyGroup(project);
		assertNotNull(group, "the project has a property group");
		assertEquals("Grouped", group.getName());
		assertNotNull(group.getCategoryInstance("COBOL_SETTINGS"));
		assertNotNull(group.getCategoryInstance("PLI_SETTINGS"));
		// getValue may give null; the check tests for null before contains and passes the value as
		// the message, so a failure shows what was stored.
		String libraries = group.getCategoryInstance("COBOL_SETTINGS").getValue(LocalPropertyGroupManager.REMOTE_INCLUDE_LIBRARIES);
		assertTrue(libraries != null && libraries.contains("PAYROLL.COPY"), libraries);
	}

	/**
	 * Depth-first, in child order; unlike texts, nested Shells are not skipped.
	 */
	static List<Combo> combos(org.eclipse.swt.widgets.Composite parent) {
		List<Combo> found = new ArrayList<Combo>();
		for (org.eclipse.swt.widgets.Control child : parent.getChildren()) {
			if (child instanceof Combo) {
				found.add((Combo) child);
			} else if (child instanceof org.eclipse.swt.widgets.Composite) {
				found.addAll(combos((org.eclipse.swt.widgets.Composite) child));
			}
		}
		return found;
	}
}
