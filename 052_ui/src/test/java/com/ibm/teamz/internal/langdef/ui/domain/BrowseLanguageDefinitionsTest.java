package com.ibm.teamz.internal.langdef.ui.domain;

import static com.ibm.teamz.internal.langdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;

import java.util.Arrays;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The Team Artifacts view lists a project area's language definitions and translators, and follows later saves. */
class BrowseLanguageDefinitionsTest {

	@Test
	void listsActiveDefinitionsAndTranslators() throws Exception {
		IProjectArea area = projectArea("Browse");
		languageDefinition(area, "BRCOBOL", false);
		languageDefinition(area, "BROLDASM", true);
		translator(area, "BrCompile", false);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Browse", "Enterprise Extensions", "Language Definitions");
		assertEquals(Arrays.asList("Translators", "BRCOBOL"), texts(node.getItems()));
		TreeItem translators = expand(navigator, "Browse", "Enterprise Extensions", "Language Definitions", "Translators");
		assertEquals(Arrays.asList("BrCompile"), texts(translators.getItems()));

		languageDefinition(area, "BRPLI", false);
		HOST.settle();
		assertEquals(Arrays.asList("Translators", "BRCOBOL", "BRPLI"), texts(node.getItems()));
		snapshot(navigator.getViewer().getControl().getShell(), "browse");
	}
}
