/*
 * Sets up a project area, a stream and a user workspace in a file-backed repository in a temporary
 * folder, checks in a file whose user property marks it ignored for dependency builds, and
 * delivers the change set twice. The deliver made as the user outside the area must be canceled,
 * with a first advisor problem that names the file and the source workspace. The same deliver made
 * as the area's member then succeeds, and the stream history holds one change set.
 * Server.setCaller decides whose permission each deliver is checked against, so each call is
 * paired with a restore in finally.
 */
package com.ibm.teamz.build.service.changes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A deliver of a file marked ignore-for-build, by a user without the permission, is flagged. */
class IgnoreChangesPermissionCheckDeliverOperationAdvisorTest {

	/**
	 * The user property key the advisor reads; the file gets it set to "true".
	 */
	private static final String IGNORE = "team.enterprise.build.changes.ignoreForDependencyBuild";

	@TempDir
	Path store;

	@Test
	void flagsIgnoredFileOfUserWithoutPermission() throws Exception {
		// JVM-wide, so it is set before any repository is obtained.
		System.setProperty("team.repository.dir", store.toString());
		ITeamRepository ada = login("https://localhost:9443/jazz", "ada");
		// This login's contributor is never added to the project area, so it lacks the permission.
		IContributorHandle eve = login("https://localhost:9443/jazz/", "eve").loggedInContributor();
		IProcessItemService processItems = (IProcessItemService) ada.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll");
		newArea.addMember(ada.loggedInContributor());
		// save returns the stored area, and the rest of the test uses it instead of the unsaved
		// copy.
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		IScmService scm = Server.getService(IScmService.class);
		IWorkspace stream = scm.createWorkspace(area, "Payroll stream", null, true, null);
		IComponent component = scm.createComponent("payroll", area);
		scm.addComponent(stream, component, null);
		// The workspace is owned by the user without membership and is created with the stream
		// passed in.
		IWorkspace workspace = scm.createWorkspace(eve, "eve", null, false, stream);
		scm.addComponent(workspace, component, stream);
		IChangeSet changeSet = scm.createChangeSet(workspace, component, "skip the build", true);
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName("PROG.cbl");
		file.setParent(component.getRootFolder());
		// Marks the file so the deliver check looks at the deliverer's permission.
		file.setUserProperty(IGNORE, "true");
		scm.checkin(workspace, changeSet, new IVersionable[] { file }, null);
		IChangeSetHandle[] delivered = new IChangeSetHandle[] { changeSet };

		// setCaller returns the previous caller, restored in finally so that a failed assertion
		// does not leave this user as caller.
		IContributorHandle previous = Server.setCaller(eve);
		try {
			TeamOperationCanceledException refused = assertThrows(TeamOperationCanceledException.class, () -> scm.deliver(workspace, stream, delivered));
			// The first info of the cancel report is the permission problem, and its data carries
			// the fileName and sourceWorkspaceId attributes.
			IAdvisorInfo problem = (IAdvisorInfo) refused.getReport().getInfos()[0];
			assertEquals(IgnoreChangesPermissionCheckDeliverOperationAdvisor.ID_IGNORE_CHANGES_PERMISSION_PROBLEM, problem.getIdentifier());
			assertTrue(problem.getData().contains("fileName=\"PROG.cbl\""), problem.getData());
			assertTrue(problem.getData().contains("sourceWorkspaceId=\"" + workspace.getItemId().getUuidValue() + "\""), problem.getData());
		} finally {
			Server.setCaller(previous);
		}
		// a member of the stream's project area may deliver it
		Server.setCaller(ada.loggedInContributor());
		// Same change sets and target, now delivered as a member of the stream's project area.
		try {
			scm.deliver(workspace, stream, delivered);
		} finally {
			Server.setCaller(previous);
		}
		// Only the permitted deliver reached the stream: one change set in its history.
		assertEquals(1, scm.getChangeHistory(stream, component).length);
	}

	/**
	 * Gets the repository for the URI, registers a handler that answers each login with the given
	 * user name and a fixed password, and logs in without a progress monitor.
	 */
	private static ITeamRepository login(String uri, String user) throws Exception {
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(uri);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo(user, "secret"));
		repo.login(null);
		return repo;
	}
}
