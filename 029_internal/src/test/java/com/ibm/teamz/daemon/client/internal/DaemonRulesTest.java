/*
 * Checks the daemon's guard rules and their failure paths through Admin. Each test builds an Admin
 * over its own temporary directory and usually seeds content. It then logs users in, creates
 * workspaces and loads them into data-set sandboxes before touching any member. Operations are
 * sent by name with Admin.call and a parms object. Outcomes are checked by exception type and
 * message, by the returned WarningDTO or SandboxesReportDTO, by how many change sets are pending,
 * and by member text read back.
 */
package com.ibm.teamz.daemon.client.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAccept;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLock;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata;
import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;

/** The rules the daemon's jobs rest on, and their error paths. */
class DaemonRulesTest {

	/**
	 * JUnit injects a new directory for each test, and every test builds its Admin over it, so
	 * repository and data-set state is not shared between tests.
	 */
	@TempDir
	Path dir;


	@Test
	void aRequestWithoutALoggedInSessionIsRefused() throws Exception {
		// The Admin is built only for its construction and is not seeded: this test needs a login
		// but no workspace content.
		new Admin(dir);
		// A key that no login ever returned is refused with NotLoggedInException rather than
		// served.
		assertThrows(NotLoggedInException.class, () -> Admin.call("getProjectAreas", Admin.blank("no-such-key"))); //$NON-NLS-1$ //$NON-NLS-2$
		String key = Admin.login("ada", "secret", null, null); //$NON-NLS-1$ //$NON-NLS-2$
		Admin.call("postLogout", Admin.blank(key)); //$NON-NLS-1$
		// The same key that worked before postLogout is now refused, so logging out ends the
		// session instead of leaving the key usable.
		assertThrows(NotLoggedInException.class, () -> Admin.call("getProjectAreas", Admin.blank(key))); //$NON-NLS-1$
	}

