/*
 * Checks what the Team Artifacts view shows for search administration, and when the search folder
 * is visible. One test lists the engines under a project area and expects a newly saved engine to
 * appear without re-expanding. The other changes the repository version system property around a
 * single node.
 */
package com.ibm.teamz.supa.admin.internal.ui.ee.node;

import static com.ibm.teamz.supa.admin.internal.ui.AdminWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;

import java.util.Arrays;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;

/** The team navigator shows a project area's search engines and search configuration, and follows new engines. */
class BrowseSearchAdminTest {

	@Test
	void listsEnginesAndFollowsNewOnes() throws Exception {
		IProjectArea area = projectArea("Browse");
		saveEngine(area, "engine-a");
		TeamArtifactsNavigator navigator = navigator();
		TreeItem folder = expand(navigator, "Browse", "Enterprise Extensions", "Contextual Search");
		assertEquals(Arrays.asList("Search Engines", "Search Configuration"), texts(folder.getItems()));
		TreeItem engines = expand(navigator, "Browse", "Enterprise Extensions", "Contextual Search", "Search Engines");
		assertEquals(Arrays.asList("engine-a"), texts(engines.getItems()));

		saveEngine(area, "engine-b");
		// There is no refresh or re-expand: settle alone must bring engine-b into the node that is
		// already expanded, after engine-a.
		HOST.settle();
		assertEquals(Arrays.asList("engine-a", "engine-b"), texts(engines.getItems()));
		snapshot(navigator.getViewer().getControl().getShell(), "browse");
	}

	/** The search folder is for servers up to 7.0.2 only. */
	@Test
	void folderIsHiddenOnLaterServers() throws Exception {
		SearchAdminNode node = new SearchAdminNode();
		node.setProjectAreaHandle(projectArea("Versions"));
		try {
			assertTrue(node.isVisible());
			// With no version property set the folder shows; 7.0.3 is just past 7.0.2, and 10.0.1
			// checks a two-digit major version.
			System.setProperty("team.repository.version", "7.0.3");
			assertFalse(node.isVisible());
			System.setProperty("team.repository.version", "10.0.1");
			assertFalse(node.isVisible());
		} finally {
			// Cleared in finally so that later tests in the same JVM see no version property.
			System.clearProperty("team.repository.version");
		}
	}
}
