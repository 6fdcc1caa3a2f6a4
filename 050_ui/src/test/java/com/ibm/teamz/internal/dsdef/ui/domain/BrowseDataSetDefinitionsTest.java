package com.ibm.teamz.internal.dsdef.ui.domain;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;

import java.util.Arrays;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The Team Artifacts view lists a project area's definitions and follows later saves. */
class BrowseDataSetDefinitionsTest {

	@Test
	void listsActiveDefinitionsAndShowsNewOnes() throws Exception {
		IProjectArea area = projectArea("Browse");
		save(area, "COBOL", false);
		save(area, "OLDLOAD", true);
		TeamArtifactsNavigator navigator = navigator();
		TreeItem node = expand(navigator, "Browse", "Enterprise Extensions", "Data Set Definitions");
		assertEquals(Arrays.asList("COBOL"), texts(node.getItems()));

		save(area, "LOAD", false);
		HOST.settle();
		assertEquals(Arrays.asList("COBOL", "LOAD"), texts(node.getItems()));
		snapshot(navigator.getViewer().getControl().getShell(), "browse");
	}
}