	@Test
	void anAcceptOverChangesNotCheckedInIsAWarningListingThem() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String ada = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String adaWs = admin.createWorkspace(ada, "ada-ws"); //$NON-NLS-1$
		admin.load(ada, adaWs, "ADA.LOADED", null); //$NON-NLS-1$
		String bob = Admin.loginToArea("bob", null, null); //$NON-NLS-1$
		String bobWs = admin.createWorkspace(bob, "bob-ws"); //$NON-NLS-1$
		admin.load(bob, bobWs, "BOB.LOADED", null); //$NON-NLS-1$
		Admin.writeMember("BOB.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. BOB.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.checkin(bob, "bob", "BOB.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		// After bob delivers, ada's workspace has one incoming change set that touches HELLO, the
		// same member she edits next.
		Admin.deliver(bob, bobWs);

		// ada's own edit, not checked in; she asks to be told about such changes (1)
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. ADA.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ParmsAccept accept = new ParmsAccept();
		accept.clientKey = ada;
		accept.wsUUID = adaWs;
		// With true, pending lists incoming change sets; index 0 is bob's delivered one, and it is
		// the only one.
		accept.changesetID = new String[] { Admin.pending(ada, adaWs, true)[0].getItemId() };
		accept.permitsUnchecked = 1;
		WarningDTO warning = Admin.call("postAccept", accept); //$NON-NLS-1$
		// With permitsUnchecked 1 the call returns a warning, not an exception: status -1, a
		// message naming HELLO, and the uncommitted edit left in the member.
		assertEquals(-1, warning.getStatus());
		assertTrue(warning.getMessage().contains("HELLO"), warning.getMessage()); //$NON-NLS-1$
		assertTrue(admin.member("ADA.LOADED.SRC.COBOL", "HELLO").contains("PROGRAM-ID. ADA."), "her edit is kept"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// 3: accepted, her changed member left as it is
		accept.permitsUnchecked = 3;
		assertEquals(0, ((WarningDTO) Admin.call("postAccept", accept)).getStatus()); //$NON-NLS-1$
		assertTrue(admin.member("ADA.LOADED.SRC.COBOL", "HELLO").contains("PROGRAM-ID. ADA."), admin.member("ADA.LOADED.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// With 3 the accept completes with status 0 and no incoming change set is left, yet the
		// member still holds her uncommitted text.
		assertEquals(0, Admin.pending(ada, adaWs, true).length);
	}

	@Test
	void aDiscardOverChangesNotCheckedInFails() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. ONE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.checkin(key, "one", "ADA.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		// ONE is checked in as an outgoing change set, and TWO is then written over it without a
		// check-in; discarding ONE would overwrite TWO.
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. TWO.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ParmsDiscard discard = new ParmsDiscard();
		discard.clientKey = key;
		discard.wsUUID = ws;
		discard.changesetID = new String[] { Admin.pending(key, ws, false)[0].getItemId() };
		AcceptException e = assertThrows(AcceptException.class, () -> Admin.call("postDiscard", discard)); //$NON-NLS-1$
		assertTrue(e.getMessage().contains("HELLO"), e.getMessage()); //$NON-NLS-1$
		// The discard is refused as a whole: the AcceptException names HELLO and the outgoing
		// change set is still there.
		assertEquals(1, Admin.pending(key, ws, false).length, "the change set stays"); //$NON-NLS-1$
	}

	@Test
	void locksOfOthersAreRespected() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String bob = Admin.loginToArea("bob", null, null); //$NON-NLS-1$
		String bobWs = admin.createWorkspace(bob, "bob-ws"); //$NON-NLS-1$
		admin.load(bob, bobWs, "BOB.LOADED", null); //$NON-NLS-1$
		ParmsLock lock = new ParmsLock();
		lock.clientKey = bob;
		lock.members = new String[] { "BOB.LOADED.SRC.COBOL(HELLO)" }; //$NON-NLS-1$
		// bob locks his HELLO before ada loads, so the lock is already held when she asks for
		// hers.
		Admin.call("postLock", lock); //$NON-NLS-1$

		String ada = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String adaWs = admin.createWorkspace(ada, "ada-ws"); //$NON-NLS-1$
		admin.load(ada, adaWs, "ADA.LOADED", null); //$NON-NLS-1$
		ParmsLock mine = new ParmsLock();
		mine.clientKey = ada;
		mine.members = new String[] { "ADA.LOADED.SRC.COBOL(HELLO)" }; //$NON-NLS-1$
		// ada's lock on her own HELLO member is refused while bob holds his lock.
		assertThrows(TeamRepositoryException.class, () -> Admin.call("postLock", mine)); //$NON-NLS-1$
		// her change to the locked member does not get delivered
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. ADA.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The check-in itself is not blocked by bob's lock; the refusal comes at deliver time.
		Admin.checkin(ada, "ada", "ADA.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		TeamRepositoryException e = assertThrows(TeamRepositoryException.class, () -> Admin.deliver(ada, adaWs));
		assertTrue(e.getMessage().contains("locked"), e.getMessage()); //$NON-NLS-1$
		// The failed deliver leaves her change set outgoing, so it can be delivered later without
		// a new check-in.
		assertEquals(1, Admin.pending(ada, adaWs, false).length);
		// once bob releases it, it does
		Admin.call("postUnlock", lock); //$NON-NLS-1$
		// The same outgoing change set now delivers, showing the earlier refusal came only from
		// the lock.
		assertTrue(Admin.deliver(ada, adaWs).isSuccess());
	}

	@Test
	void aCheckinNamingAnUnknownWorkItemFailsBeforeAnythingIsCheckedIn() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. X.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ParmsCheckin checkin = new ParmsCheckin();
		checkin.clientKey = key;
		checkin.members = new String[] { "ADA.LOADED.SRC.COBOL(HELLO)" }; //$NON-NLS-1$
		checkin.newCS = Boolean.TRUE;
		// No work item numbered 999 exists in the seeded content, so the lookup fails with
		// ItemNotFoundException.
		checkin.workItem = "999"; //$NON-NLS-1$
		assertThrows(com.ibm.team.repository.common.ItemNotFoundException.class, () -> Admin.call("postCheckin", checkin)); //$NON-NLS-1$
		// No outgoing change set exists afterwards: the work item is checked before the edited
		// member is checked in.
		assertEquals(0, Admin.pending(key, ws, false).length);
	}

	@Test
	void aCorruptSandboxIsRefusedUntilRepaired() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		// The sandbox is marked corrupt directly through SharingManager rather than through a
		// daemon call, so the test does not depend on how corruption arises.
		SharingManager.getInstance().reportCorruption(new DataSetLocation("ADA.LOADED", null, null), true); //$NON-NLS-1$
		ParmsRepairMetadata sandbox = new ParmsRepairMetadata();
		sandbox.clientKey = key;
		// The same parms object is used both to read the sandbox status and to repair it, so both
		// name the ADA.LOADED sandbox.
		sandbox.sandboxRoot = "ADA.LOADED"; //$NON-NLS-1$
		assertTrue(((SandboxesReportDTO) Admin.call("postSandboxesStatus", sandbox)).isCorrupted()); //$NON-NLS-1$
		// A new load into the marked sandbox fails, and its message names the sandbox.
		TeamRepositoryException e = assertThrows(TeamRepositoryException.class, () -> admin.load(key, ws, "ADA.LOADED", null)); //$NON-NLS-1$
		assertTrue(e.getMessage().contains("ADA.LOADED"), e.getMessage()); //$NON-NLS-1$
		Admin.call("postRepairMetadata", sandbox); //$NON-NLS-1$
		// After postRepairMetadata the status reports the sandbox as no longer corrupted.
		assertFalse(((SandboxesReportDTO) Admin.call("postSandboxesStatus", sandbox)).isCorrupted()); //$NON-NLS-1$
	}

}
