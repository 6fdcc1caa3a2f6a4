package com.ibm.teamz.internal.langdef.ui.domain;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.jupiter.api.Test;

/** An action another plug-in registers at the NodeAction point shows on language definition nodes and gets the definition. */
class NodeActionContributionTest {

	/** The contributed action (registered in the tests' plugin.xml): remembers the definition it ran on. */
	public static class ShowName extends Action implements ILanguageDefinitionMenuAction {
		static String shown;
		private ILanguageDefinition fDefinition;

		public ShowName() {
			super("Show Name");
		}

		public void setLanguageDefinition(ILanguageDefinition definition) {
			fDefinition = definition;
		}

		public void setPartSite(IWorkbenchPartSite site) {
		}

		@Override
		public void run() {
			shown = fDefinition.getName();
		}
	}

	@Test
	void contributedActionRunsOnTheSelectedDefinition() throws Exception {
		IProjectArea area = projectArea("Contribute");
		languageDefinition(area, "JCL", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Contribute", "Enterprise Extensions", "Language Definitions", "JCL");
		menu(navigator, "Show Name", node).run();
		assertEquals("JCL", ShowName.shown);
	}
}
