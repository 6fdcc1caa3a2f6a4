/*
 * Checks that the registered UserBuildLockValidator refuses a build when a second user holds the
 * stream lock, and allows it when the current user holds the lock. The test creates a stream in a
 * project area, adds a component to it, creates a workspace over that stream, and shares a project
 * into the workspace. It then locks the file as a second user through a separate repository login
 * and expects OperationFailedException with a fixed message. A second project is shared into the
 * same workspace and component and locked by the current user. For that project, validate must
 * return without throwing.
 */
package com.ibm.teamz.zide.ui.validators;

import static com.ibm.teamz.zide.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.zide.ui.Workbench.URI;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;


import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.zide.core.TeamzCorePlugin;
import com.ibm.teamz.zide.core.build.IUserBuildValidator;
import com.ibm.teamz.zide.ui.Workbench;

/**
 * The stream-lock validator, registered as a user-build validator, refuses the build of a
 * zFile another user has locked in the stream the workspace flows to, and lets it run when the
 * lock is the user's own.
 */
public class UserBuildLockValidatorTest {

	@Test
	void aLockOfAnotherUserInTheStreamBlocksTheBuild() throws Exception {
		// The validator comes from TeamzCorePlugin's registered list, not from a new instance, so
		// registration is tested too. If none is registered, get() throws NoSuchElementException.
		IUserBuildValidator validator = TeamzCorePlugin.getValidators().stream().filter(v -> v instanceof UserBuildLockValidator).findFirst().get();
		IProject project = Workbench.zComponentProject("Locked", "zOSsrc/COBOL/LOCKED.cbl", "       PROGRAM-ID. LOCKED.\n");
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		IWorkspaceConnection stream = manager.createStream(Workbench.projectArea("Ledgers"), "Ledger stream", null, null);
		IComponent component = manager.createComponent("Ledger", null, null);
		stream.addComponent(component, false, null);
		// The stream is passed to createWorkspace, which makes it the flow target whose locks the
		// validator inspects.
		IWorkspaceConnection workspace = manager.createWorkspace(null, "Ledger workspace", null, stream, null);
		Workbench.share(project, workspace, component);
		IFile file = project.getFile("zOSsrc/COBOL/LOCKED.cbl");
		IShareable shareable = (IShareable) file.getAdapter(IShareable.class);

		lockAsAnn(stream, component, shareable);
		// The message is compared in full, so any change to the validator's text breaks this
		// assertion.
		OperationFailedException refused = assertThrows(OperationFailedException.class, () -> validator.validate(shareable, REPOSITORY, null));
		assertEquals("The file is locked in the stream by another user; the user build is not run.", refused.getMessage());

		IProject own = Workbench.zComponentProject("Journal", "zOSsrc/COBOL/JOURNAL.cbl", "       PROGRAM-ID. JOURNAL.\n");
		Workbench.share(own, workspace, component);
		IShareable mine = (IShareable) own.getFile("zOSsrc/COBOL/JOURNAL.cbl").getAdapter(IShareable.class);
		lock(stream, component, mine);
		// Passing needs nothing more than a normal return: a lock held by the user who runs the
		// build must not count against that build.
		validator.validate(mine, REPOSITORY, null);
	}

	/** Another user locks the file in the stream. */
	public static void lockAsAnn(IWorkspaceConnection stream, IComponent component, IShareable shareable) throws Exception {
		// An unmanaged repository object gives a second, independent login to the same URI. The
		// session of the test's main user stays logged in as before.
		ITeamRepository other = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(URI);
		other.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ann", "secret"));
		other.login(null);
		// The stream connection is reopened through the second user's repository, so the lock is
		// recorded under that user and not under the main test user.
		lock(SCMPlatform.getWorkspaceManager(other).getWorkspaceConnection(stream.getResolvedWorkspace(), null), component, shareable);
	}

	/**
	 * Shared by both lock paths. The caller decides which user owns the lock through the
	 * repository behind the stream connection it passes in.
	 */
	private static void lock(IWorkspaceConnection stream, IComponent component, IShareable shareable) throws Exception {
		ILockOperation lock = IOperationFactory.instance.getLockOperation(null);
		lock.lock(stream, component, shareable.getVersionable(null));
		// lock() only queues the versionable for the stream and component. The lock is taken when
		// run executes, here with no progress monitor.
		lock.run(null);
	}
}
