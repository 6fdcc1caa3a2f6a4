package com.ibm.teamz.daemon.client.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.team.filesystem.client.internal.rest.daemon.Json;
import com.ibm.teamz.daemon.client.internal.parms.ParmProperty;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeFlow;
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

	/** Check in all, in a workspace whose current flow was removed: the changes of its components are checked in. */
	@Test
	void checkinAllWithoutAFlowTarget() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String key = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String ws = admin.createWorkspace(key, "ada-ws"); //$NON-NLS-1$
		admin.load(key, ws, "ADA.LOADED", null); //$NON-NLS-1$
		Admin.call("postChangeFlowTarget", new ParmsChangeFlow(key, null, ws, null)); //$NON-NLS-1$
		Admin.writeMember("ADA.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. ALONE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		ParmsLoadz all = new ParmsLoadz(key, ws, "ADA.LOADED", null, null); //$NON-NLS-1$
		all.newCS = Boolean.TRUE;
		all.comment = "no flow"; //$NON-NLS-1$
		Admin.call("postCheckinAll", all); //$NON-NLS-1$
		assertTrue(DaemonJobsTest.remote(admin, ws, "PayProj", "zOSsrc", "COBOL", "HELLO.cbl").contains("ALONE")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	}

	/**
	 * A restart: the daemon is stopped after the loads and started again as the README starts it
	 * (in its own JVM); the client logs in naming its sandbox, and the daemon knows what was loaded
	 * there: the shared members, and the members an accept updates.
	 */
	@Test
	void aRestartedDaemonKnowsTheEarlierLoad() throws Exception {
		Admin admin = new Admin(dir).seedContent();
		String ada = Admin.loginToArea("ada", null, null); //$NON-NLS-1$
		String adaWs = admin.createWorkspace(ada, "ada-ws"); //$NON-NLS-1$
		admin.load(ada, adaWs, "ADA.LOADED", null); //$NON-NLS-1$
		String bob = Admin.loginToArea("bob", null, null); //$NON-NLS-1$
		String bobWs = admin.createWorkspace(bob, "bob-ws"); //$NON-NLS-1$
		admin.load(bob, bobWs, "BOB.LOADED", null); //$NON-NLS-1$
		Admin.writeMember("BOB.LOADED.SRC.COBOL", "HELLO", "       PROGRAM-ID. HELLO3.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Admin.checkin(bob, "bob hello", "BOB.LOADED.SRC.COBOL(HELLO)"); //$NON-NLS-1$ //$NON-NLS-2$
		Admin.deliver(bob, bobWs);

		Process daemon = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				System.getProperty("java.class.path"), "-Dteam.repository.dir=" + dir.resolve("repo"), "-Dzos.root=" + dir.resolve("zos"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				"-Dosgi.instance.area=" + dir.resolve("restarted"), "com.ibm.team.filesystem.client.internal.rest.daemon.RestDaemon", "0") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(daemon.getInputStream(), StandardCharsets.UTF_8));
			String line;
			Matcher port;
			do {
				line = out.readLine();
				port = Pattern.compile("localhost:(\\d+)").matcher(String.valueOf(line)); //$NON-NLS-1$
			} while (line != null && !port.find());
			String base = "http://localhost:" + port.group(1) + "/"; //$NON-NLS-1$ //$NON-NLS-2$
			String key = (String) ((Map<?, ?>) post(base, "postLogin", "{\"repositoryUrl\":\"local:daemon\",\"userId\":\"ada\",\"password\":\"secret\"," //$NON-NLS-1$ //$NON-NLS-2$
					+ "\"mvsId\":\"ADA\",\"mvsSandboxes\":[\"ADA.LOADED\"]}")).get("clientKey"); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals(Arrays.asList("BYE", "HELLO"), post(base, "getSharedMembers", "{\"clientKey\":\"" + key + "\",\"dsName\":\"ADA.LOADED.SRC.COBOL\"}")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
			Object incoming = ((Map<?, ?>) ((List<?>) post(base, "getPendingChanges", "{\"clientKey\":\"" + key + "\",\"wsUUID\":\"" + adaWs //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ "\",\"incoming\":true}")).get(0)).get("itemId"); //$NON-NLS-1$ //$NON-NLS-2$
			Map<?, ?> accepted = (Map<?, ?>) post(base, "postAccept", "{\"clientKey\":\"" + key + "\",\"wsUUID\":\"" + adaWs + "\",\"changesetID\":[\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					+ incoming + "\"]}"); //$NON-NLS-1$
			assertEquals(0, ((Number) accepted.get("status")).intValue()); //$NON-NLS-1$
			assertTrue(admin.member("ADA.LOADED.SRC.COBOL", "HELLO").contains("HELLO3"), admin.member("ADA.LOADED.SRC.COBOL", "HELLO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		} finally {
			daemon.destroy();
			daemon.waitFor(); // its workspace is saved as it stops, before the folder is deleted
		}
	}

	/** The result of the operation sent to the daemon over HTTP (its error when it failed). */
	private static Object post(String base, String operation, String json) throws Exception {
		HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + operation))
				.POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode(), response.body());
		return ((Map<?, ?>) Json.parse(response.body())).get("result"); //$NON-NLS-1$
	}
}
