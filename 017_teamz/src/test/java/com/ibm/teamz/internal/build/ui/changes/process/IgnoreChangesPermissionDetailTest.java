/*
 * Creates a workspace whose file carries the ignore-for-build property and loads it so the local
 * file exists. A deliver to its flow-target stream must then be refused with
 * TeamOperationCanceledException. The first advisor info of that report goes through
 * detail-provider lookup, and the test checks the provider class and a text that links the local
 * file. Replacing the info's data then gives a fixed message instead.
 */
package com.ibm.teamz.internal.build.ui.changes.process;

import static com.ibm.teamz.build.ui.changes.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.ide.ui.advice.AdviceElementDetailProvider;
import com.ibm.team.process.ide.ui.advice.DefaultDetailProviderFactory;
import com.ibm.team.scm.client.IWorkspaceConnection;

import org.junit.jupiter.api.Test;

/** The Team Advisor view shows, for a refused deliver of a change ignored for the build, the local files concerned. */
class IgnoreChangesPermissionDetailTest {

	@Test
	void listsTheLocalFilesOfTheRefusedDeliver() throws Exception {
		IWorkspaceConnection workspace = workspace(projectArea("Advice"), "advice", "b.cbl", "team.enterprise.build.changes.ignoreForDependencyBuild");
		load(workspace, "advice");
		// The flow target is the stream that workspace() created for "advice".
		IWorkspaceConnection stream = (IWorkspaceConnection) com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(REPOSITORY)
				.getWorkspaceConnection(workspace.getFlowTarget(), null);
		TeamOperationCanceledException refused = assertThrows(TeamOperationCanceledException.class,
				() -> workspace.deliver(stream, workspace.compareTo(stream, 0, null, null), null, null, null));
		IAdvisorInfo problem = (IAdvisorInfo) refused.getReport().getInfos()[0];

		AdviceElementDetailProvider detail = DefaultDetailProviderFactory.findDetailProvider(problem);
		assertEquals(IgnoreChangesPermissionCheckDetailProvider.class, detail.getClass());
		String text = detail.getDetail(null);
		assertTrue(text.startsWith("You may not deliver this change"), text);
		// The link shows the project-relative path: project "advice" lies over the sandbox's
		// payroll folder, so the file reads advice/src/b.cbl.
		assertTrue(text.contains(">advice/src/b.cbl</a>"), text);

		// With data the provider cannot parse, the lookup still returns a provider, and its text
		// is the fixed error message.
		problem.setData("<data/>");
		assertEquals("The data of the problem cannot be read.", DefaultDetailProviderFactory.findDetailProvider(problem).getDetail(null));
	}
}
