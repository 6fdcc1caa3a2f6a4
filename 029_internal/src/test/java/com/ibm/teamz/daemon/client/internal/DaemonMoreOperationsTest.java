package com.ibm.teamz.daemon.client.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.teamz.daemon.client.internal.parms.ParmProperty;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzUuid;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShareLike;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;

/** More of the daemon's operations the ISPF client uses around the jobs (check in all, share like, properties, versions). */
class DaemonMoreOperationsTest {

	@TempDir
	Path dir;

	@Test
	void checkinAllShareLikePropertiesAndOlderVersions() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		String dsn = "ADA.LOADED.SRC.COBOL"; //$NON-NLS-1$

		// every change of the sandbox checked in at once
		Admin.writeMember(dsn, "HELLO", "       PROGRAM-ID. ALL.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		ParmsLoadz all = new ParmsLoadz(key, ws, "ADA.LOADED", null, null); //$NON-NLS-1$
		all.newCS = Boolean.TRUE;
		all.comment = "all of it"; //$NON-NLS-1$
		Admin.call("postCheckinAll", all); //$NON-NLS-1$
		ChangesetDTO[] outgoing = Admin.pending(key, ws, false);
		assertEquals(1, outgoing.length);
		String changeSet = outgoing[0].getItemId();
		assertTrue(DaemonJobsTest.remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl").contains("ALL")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// its comment changed, its details listed
		ParmsChangeChangeset comment = new ParmsChangeChangeset();
		comment.clientKey = key;
		comment.changesetID = changeSet;
		comment.comment = "HELLO says ALL"; //$NON-NLS-1$
		Admin.call("postChangeChangesetComment", comment); //$NON-NLS-1$
		assertEquals("HELLO says ALL", Admin.pending(key, ws, false)[0].getComment()); //$NON-NLS-1$
		ParmsChangesetDetails details = new ParmsChangesetDetails();
		details.clientKey = key;
		details.changesetID = changeSet;
		details.workspaceID = ws;
		assertEquals(1, ((Object[]) Admin.call("getChangesetDetails", details)).length); //$NON-NLS-1$

		// the version of HELLO the change set made, loaded into the member again
		ParmsLoadzUuid older = new ParmsLoadzUuid();
		older.clientKey = key;
		older.workspaceUUID = ws;
		older.changesetID = changeSet;
		older.fileItemId = DaemonJobsTest.itemId(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		older.destination = dsn + "(HELLO)"; //$NON-NLS-1$
		Admin.call("postLoadzFromUUID", older); //$NON-NLS-1$
		assertTrue(admin.member(dsn, "HELLO").contains("ALL"), admin.member(dsn, "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// a new member shared like BYE: same zFolder, same file properties
		Admin.writeMember(dsn, "LIKE", "       PROGRAM-ID. LIKE.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		ParmsShareLike like = new ParmsShareLike();
		like.clientKey = key;
		like.modelName = dsn + "(BYE)"; //$NON-NLS-1$
		like.dsName = dsn;
		like.memberNames = new String[] { "LIKE" }; //$NON-NLS-1$
		like.comment = "like BYE"; //$NON-NLS-1$
		Admin.call("postShareLike", like); //$NON-NLS-1$
		ParmsGetUnsharedMembers list = new ParmsGetUnsharedMembers();
		list.clientKey = key;
		list.dsName = dsn;
		assertTrue(Arrays.asList((String[]) Admin.call("getSharedMembers", list)).contains("LIKE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(DaemonJobsTest.remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "LIKE.cbl").contains("PROGRAM-ID. LIKE.")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

		// BYE made binary with a property of its own
		ParmsChangeProperties properties = new ParmsChangeProperties();
		properties.clientKey = key;
		properties.member = dsn + "(BYE)"; //$NON-NLS-1$
		properties.binary = Boolean.TRUE;
		properties.properties = new ParmProperty[] { new ParmProperty("team.owner", "ada") }; //$NON-NLS-1$ //$NON-NLS-2$
		Admin.call("postChangeProperties", properties); //$NON-NLS-1$
		ParmsGetMemberMetadata metadata = new ParmsGetMemberMetadata();
		metadata.clientKey = key;
		metadata.memberName = dsn + "(BYE)"; //$NON-NLS-1$
		assertTrue(((MemberMetadataDTO) Admin.call("getMemberMetadata", metadata)).isBinary()); //$NON-NLS-1$

		// the streams, and the component's flow to the stream
		assertEquals(1, ((Object[]) Admin.call("getStreams", Admin.blank(key))).length); //$NON-NLS-1$
		ParmsGetComponentScope scope = new ParmsGetComponentScope();
		scope.clientKey = key;
		scope.wsUUID = ws;
		scope.flowTargetUUID = admin.stream.getResolvedWorkspace().getItemId().getUuidValue();
		assertEquals(1, ((Object[]) Admin.call("getComponentFlowTarget", scope)).length); //$NON-NLS-1$
	}
}
