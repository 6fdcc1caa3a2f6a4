/*
 * Runs the contributed Remember action from a definition node's context menu and checks that it
 * was handed the selected definition and the navigator's site. The menu calls the two setters on
 * the action, and run copies what they received into static fields where the test can read them.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.jupiter.api.Test;

/** An action registered at com.ibm.teamz.dsdef.ui.NodeAction (test plugin.xml) runs on the chosen definition. */
class ContributedNodeActionTest {

	/** The contribution: remembers what it was handed. */
	public static class Remember extends Action implements IMenuAction {

		/**
		 * Static so the test can read what the instance built for the menu received; the values
		 * stay set after the test ends.
		 */
		static IDataSetDefinition fRan;
		static IWorkbenchPartSite fSite;
		private IDataSetDefinition fDefinition;
		private IWorkbenchPartSite fPartSite;

		public Remember() {
			super("Remember");
		}

		public void setDataSetDefinition(IDataSetDefinition dsDef) {
			fDefinition = dsDef;
		}

		public void setPartSite(IWorkbenchPartSite partSite) {
			fPartSite = partSite;
		}

		@Override
		public void run() {
			// The setter values reach the static fields only here, so the asserts show that run
			// was called, not only the setters.
			fRan = fDefinition;
			fSite = fPartSite;
		}
	}

	@Test
	void runsOnTheSelectedDefinition() throws Exception {
		IProjectArea area = projectArea("Contributed");
		save(area, "SYSLIB", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Contributed", "Enterprise Extensions", "Data Set Definitions", "SYSLIB");
		// The label is looked up in the menu built for the SYSLIB node, so the action appears only
		// if its contribution is filled in for a definition node.
		menu(navigator, "Remember", node).run();
		assertEquals("SYSLIB", Remember.fRan.getName());
		assertEquals(navigator.getSite(), Remember.fSite);
	}
}
