/*
 * Drives the daemon's jobs end to end, in the way an ISPF client sends them. Each test builds a
 * fresh Admin setup in its own temporary folder: a repository, project area Payroll, a COBOL data
 * set definition, and a stream holding component Payroll. Many tests then seed HELLO and BYE into
 * the stream. Users log in to get a client key, which is set on each later request. Requests go
 * either as parameter objects through Admin.call or as JSON bodies over HTTP through Admin.post.
 * Results are checked in the zos and HFS folders, and in the repository itself, which the helpers
 * remote, itemId and locks read through the SCM client API.
 */
package com.ibm.teamz.daemon.client.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.team.repository.common.TeamRepositoryException;

/** The jobs of the daemon's REST service, each sent as an ISPF client sends it. */
class DaemonJobsTest {

	/**
	 * Admin points the repository and z/OS roots at this per-test folder. Its daemon, and the
	 * Eclipse workspace location once set, stay the same for the whole JVM.
	 */
	@TempDir
	Path dir;

	@Test
	void loginAndLogout() throws Exception {
		// Built only for its side effects: the platform is started and the repository is set up
		// with the project area and stream.
		new Admin(dir);
		// Login without MVS or HFS sandboxes; the answer is the client key the later calls carry.
		String key = Admin.login("ada", "secret", null, null); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(key);
		// The key maps to a live session from login until logout.
		assertNotNull(ISPFSession.getSession(key));
		// The answer is compared with the string "false", not with a Boolean.
		assertEquals("false", Admin.call("getIsJazzAdmin", Admin.blank(key))); //$NON-NLS-1$ //$NON-NLS-2$
		Admin.call("postLogout", Admin.blank(key)); //$NON-NLS-1$
		// Logout drops the session, so the same key no longer finds one.
		assertNull(ISPFSession.getSession(key));
		// a wrong (empty) password is refused
		assertThrows(TeamRepositoryException.class, () -> Admin.login("ada", "", null, null)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void loadUndoAndUnload() throws Exception {
		// seedContent returns the same Admin after HELLO and BYE are delivered to the stream, so
		// this user's new workspace starts with both.
		Admin admin = new Admin(dir).seedContent();
		String hfs = dir.resolve("hfs").toString(); //$NON-NLS-1$
		String key = Admin.login("ada", "secret", null, null); //$NON-NLS-1$ //$NON-NLS-2$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		// The COBOL definition's data set name SRC.COBOL gets the prefix in front, giving
		// ADA.LOADED.SRC.COBOL. Project PayProj is also written under the HFS folder.
		admin.load(key, ws, "ADA.LOADED", hfs); //$NON-NLS-1$
		// String.valueOf turns a missing member into the text "null", so the assertion fails with
		// a message instead of a NullPointerException.
		assertTrue(String.valueOf(admin.member("ADA.LOADED.SRC.COBOL", "HELLO")).contains("PROGRAM-ID. HELLO."), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				String.valueOf(admin.member("ADA.LOADED.SRC.COBOL", "HELLO"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(java.nio.file.Files.isDirectory(dir.resolve("hfs").resolve("PayProj")), "the project is loaded into HFS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// an ISPF edit, then undo
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       CHANGED.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Undo names the member in DSN(MEMBER) form and puts the loaded content back over the ISPF
		// edit.
		com.ibm.teamz.daemon.client.internal.parms.ParmsUndo undo = new com.ibm.teamz.daemon.client.internal.parms.ParmsUndo();
		undo.clientKey = key;
		undo.member = "ADA.LOADED.SRC.COBOL(HELLO)"; //$NON-NLS-1$
		Admin.call("postUndo", undo); //$NON-NLS-1$
		assertTrue(admin.member("ADA.LOADED.SRC.COBOL", "HELLO").contains("PROGRAM-ID. HELLO."), admin.member("ADA.LOADED.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// unload, deleting the loaded members
		com.ibm.teamz.daemon.client.internal.parms.ParmsUnload unload = new com.ibm.teamz.daemon.client.internal.parms.ParmsUnload();
		unload.clientKey = key;
		unload.workspaceUUID = ws;
		// With delete set, unloading also removes the loaded members, so member() then returns
		// null.
		unload.delete = Boolean.TRUE;
		Admin.call("postUnload", unload); //$NON-NLS-1$
		assertNull(admin.member("ADA.LOADED.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void shareDataSetsAndListMembers() throws Exception {
		// No seed here: the members below exist only in the data sets until they are shared.
		Admin admin = new Admin(dir);
		Admin.writeMember("ADA.NEW.SRC.COBOL", "HELLO", Admin.HELLO); //$NON-NLS-1$ //$NON-NLS-2$
		Admin.writeMember("ADA.NEW.SRC.COBOL", "BYE", "       PROGRAM-ID. BYE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.writeMember("ADA.NEW.SRC.COPY", "DATES", "       01 TODAY PIC X(8).\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// ADA.NEW is given as an MVS sandbox at login; the data sets shared below lie under it.
		String key = Admin.loginToArea("ada", new String[] { "ADA.NEW" }, null); //$NON-NLS-1$ //$NON-NLS-2$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$

		// each data set shared as a zComponent project of its own, sent as the README's curl sends it
		String share = """
				{"clientKey":"%s","workspaceUUID":"%s","componentUUID":"%s","projectName":"%s","createProject":true,"binary":false,
				 "hfs":false,"zFolders":[{"dsName":"%s","memberNames":["%s"],"remoteNames":["%s"],"zFolderName":"%s"}]}"""; //$NON-NLS-1$
		// The shares go into the Admin's component, in the workspace just created.
		String component = admin.component.getItemId().getUuidValue();
		// Admin.post fills the %s slots in order: key, workspace, component, project, data set,
		// member, remote name and zFolder. Each share answers a JSON list with one entry.
		assertEquals(1, ((java.util.List<?>) Admin.post("postShare", share, key, ws, component, "NewProj", "ADA.NEW.SRC.COBOL", "HELLO", "HELLO.cbl", "COBOL")).size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertEquals(1, ((java.util.List<?>) Admin.post("postShare", share, key, ws, component, "CopyProj", "ADA.NEW.SRC.COPY", "DATES", "DATES.cpy", "COPY")).size()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$

		String list = "{\"clientKey\":\"%s\",\"dsName\":\"%s\"}"; //$NON-NLS-1$
		// Only HELLO of the COBOL data set was shared, so BYE, written above but never shared, is
		// the one unshared member.
		assertEquals(java.util.Arrays.asList("HELLO"), Admin.post("getSharedMembers", list, key, "ADA.NEW.SRC.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(java.util.Arrays.asList("BYE"), Admin.post("getUnsharedMembers", list, key, "ADA.NEW.SRC.COBOL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(java.util.Arrays.asList("DATES"), Admin.post("getSharedMembers", list, key, "ADA.NEW.SRC.COPY")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// the members are in the workspace, each in its zFolder of its zComponent project
		assertNotNull(remote(admin, ws, "NewProj", "zOSsrc", "COBOL", "HELLO.cbl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		// Each share lands at project/zOSsrc/zFolder/remote name, so the copybook is found under
		// CopyProj's COPY folder.
		assertNotNull(remote(admin, ws, "CopyProj", "zOSsrc", "COPY", "DATES.cpy")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * Asks with refresh on for the status of the given members, one entry per member. In these
	 * tests a loaded or checked-in member reads 0, and a member edited in the data set reads 1.
	 */
	private static com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO[] status(String key, String dsn, String... members) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberStatus parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberStatus();
		parms.clientKey = key;
		parms.dataset = dsn;
		parms.members = members;
		parms.refresh = Boolean.TRUE;
		return Admin.call("getMemberStatus", parms); //$NON-NLS-1$
	}

	/** The content of the file at the path in the component of the workspace. */
	static String remote(Admin admin, String workspace, String... path) throws Exception {
		// Connects to the workspace by its UUID straight through the SCM client, without the
		// daemon, so what the daemon stored is checked on its own.
		com.ibm.team.scm.client.IWorkspaceConnection connection = com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(admin.repo)
				.getWorkspaceConnection((com.ibm.team.scm.common.IWorkspaceHandle) com.ibm.team.scm.common.IWorkspace.ITEM_TYPE
						.createItemHandle(com.ibm.team.repository.common.UUID.valueOf(workspace), null), null);
		com.ibm.team.scm.client.IConfiguration configuration = connection.configuration(admin.component);
		// Walks the path segments from the component's root folder and gives null when a segment
		// has no match.
		com.ibm.team.scm.common.IVersionableHandle handle = configuration.resolvePath(configuration.rootFolderHandle(null), path, null);
		// The null answer lets callers assert both presence and absence of a file.
		if (handle == null) {
			return null;
		}
		// The complete item is fetched because its content handle and encoding are needed to read
		// the text.
		com.ibm.team.filesystem.common.IFileItem file = (com.ibm.team.filesystem.common.IFileItem) configuration.fetchCompleteItem(handle, null);
		try (java.io.InputStream in = com.ibm.team.filesystem.client.FileSystemCore.getContentManager(admin.repo).retrieveContentStream(file,
				file.getContent(), null)) {
			// The bytes are decoded with the character encoding stored with the content.
			return new String(in.readAllBytes(), file.getContent().getCharacterEncoding());
		}
	}

	@Test
	void checkinLockDiscardRenameStatusAndMetadata() throws Exception {
		// Seeded and loaded without HFS, so only the data set copy of the sandbox is involved.
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		String dsn = "ADA.LOADED.SRC.COBOL"; //$NON-NLS-1$
		// Right after loading, HELLO matches the workspace, so its status is 0.
		assertEquals(0, status(key, dsn, "HELLO")[0].getStatus()); //$NON-NLS-1$

		// edit and check in
		Admin.writeMember(dsn, "HELLO", "       PROGRAM-ID. HELLO2.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		// The ISPF-style write changes the member, and its status becomes 1.
		assertEquals(1, status(key, dsn, "HELLO")[0].getStatus()); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin checkin = new com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin();
		checkin.clientKey = key;
		checkin.members = new String[] { dsn + "(HELLO)" }; //$NON-NLS-1$
		checkin.newCS = Boolean.TRUE;
		checkin.comment = "hello two"; //$NON-NLS-1$
		// Checks the member in to a new change set carrying the comment; the status then returns
		// to 0.
		Admin.call("postCheckin", checkin); //$NON-NLS-1$
		assertEquals(0, status(key, dsn, "HELLO")[0].getStatus()); //$NON-NLS-1$
		// The workspace's HELLO.cbl now holds the edited text.
		assertTrue(remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl").contains("HELLO2"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// metadata of the member
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata metadata = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata();
		metadata.clientKey = key;
		metadata.memberName = dsn + "(HELLO)"; //$NON-NLS-1$
		// The metadata ties the loaded member to its workspace (name and UUID) and component.
		com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO meta = Admin.call("getMemberMetadata", metadata); //$NON-NLS-1$
		assertEquals("ada-ws", meta.getWorkspaceName()); //$NON-NLS-1$
		assertEquals("Payroll", meta.getComponentName()); //$NON-NLS-1$
		assertEquals(ws, meta.getWorkspaceUUID());

		// the change set is active: discard it, the member gets the delivered content back
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetActiveChangesets active = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetActiveChangesets();
		active.clientKey = key;
		active.members = new String[] { dsn + "(HELLO)" }; //$NON-NLS-1$
		// The active change set holding the member is the one just checked in; its ID is what
		// discard needs.
		com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO changeSets = Admin.call("getActiveChangesets", active); //$NON-NLS-1$
		String changeSet = changeSets.getCurrentChangesetID();
		assertNotNull(changeSet);
		com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard discard = new com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard();
		discard.clientKey = key;
		discard.wsUUID = ws;
		discard.changesetID = new String[] { changeSet };
		// Discarding removes that change set from the workspace, and the loaded member gets back
		// the text delivered by the seed.
		Admin.call("postDiscard", discard); //$NON-NLS-1$
		assertTrue(admin.member(dsn, "HELLO").contains("PROGRAM-ID. HELLO."), admin.member(dsn, "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// lock in the stream, then unlock
		com.ibm.teamz.daemon.client.internal.parms.ParmsLock lock = new com.ibm.teamz.daemon.client.internal.parms.ParmsLock();
		lock.clientKey = key;
		lock.members = new String[] { dsn + "(BYE)" }; //$NON-NLS-1$
		// Locks BYE in the stream; the locks helper counts the stream's locks, going from 1 to 0
		// after unlock with the same parameters.
		Admin.call("postLock", lock); //$NON-NLS-1$
		assertEquals(1, locks(admin));
		Admin.call("postUnlock", lock); //$NON-NLS-1$
		assertEquals(0, locks(admin));

		// rename: the repository item and the loaded member
		Admin.post("postRename", "{\"clientKey\":\"%s\",\"dataSet\":\"%s\",\"oldName\":\"BYE\",\"newName\":\"CIAO.cbl\"}", key, dsn); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "CIAO.cbl")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertNotNull(admin.member(dsn, "CIAO"), "the loaded member is renamed"); //$NON-NLS-1$ //$NON-NLS-2$
		// The old member name is gone from the data set folder.
		assertNull(admin.member(dsn, "BYE")); //$NON-NLS-1$
		// the other member stays as it was, loaded and unchanged
		assertTrue(String.valueOf(admin.member(dsn, "HELLO")).contains("PROGRAM-ID. HELLO."), admin.member(dsn, "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// The rename leaves HELLO in sync with the workspace.
		assertEquals(0, status(key, dsn, "HELLO")[0].getStatus()); //$NON-NLS-1$
	}

	/**
	 * On loads with an HFS copy, a rename and a deletion (accepted) leave the new file there, not the old ones;
	 * the details of those change sets give each change's SCM and z/OS paths, to the one who checked in and to the accepter.
	 */
	@Test
	void renameAndDeleteReachTheHfsCopy() throws Exception {
		// Two users, each loading into their own data set prefix and their own HFS folder (dir/ada
		// and dir/bob).
		Admin admin = new Admin(dir).seedContent();
		String ada = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String adaWs = admin.createWorkspace(ada, "ada-ws"); //$NON-NLS-1$
		admin.load(ada, adaWs, "ADA.LOADED", dir.resolve("ada").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		String bob = Admin.loginToArea("bob", null, null); //$NON-NLS-1$
		String bobWs = admin.createWorkspace(bob, "bob-ws"); //$NON-NLS-1$
		admin.load(bob, bobWs, "BOB.LOADED", dir.resolve("bob").toString()); //$NON-NLS-1$ //$NON-NLS-2$

		// The rename reaches the HFS copy at once: the folder then lists CIAO.cbl beside
		// HELLO.cbl.
		Admin.post("postRename", "{\"clientKey\":\"%s\",\"dataSet\":\"ADA.LOADED.SRC.COBOL\",\"oldName\":\"BYE\",\"newName\":\"CIAO.cbl\"}", ada); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(java.util.Arrays.asList("CIAO.cbl", "HELLO.cbl"), sorted(dir.resolve("ada/PayProj/zOSsrc/COBOL").toFile().list())); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The member is removed directly, as an ISPF user would; checking it in records the
		// deletion.
		com.ibm.jzos.ZFile.remove("//'ADA.LOADED.SRC.COBOL(HELLO)'"); //$NON-NLS-1$
		Admin.checkin(ada, "no hello", "ADA.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		// A separate content change of CIAO makes a third change on top of the rename and the
		// deletion.
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "CIAO", "       PROGRAM-ID. CIAO.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.checkin(ada, "ciao", "ADA.LOADED.SRC.COBOL(CIAO)"); //$NON-NLS-1$ //$NON-NLS-2$
		// False asks for outgoing change sets, the ones the deliver below will send.
		com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO[] outgoing = Admin.pending(ada, adaWs, false);
		// Each entry reads as before SCM path, before z/OS path, ">", then after SCM path and
		// after z/OS path. A missing side shows as "null null", since concatenation renders null
		// that way. The z/OS paths leave out the load prefix.
		java.util.List<String> paths = java.util.Arrays.asList("/PayProj/zOSsrc/COBOL/BYE.cbl SRC.COBOL(BYE) > /PayProj/zOSsrc/COBOL/CIAO.cbl SRC.COBOL(CIAO)", //$NON-NLS-1$
				"/PayProj/zOSsrc/COBOL/HELLO.cbl SRC.COBOL(HELLO) > null null", "null null > /PayProj/zOSsrc/COBOL/CIAO.cbl SRC.COBOL(CIAO)"); //$NON-NLS-1$ //$NON-NLS-2$
		// The first user's view of the three changes, in sorted order.
		assertEquals(paths, changePaths(ada, adaWs, outgoing));
		// Delivery puts the change sets in the stream, where the second user can accept them.
		Admin.deliver(ada, adaWs);

		// bob accepts both: his data set and his HFS copy follow
		Admin.post("postAcceptAll", "{\"clientKey\":\"%s\",\"wsUUID\":\"%s\"}", bob, bobWs); //$NON-NLS-1$ //$NON-NLS-2$
		// The second user's HFS copy keeps only the new file: the rename and the deletion both
		// reached it.
		assertEquals(java.util.Arrays.asList("CIAO.cbl"), sorted(dir.resolve("bob/PayProj/zOSsrc/COBOL").toFile().list())); //$NON-NLS-1$ //$NON-NLS-2$
		// The second user's data set folder likewise holds CIAO alone.
		assertEquals(java.util.Arrays.asList("CIAO"), sorted(dir.resolve("zos/BOB.LOADED.SRC.COBOL").toFile().list())); //$NON-NLS-1$ //$NON-NLS-2$
		// The same change set IDs, resolved from the accepter's workspace, give the same before
		// and after paths.
		assertEquals(paths, changePaths(bob, bobWs, outgoing));
	}

	/** Each change of the change sets seen from the workspace: SCM and z/OS path before, then after. */
	private static java.util.List<String> changePaths(String key, String workspace, com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO[] changeSets) throws Exception {
		// Asks for the details of each change set in turn and adds one line per change, in the
		// format the caller expects.
		java.util.List<String> paths = new java.util.ArrayList<String>();
		for (com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO changeSet : changeSets) {
			com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails details = new com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails();
			details.clientKey = key;
			details.changesetID = changeSet.getItemId();
			details.workspaceID = workspace;
			for (com.ibm.teamz.daemon.common.model.workspace.ChangeDTO change : (com.ibm.teamz.daemon.common.model.workspace.ChangeDTO[]) Admin.call("getChangesetDetails", details)) { //$NON-NLS-1$
				paths.add(change.getBeforeScmPath() + " " + change.getBeforeZosPath() + " > " + change.getAfterScmPath() + " " + change.getAfterZosPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		// Sorting makes the comparison independent of the order of the change sets and of the
		// changes within each.
		java.util.Collections.sort(paths);
		return paths;
	}

	/**
	 * Counts the locks held in the stream, asking for at most 100 results.
	 */
	private static int locks(Admin admin) throws Exception {
		com.ibm.team.scm.common.dto.ILockSearchCriteria criteria = com.ibm.team.scm.common.dto.ILockSearchCriteria.FACTORY.newInstance();
		criteria.getStreams().add(admin.stream.getResolvedWorkspace());
		return com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(admin.repo).findLocks(criteria, 100, null).getLocks().size();
	}

	@Test
	void acceptDeliverConflictsPendingHistoryAndBaselines() throws Exception {
		// Two loaded users without HFS; a baseline v1 of the stream is taken before any of the
		// deliveries below.
		Admin admin = new Admin(dir).seedContent();
		String ada = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String adaWs = admin.createWorkspace(ada, "ada-ws"); //$NON-NLS-1$
		admin.load(ada, adaWs, "ADA.LOADED", null); //$NON-NLS-1$
		String bob = Admin.loginToArea("bob", null, null); //$NON-NLS-1$
		String bobWs = admin.createWorkspace(bob, "bob-ws"); //$NON-NLS-1$
		admin.load(bob, bobWs, "BOB.LOADED", null); //$NON-NLS-1$
		((com.ibm.team.scm.client.internal.WorkspaceConnection) admin.stream).service().createBaselineSet(
				(com.ibm.team.scm.common.IWorkspaceHandle) admin.stream.getContextHandle(), null, "v1", "first", false, 0, null, null); //$NON-NLS-1$ //$NON-NLS-2$

		// bob changes HELLO and delivers it
		Admin.writeMember("BOB.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. HELLO3.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The check-in leaves one outgoing change set, and a successful delivery leaves none.
		Admin.checkin(bob, "bob hello", "BOB.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(1, Admin.pending(bob, bobWs, false).length);
		assertTrue(Admin.deliver(bob, bobWs).isSuccess());
		assertEquals(0, Admin.pending(bob, bobWs, false).length);

		// ada sees it coming and accepts it: her member is updated
		com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO[] incoming = Admin.pending(ada, adaWs, true);
		// The other user sees exactly that change set incoming, identified by its comment.
		assertEquals(1, incoming.length);
		assertEquals("bob hello", incoming[0].getComment()); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsAccept accept = new com.ibm.teamz.daemon.client.internal.parms.ParmsAccept();
		accept.clientKey = ada;
		accept.wsUUID = adaWs;
		accept.changesetID = new String[] { incoming[0].getItemId() };
		// The accept answers a WarningDTO whose status is expected to be 0.
		assertEquals(0, ((com.ibm.teamz.daemon.common.model.workspace.WarningDTO) Admin.call("postAccept", accept)).getStatus()); //$NON-NLS-1$
		// Accepting updates the loaded member to the delivered text.
		assertTrue(admin.member("ADA.LOADED.SRC.COBOL", "HELLO").contains("HELLO3"), admin.member("ADA.LOADED.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// history of the member and of the component
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetHistory history = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetHistory();
		history.clientKey = ada;
		history.fullMemberName = "ADA.LOADED.SRC.COBOL(HELLO)"; //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.HistoryDTO memberHistory = Admin.call("getHistory", history); //$NON-NLS-1$
		// HELLO's history is expected to hold exactly two change sets at this point.
		assertEquals(2, memberHistory.getChangesets().size());
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentHistory componentHistory = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentHistory();
		componentHistory.clientKey = ada;
		componentHistory.wsUUID = adaWs;
		componentHistory.componentUUID = admin.component.getItemId().getUuidValue();
		// The depth is sent as the string "10", not as a number.
		componentHistory.historyDepth = "10"; //$NON-NLS-1$
		Object[] entries = Admin.call("getComponentHistory", componentHistory); //$NON-NLS-1$
		// Only a lower bound is checked for the component's history.
		assertTrue(entries.length >= 2, String.valueOf(entries.length));

		// both change BYE: bob delivers first, ada's accept meets a conflict; she keeps hers
		Admin.writeMember("BOB.LOADED.SRC.COBOL", "BYE", "       PROGRAM-ID. BYEBOB.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The second user's BYE change reaches the stream before the first user checks in her own
		// BYE change.
		Admin.checkin(bob, "bob bye", "BOB.LOADED.SRC.COBOL(BYE)"); //$NON-NLS-1$ //$NON-NLS-2$
		Admin.deliver(bob, bobWs);
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "BYE", "       PROGRAM-ID. BYEADA.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.checkin(ada, "ada bye", "ADA.LOADED.SRC.COBOL(BYE)"); //$NON-NLS-1$ //$NON-NLS-2$
		// The only incoming change set now is the second user's BYE change, so index 0 picks it.
		accept.changesetID = new String[] { Admin.pending(ada, adaWs, true)[0].getItemId() };
		Admin.call("postAccept", accept); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetConflicts conflicts = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetConflicts();
		conflicts.clientKey = ada;
		conflicts.rwsUUID = adaWs;
		// The accept leaves exactly one conflict, on BYE, reported by its z/OS path without the
		// load prefix.
		com.ibm.teamz.daemon.common.model.workspace.ConflictDTO[] found = Admin.call("getConflicts", conflicts); //$NON-NLS-1$
		assertEquals(1, found.length);
		assertEquals("SRC.COBOL(BYE)", found[0].getZosPath()); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsResolveConflict resolve = new com.ibm.teamz.daemon.client.internal.parms.ParmsResolveConflict();
		resolve.clientKey = ada;
		resolve.rwsUUID = adaWs;
		resolve.compUUID = found[0].getComponentID();
		resolve.versionableUUID = found[0].getFileItemId();
		// Resolving with mine keeps the first user's text; the remote read below confirms BYEADA
		// in her workspace.
		resolve.resolveWithMine = Boolean.TRUE;
		Admin.call("postResolveConflict", resolve); //$NON-NLS-1$
		// After the resolution, the conflict list is empty.
		assertEquals(0, ((Object[]) Admin.call("getConflicts", conflicts)).length); //$NON-NLS-1$
		assertTrue(remote(admin, adaWs, "PayProj", "zOSsrc", "COBOL", "BYE.cbl").contains("BYEADA")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// the stream's baselines: Payroll's made before these deliveries, the initial one of a component added since
		admin.stream.addComponent(com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(admin.repo).createComponent("Utils", admin.area, null), //$NON-NLS-1$
				false, null);
		// Sent over HTTP; String.valueOf renders the parsed JSON result, so the check below
		// searches that text for the baseline names.
		String named = String.valueOf(Admin.post("getBaselines", "{\"clientKey\":\"%s\",\"streamUUID\":\"%s\"}", ada, //$NON-NLS-1$ //$NON-NLS-2$
				admin.stream.getResolvedWorkspace().getItemId().getUuidValue()));
		// Both baseline names are matched exactly as shown: Payroll with v1, and the newly added
		// Utils with its initial baseline.
		assertTrue(named.contains("name=Payroll (2:v1)") && named.contains("name=Utils (3:Initial Baseline)"), named); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Entries for users' workspaces are unwrapped to their workspace first; every other entry must
	 * itself be a NamedItemDTO, or the cast fails.
	 */
	private static java.util.List<String> names(Object[] items) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (Object item : items) {
			if (item instanceof com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO) {
				item = ((com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO) item).getWorkspace();
			}
			names.add(((com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO) item).getName());
		}
		// The names are sorted, so the tests can compare lists without depending on the server's
		// order.
		java.util.Collections.sort(names);
		return names;
	}

	@Test
	void workspacesStreamsComponentsAndFlows() throws Exception {
		// No seed needed: these calls only touch workspaces, streams and components.
		Admin admin = new Admin(dir);
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetRepositoryWorkspaces mine = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetRepositoryWorkspaces();
		mine.clientKey = key;
		// The user's only workspace is the one just created.
		assertEquals(java.util.Arrays.asList("ada-ws"), names((Object[]) Admin.call("getListUsersWorkspaces", mine))); //$NON-NLS-1$ //$NON-NLS-2$

		// a stream of the project area and a new component in the workspace
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateStream stream = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateStream();
		stream.clientKey = key;
		stream.projectAreaUUID = admin.area.getItemId().getUuidValue();
		stream.name = "AdaStream"; //$NON-NLS-1$
		// The create call answers the new stream's UUID, used below as a flow target.
		String adaStream = Admin.call("postCreateStream", stream); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateComponent component = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateComponent();
		component.clientKey = key;
		component.workspaceUUID = ws;
		component.name = "Utils"; //$NON-NLS-1$
		// The new component is added to the workspace; its UUID is kept for the removal.
		String utils = Admin.call("postCreateComponent", component); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponents components = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponents();
		components.clientKey = key;
		components.rwsUUID = ws;
		assertEquals(java.util.Arrays.asList("Payroll", "Utils"), names((Object[]) Admin.call("getComponents", components))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration remove = new com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration();
		remove.clientKey = key;
		remove.rwsUUID = ws;
		remove.compUUID = utils;
		// Removing the component leaves only Payroll in the workspace.
		Admin.call("postRemoveComponent", remove); //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("Payroll"), names((Object[]) Admin.call("getComponents", components))); //$NON-NLS-1$ //$NON-NLS-2$

		// flows: a second flow target, made current, then removed
		com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace flow = new com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace();
		flow.clientKey = key;
		flow.wsUUID = ws;
		flow.flowTargetUUID = adaStream;
		// The same parameters serve both to add the flow and to list the flows, which then hold
		// both streams.
		Admin.call("postAddCollaboration", flow); //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("AdaStream", "PayrollStream"), names((Object[]) Admin.call("getCollaborations", flow))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration current = new com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration();
		current.clientKey = key;
		current.rwsUUID = ws;
		current.flowTargetUUID = adaStream;
		// Switching the current flow target is checked through getCurrentStream, which answers the
		// stream's details.
		Admin.call("postSetCurrentStream", current); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetCurrentStream currentStream = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetCurrentStream();
		currentStream.clientKey = key;
		currentStream.wsUUID = ws;
		assertEquals("AdaStream", ((com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO) Admin.call("getCurrentStream", currentStream)).getName()); //$NON-NLS-1$ //$NON-NLS-2$
		// The current target is set back to PayrollStream before AdaStream's flow is removed, so
		// the flow removed is not the current one.
		current.flowTargetUUID = admin.stream.getResolvedWorkspace().getItemId().getUuidValue();
		Admin.call("postSetCurrentStream", current); //$NON-NLS-1$
		// The flow parameters still name AdaStream, so that flow is the one removed.
		Admin.call("postRemoveCollaboration", flow); //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("PayrollStream"), names((Object[]) Admin.call("getCollaborations", flow))); //$NON-NLS-1$ //$NON-NLS-2$

		// streams and workspaces found by name
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetFlows flows = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetFlows();
		flows.clientKey = key;
		flows.type = "STREAM"; //$NON-NLS-1$
		// The pattern "*" with type STREAM lists every stream, both the admin's and the user's.
		flows.pattern = "*"; //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("AdaStream", "PayrollStream"), names((Object[]) Admin.call("getFlows", flows))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// details, edit and delete of the workspace
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetWorkspaceDetails details = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetWorkspaceDetails();
		details.clientKey = key;
		details.wsUUIDs = new String[] { ws };
		// The description "mine" is the one Admin.createWorkspace set.
		com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO[] found = Admin.call("getWorkspaceDetails", details); //$NON-NLS-1$
		assertEquals("mine", found[0].getDescription()); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace edit = new com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace();
		edit.clientKey = key;
		edit.wsUUID = ws;
		edit.name = "ada-main"; //$NON-NLS-1$
		edit.description = "renamed"; //$NON-NLS-1$
		edit.visibility = "public"; //$NON-NLS-1$
		// The name, description and visibility are all sent with the edit, and the renamed
		// workspace then shows in the user's list.
		Admin.call("postEditRepositoryWorkspace", edit); //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("ada-main"), names((Object[]) Admin.call("getListUsersWorkspaces", mine))); //$NON-NLS-1$ //$NON-NLS-2$
		com.ibm.teamz.daemon.client.internal.parms.ParmsDeleteRepositoryWorkspace delete = new com.ibm.teamz.daemon.client.internal.parms.ParmsDeleteRepositoryWorkspace();
		delete.clientKey = key;
		delete.rwsUUID = ws;
		// After deletion, the user owns no workspaces.
		Admin.call("postDeleteRepositoryWorkspace", delete); //$NON-NLS-1$
		assertEquals(0, ((Object[]) Admin.call("getListUsersWorkspaces", mine)).length); //$NON-NLS-1$
	}

	@Test
	void zArtefactLookups() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		// a language definition the administrator saved with the project's language definition client: the default one for .cbl files
		com.ibm.teamz.langdef.common.model.ILanguageDefinition cobolLang = com.ibm.teamz.langdef.common.LanguageDefinitionFactory.createLanguageDefinition();
		// Saved directly with the language definition client. Its default extension "cbl" matches
		// the seeded file names, which the metadata check at the end relies on.
		cobolLang.setProjectArea(admin.area);
		cobolLang.setName("COBOL compile"); //$NON-NLS-1$
		cobolLang.setLanguageCode("COB"); //$NON-NLS-1$
		cobolLang.setDefaultExtension("cbl"); //$NON-NLS-1$
		com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(admin.repo).save(cobolLang, null);

		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		String component = admin.component.getItemId().getUuidValue();

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetZComponentProject projects = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetZComponentProject();
		projects.clientKey = key;
		projects.rwsUUID = ws;
		projects.compUUID = component;
		// The seed created a single zComponent project in the component.
		assertEquals(java.util.Arrays.asList("PayProj"), java.util.Arrays.asList((String[]) Admin.call("getZComponentProjects", projects))); //$NON-NLS-1$ //$NON-NLS-2$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetZArtefacts artefacts = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetZArtefacts();
		artefacts.clientKey = key;
		artefacts.rwsUUID = ws;
		artefacts.compUUID = component;
		// The pattern H* in the COBOL folder matches HELLO.cbl but not BYE.cbl, so exactly one
		// path comes back.
		artefacts.pattern = "PayProj/zOSsrc/COBOL/H*"; //$NON-NLS-1$
		String[] found = Admin.call("getZArtefacts", artefacts); //$NON-NLS-1$
		assertEquals(1, found.length, java.util.Arrays.toString(found));
		assertTrue(found[0].endsWith("HELLO.cbl"), found[0]); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingZFolders folders = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingZFolders();
		folders.clientKey = key;
		folders.dsName = "ADA.LOADED.SRC.COBOL"; //$NON-NLS-1$
		folders.rwsUUID = ws;
		folders.compUUID = component;
		folders.projName = "PayProj"; //$NON-NLS-1$
		// Within PayProj, the loaded data set matches the COBOL zFolder.
		assertEquals(java.util.Arrays.asList("COBOL"), java.util.Arrays.asList((String[]) Admin.call("getMatchingZFolders", folders))); //$NON-NLS-1$ //$NON-NLS-2$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingDSDefs dsdefs = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingDSDefs();
		dsdefs.clientKey = key;
		// The name is given without the load prefix and matches the definition's data set name
		// SRC.COBOL.
		dsdefs.dsName = "SRC.COBOL"; //$NON-NLS-1$
		assertEquals(java.util.Arrays.asList("COBOL"), names((Object[]) Admin.call("getMatchingDSDefs", dsdefs))); //$NON-NLS-1$ //$NON-NLS-2$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetFileExtension extension = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetFileExtension();
		extension.clientKey = key;
		extension.member = "ADA.LOADED.SRC.COBOL(HELLO)"; //$NON-NLS-1$
		// The extension comes from the loaded member's file in the workspace, HELLO.cbl.
		assertEquals("cbl", Admin.call("getFileExtension", extension)); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals(java.util.Arrays.asList("COBOL compile"), names((Object[]) Admin.call("getListLangDefs", Admin.blank(key)))); //$NON-NLS-1$ //$NON-NLS-2$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata metadata = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata();
		metadata.clientKey = key;
		metadata.memberName = "ADA.LOADED.SRC.COBOL(HELLO)"; //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO meta = Admin.call("getMemberMetadata", metadata); //$NON-NLS-1$
		// The member's language definition is the one whose default extension matches, so it is
		// flagged as the default.
		assertEquals("COBOL compile", meta.getLangdefName()); //$NON-NLS-1$
		assertTrue(meta.isDefaultLangdef());
	}

	@Test
	void workItems() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		// The work item enumerations are asked for; only the types and severities are checked to
		// be non-empty.
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO[] types = Admin.call("getWorkItemTypes", Admin.blank(key)); //$NON-NLS-1$
		assertTrue(types.length > 0);
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO defaultType = Admin.call("getWorkItemDefaultType", Admin.blank(key)); //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO[] severities = Admin.call("getWorkItemSeverities", Admin.blank(key)); //$NON-NLS-1$
		assertTrue(severities.length > 0);
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO defaultSeverity = Admin.call("getWorkItemDefaultSeverity", Admin.blank(key)); //$NON-NLS-1$
		Admin.call("getWorkItemCategories", Admin.blank(key)); //$NON-NLS-1$
		Admin.call("getWorkItemFoundIn", Admin.blank(key)); //$NON-NLS-1$
		Admin.call("getWorkItemPlannedFor", Admin.blank(key)); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem create = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem();
		create.clientKey = key;
		// The default type and severity IDs feed the work item creation.
		create.typeId = defaultType.getItemId();
		create.severityId = defaultSeverity.getItemId();
		create.summary = "HELLO says the wrong thing"; //$NON-NLS-1$
		create.description = "It should say hello."; //$NON-NLS-1$
		create.tags = "cobol"; //$NON-NLS-1$
		String id = Admin.call("postCreateWorkItem", create); //$NON-NLS-1$
		// The new work item's ID comes back as a decimal string, parsed here to check that it is
		// positive.
		assertTrue(Integer.parseInt(id) > 0, id);

		com.ibm.teamz.daemon.client.internal.parms.ParmsWorkitem mine = new com.ibm.teamz.daemon.client.internal.parms.ParmsWorkitem();
		mine.clientKey = key;
		mine.myAssignmentsOnly = Boolean.TRUE;
		mine.includeResolved = Boolean.FALSE;
		com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO[] assigned = Admin.call("getWorkItems", mine); //$NON-NLS-1$
		// Exactly the new item appears among the user's own unresolved assignments.
		assertEquals(1, assigned.length);
		assertEquals("HELLO says the wrong thing", assigned[0].getSummary()); //$NON-NLS-1$

		// a check-in linked to the work item, then the link removed
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. HELLO4.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin checkin = new com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin();
		checkin.clientKey = key;
		checkin.members = new String[] { "ADA.LOADED.SRC.COBOL(HELLO)" }; //$NON-NLS-1$
		checkin.newCS = Boolean.TRUE;
		checkin.comment = "hello four"; //$NON-NLS-1$
		// The check-in names the work item, which links it to the new change set.
		checkin.workItem = id;
		Admin.call("postCheckin", checkin); //$NON-NLS-1$
		// The only outgoing change set is the one just checked in.
		String changeSet = Admin.pending(key, ws, false)[0].getItemId();
		com.ibm.teamz.daemon.client.internal.parms.ParmsAllAssociatedWI associated = new com.ibm.teamz.daemon.client.internal.parms.ParmsAllAssociatedWI();
		associated.clientKey = key;
		associated.changesetID = changeSet;
		com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO[] linked = Admin.call("getAllAssociatedWI", associated); //$NON-NLS-1$
		assertEquals(1, linked.length);
		com.ibm.teamz.daemon.client.internal.parms.ParmsAssociateWI link = new com.ibm.teamz.daemon.client.internal.parms.ParmsAssociateWI();
		link.clientKey = key;
		link.changesetID = changeSet;
		link.workItem = id;
		link.wsUUID = ws;
		// The link parameters serve both to dissociate and to associate; the counts go from 1 to 0
		// and back to 1.
		Admin.call("postDissociateWI", link); //$NON-NLS-1$
		assertEquals(0, ((Object[]) Admin.call("getAllAssociatedWI", associated)).length); //$NON-NLS-1$
		Admin.call("postAssociateWI", link); //$NON-NLS-1$
		assertEquals(1, ((Object[]) Admin.call("getAllAssociatedWI", associated)).length); //$NON-NLS-1$
	}

	@Test
	void builds() throws Exception {
		// No seed: builds need only the definition, an engine and the user's workspace.
		Admin admin = new Admin(dir);
		com.ibm.team.build.common.model.IBuildDefinition definition = buildDefinition(admin);
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildDefinitions definitions = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildDefinitions();
		definitions.clientKey = key;
		// Only dependency builds are listed, and the definition made below uses the dependency
		// template.
		definitions.onlyDepBuild = Boolean.TRUE;
		assertEquals(java.util.Arrays.asList("payroll.build"), names((Object[]) Admin.call("getBuildDefinitions", definitions))); //$NON-NLS-1$ //$NON-NLS-2$
		String definitionId = definition.getItemId().getUuidValue();

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties properties = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties();
		properties.clientKey = key;
		properties.buildDefnUUID = definitionId;
		com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO props = Admin.call("getBuildProperties", properties); //$NON-NLS-1$
		// The properties set on the definition come back through the daemon.
		assertTrue(props.getProperties().size() > 0);

		com.ibm.teamz.daemon.client.internal.parms.ParmsRequestBuild request = new com.ibm.teamz.daemon.client.internal.parms.ParmsRequestBuild();
		request.clientKey = key;
		request.buildDefnUUID = definitionId;
		request.workspaceUUID = ws;
		// The request overrides the definition's resource prefix PAY with ADA.
		request.properties = new com.ibm.teamz.daemon.client.internal.parms.ParmProperty[] {
				new com.ibm.teamz.daemon.client.internal.parms.ParmProperty("team.enterprise.scm.resourcePrefix", "ADA") }; //$NON-NLS-1$ //$NON-NLS-2$
		Admin.call("postRequestBuild", request); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildResults results = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildResults();
		results.clientKey = key;
		results.buildDefnUUID = definitionId;
		com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO[] found = Admin.call("getBuildResults", results); //$NON-NLS-1$
		// The request makes exactly one build result for the definition.
		assertEquals(1, found.length);

		// the pending request is cancelled, then the result deleted
		properties.buildResultUUID = found[0].getItemId();
		// The properties parameters, now carrying the result's UUID, are reused for both the
		// cancel and the delete.
		Admin.call("postCancelBuildRequest", properties); //$NON-NLS-1$
		Admin.call("postDeleteBuildRequest", properties); //$NON-NLS-1$
		// After the delete, no result is left for the definition.
		assertEquals(0, ((Object[]) Admin.call("getBuildResults", results)).length); //$NON-NLS-1$
	}
	/** The administrator's dependency build definition and an active engine building it. */
	static com.ibm.team.build.common.model.IBuildDefinition buildDefinition(Admin admin) throws Exception {
		// The template id selects the dependency build template that getBuildDefinitions filters
		// on.
		com.ibm.team.build.common.model.IBuildDefinition definition = com.ibm.team.build.common.BuildItemFactory.createBuildDefinition();
		definition.setId("payroll.build"); //$NON-NLS-1$
		definition.setProcessArea(admin.area);
		definition.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.team.enterprise.zos.build.dependency.template"); //$NON-NLS-1$ //$NON-NLS-2$
		definition.setProperty("team.enterprise.scm.resourcePrefix", "PAY"); //$NON-NLS-1$ //$NON-NLS-2$
		// the build's own workspace, flowing to the stream
		com.ibm.team.scm.client.IWorkspaceConnection buildWorkspace = com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(admin.repo)
				.createWorkspace(admin.repo.loggedInContributor(), "build-ws", "", admin.stream, null); //$NON-NLS-1$ //$NON-NLS-2$
		// The build definition records its own workspace, which flows to the stream, by UUID.
		definition.setProperty("team.enterprise.scm.workspaceUUID", buildWorkspace.getResolvedWorkspace().getItemId().getUuidValue()); //$NON-NLS-1$
		definition = com.ibm.team.build.client.ClientFactory.getTeamBuildClient(admin.repo).save(definition, null);
		// The engine is saved through the repository item service rather than the daemon, and it
		// lists the definition among those it supports.
		com.ibm.team.build.common.model.IBuildEngine engine = (com.ibm.team.build.common.model.IBuildEngine) com.ibm.team.build.common.model.IBuildEngine.ITEM_TYPE
				.createItem();
		engine.setId("payroll.engine"); //$NON-NLS-1$
		engine.setActive(true);
		engine.getSupportedBuildDefinitions().add(definition);
		((com.ibm.team.repository.service.IRepositoryItemService) ((com.ibm.team.repository.client.util.IClientLibraryContext) admin.repo)
				.getServiceInterface(com.ibm.team.repository.service.IRepositoryItemService.class)).saveItem(engine);

		return definition;
	}

	/**
	 * Resolves the path the same way remote does but answers the file's item UUID, and expects the
	 * path to exist.
	 */
	static String itemId(Admin admin, String workspace, String... path) throws Exception {
		com.ibm.team.scm.client.IWorkspaceConnection connection = com.ibm.team.scm.client.SCMPlatform.getWorkspaceManager(admin.repo)
				.getWorkspaceConnection((com.ibm.team.scm.common.IWorkspaceHandle) com.ibm.team.scm.common.IWorkspace.ITEM_TYPE
						.createItemHandle(com.ibm.team.repository.common.UUID.valueOf(workspace), null), null);
		com.ibm.team.scm.client.IConfiguration configuration = connection.configuration(admin.component);
		return configuration.resolvePath(configuration.rootFolderHandle(null), path, null).getItemId().getUuidValue();
	}

	@Test
	void buildableSubsets() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		// The build definition is made after the seed, and the user's workspace is created from
		// the seeded stream.
		String definition = buildDefinition(admin).getItemId().getUuidValue();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		String component = admin.component.getItemId().getUuidValue();
		// The item IDs are read from the user's workspace; it holds the delivered files without
		// being loaded.
		String hello = itemId(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		String bye = itemId(admin, ws, "PayProj", "zOSsrc", "COBOL", "BYE.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset subset = new com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset();
		subset.clientKey = key;
		subset.subsetName = "hello-only"; //$NON-NLS-1$
		subset.buildDefnUUID = definition;
		subset.description = "just HELLO"; //$NON-NLS-1$
		subset.privateVisibility = Boolean.FALSE;
		// Each file is described by its component UUID and its file item UUID.
		subset.fileDesc = new com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc[] { fileDesc(component, hello) };
		Admin.call("postCreateBuildableSubset", subset); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildableSubsets subsets = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildableSubsets();
		subsets.clientKey = key;
		subsets.defnUUID = new String[] { definition };
		assertEquals(java.util.Arrays.asList("hello-only"), names((Object[]) Admin.call("getBuildableSubsets", subsets))); //$NON-NLS-1$ //$NON-NLS-2$
		// The subset parameters, identified by subset name and definition, are reused as the
		// request for the detail and the content.
		com.ibm.teamz.daemon.common.model.workspace.SubsetDTO detail = Admin.call("getSubsetDetail", subset); //$NON-NLS-1$
		assertEquals("just HELLO", detail.getDescription()); //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO[] content = Admin.call("getSubsetContent", subset); //$NON-NLS-1$
		assertEquals(1, content.length);
		assertTrue(content[0].getPath().endsWith("HELLO.cbl"), content[0].getPath()); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsAddContentBuildableSubset add = new com.ibm.teamz.daemon.client.internal.parms.ParmsAddContentBuildableSubset();
		add.clientKey = key;
		add.subsetName = "hello-only"; //$NON-NLS-1$
		add.buildDefnUUID = definition;
		add.fileDesc = new com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc[] { fileDesc(component, bye) };
		Admin.call("postAddSubsetContent", add); //$NON-NLS-1$
		// Adding BYE brings the content to two files.
		assertEquals(2, ((Object[]) Admin.call("getSubsetContent", subset)).length); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsUpdateContentBuildableSubset remove = new com.ibm.teamz.daemon.client.internal.parms.ParmsUpdateContentBuildableSubset();
		remove.clientKey = key;
		remove.subsetName = "hello-only"; //$NON-NLS-1$
		remove.buildDefnUUID = definition;
		remove.fileUUIDs = new String[] { hello };
		// Removal is by file item UUID, leaving only BYE.
		Admin.call("postRemoveSubsetContent", remove); //$NON-NLS-1$
		content = Admin.call("getSubsetContent", subset); //$NON-NLS-1$
		assertEquals(1, content.length);
		assertTrue(content[0].getPath().endsWith("BYE.cbl"), content[0].getPath()); //$NON-NLS-1$

		// a work item as criteria of the subset
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO defaultType = Admin.call("getWorkItemDefaultType", Admin.blank(key)); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem create = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem();
		create.clientKey = key;
		create.typeId = defaultType.getItemId();
		create.summary = "Build BYE"; //$NON-NLS-1$
		create.description = ""; //$NON-NLS-1$
		// A work item with the default type and an empty description becomes the subset's
		// criteria.
		String workItem = Admin.call("postCreateWorkItem", create); //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem criteria = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem();
		criteria.clientKey = key;
		criteria.subsetName = "hello-only"; //$NON-NLS-1$
		criteria.buildDefnUUID = definition;
		criteria.workitem = workItem;
		criteria.includeWorkItemChildren = Boolean.FALSE;
		criteria.includeImpacts = Boolean.FALSE;
		Admin.call("postAddSubsetCriteria", criteria); //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO[] found = Admin.call("getSubsetCriteria", subset); //$NON-NLS-1$
		// The criteria list holds the one work item, identified by its summary.
		assertEquals(1, found.length);
		assertEquals("Build BYE", found[0].getSummary()); //$NON-NLS-1$

		Admin.call("postDeleteBuildableSubset", subset); //$NON-NLS-1$
		// Deleting the subset leaves none for the definition.
		assertEquals(0, ((Object[]) Admin.call("getBuildableSubsets", subsets)).length); //$NON-NLS-1$
	}

	@Test
	void aWorkItemPreviewListsEveryFileOfAComponent() throws Exception {
		// The preview subset holds both seeded files of the component.
		Admin admin = new Admin(dir).seedContent();
		String definition = buildDefinition(admin).getItemId().getUuidValue();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		String component = admin.component.getItemId().getUuidValue();
		com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset subset = new com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset();
		subset.clientKey = key;
		subset.subsetName = "cobol"; //$NON-NLS-1$
		subset.buildDefnUUID = definition;
		subset.description = ""; //$NON-NLS-1$
		subset.privateVisibility = Boolean.FALSE;
		subset.fileDesc = new com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc[] {
				fileDesc(component, itemId(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				fileDesc(component, itemId(admin, ws, "PayProj", "zOSsrc", "COBOL", "BYE.cbl")) }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		Admin.call("postCreateBuildableSubset", subset); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem create = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem();
		create.clientKey = key;
		create.typeId = ((com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO) Admin.call("getWorkItemDefaultType", Admin.blank(key))).getItemId(); //$NON-NLS-1$
		create.summary = "Build COBOL"; //$NON-NLS-1$
		create.description = ""; //$NON-NLS-1$
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem preview = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem();
		preview.clientKey = key;
		preview.subsetName = "cobol"; //$NON-NLS-1$
		preview.buildDefnUUID = definition;
		// The work item's ID is passed straight into the preview request.
		preview.workitem = Admin.call("postCreateWorkItem", create); //$NON-NLS-1$
		// The preview lists both files, HELLO and BYE.
		assertEquals(2, ((Object[]) Admin.call("getSubsetContentFromWorkItem", preview)).length); //$NON-NLS-1$
	}

	/**
	 * Pairs a component UUID with a file item UUID as one subset entry.
	 */
	private static com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc fileDesc(String component, String file) {
		com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc desc = new com.ibm.teamz.daemon.client.internal.parms.ParmsFileDesc();
		desc.componentId = component;
		desc.fileItemId = file;
		return desc;
	}

	@Test
	void sandboxStatusRepairAndEnvironment() throws Exception {
		// Seeded and loaded without HFS, so ADA.LOADED is the sandbox root the status and repair
		// calls name.
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$

		com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata sandbox = new com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata();
		sandbox.clientKey = key;
		sandbox.sandboxRoot = "ADA.LOADED"; //$NON-NLS-1$
		// The freshly loaded sandbox is not reported as corrupted.
		assertTrue(!((com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO) Admin.call("postSandboxesStatus", sandbox)).isCorrupted()); //$NON-NLS-1$
		Admin.call("postRepairMetadata", sandbox); //$NON-NLS-1$
		// the sharing is read again from the sandbox's metadata: the members are still loaded and unchanged
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers list = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers();
		// A ParmsGetUnsharedMembers object serves here for getSharedMembers; only the key and data
		// set name are set.
		list.clientKey = key;
		list.dsName = "ADA.LOADED.SRC.COBOL"; //$NON-NLS-1$
		// After the repair, both members are still shared, and HELLO is still in sync.
		assertEquals(java.util.Arrays.asList("BYE", "HELLO"), sorted((String[]) Admin.call("getSharedMembers", list))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertEquals(0, status(key, "ADA.LOADED.SRC.COBOL", "HELLO")[0].getStatus()); //$NON-NLS-1$ //$NON-NLS-2$

		com.ibm.teamz.daemon.client.internal.parms.ParmsGetLoadedConfigurations loaded = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetLoadedConfigurations();
		loaded.clientKey = key;
		loaded.datasets = new String[] { "ADA.LOADED.SRC.COBOL" }; //$NON-NLS-1$
		// The data set is loaded from the user's one workspace.
		assertEquals(java.util.Arrays.asList("ada-ws"), names((Object[]) Admin.call("getLoadedConfigurations", loaded))); //$NON-NLS-1$ //$NON-NLS-2$

		// The answer is compared with the fixed literal BLZAPPL.
		assertEquals("BLZAPPL", Admin.call("getApplId", Admin.blank(key))); //$NON-NLS-1$ //$NON-NLS-2$
		// The daemon runs in this JVM, so its environment values equal the test's own.
		assertEquals(System.getenv("SCM_WORK"), Admin.call("getScmWork", Admin.blank(key))); //$NON-NLS-1$ //$NON-NLS-2$
		com.ibm.teamz.daemon.client.internal.parms.ParmsEnvVariable env = new com.ibm.teamz.daemon.client.internal.parms.ParmsEnvVariable();
		env.clientKey = key;
		env.name = "PATH"; //$NON-NLS-1$
		assertEquals(System.getenv("PATH"), Admin.call("getEnvVariable", env)); //$NON-NLS-1$ //$NON-NLS-2$
		// The special characters are compared as this exact string.
		assertEquals("[]{}\"", Admin.call("getSpecialCharacters", Admin.blank(key))); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Sorts a copy, so the caller's array keeps its order; Arrays.asList alone would sort the
	 * array in place.
	 */
	private static java.util.List<String> sorted(String[] names) {
		java.util.List<String> list = new java.util.ArrayList<String>(java.util.Arrays.asList(names));
		java.util.Collections.sort(list);
		return list;
	}
}
