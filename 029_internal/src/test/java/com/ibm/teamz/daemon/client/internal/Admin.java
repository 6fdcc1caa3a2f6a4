package com.ibm.teamz.daemon.client.internal;

import java.nio.file.Path;

import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.internal.rest.daemon.Json;
import com.ibm.team.filesystem.client.internal.rest.daemon.RestDaemon;
import com.ibm.team.filesystem.client.internal.rest.daemon.RestServices;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogin;
import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

/**
 * What an administrator set up before the ISPF users come (through the platform's own API): a
 * project area, a data set definition for COBOL sources, a component in a stream. The users then
 * work only through the daemon ({@link #call}), the way the ISPF client sends its requests.
 */
final class Admin {

	static final String URI = "local:daemon"; //$NON-NLS-1$

	/** The user's daemon (one for the JVM, whose Eclipse workspace opens once). */
	private static RestDaemon daemon;

	final Path dir;

	final ITeamRepository repo;

	final IProjectArea area;

	final IDataSetDefinition cobol;

	final IWorkspaceConnection stream;

	final IComponent component;

	Admin(Path dir) throws Exception {
		this.dir = dir;
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		if (System.getProperty(WorkspaceHost.LOCATION) == null) {
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		}
		if (daemon == null) {
			daemon = RestDaemon.start(0); // as the README starts it: RestDaemon <port>
		}
		TeamPlatform.startup();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("admin", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll"); //$NON-NLS-1$
		area = (IProjectArea) processItems.save(newArea, null);

		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName("COBOL"); //$NON-NLS-1$
		definition.setDsName("SRC.COBOL"); //$NON-NLS-1$
		definition.setPrefixDSN(true);
		definition.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
		definition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDS);
		definition.setRecordFormat("FB"); //$NON-NLS-1$
		definition.setRecordLength("80"); //$NON-NLS-1$
		definition.setBlockSize("3200"); //$NON-NLS-1$
		definition.setSpaceUnits("trks"); //$NON-NLS-1$
		definition.setPrimaryQuantity("1"); //$NON-NLS-1$
		definition.setSecondaryQuantity("1"); //$NON-NLS-1$
		definition.setDirectoryBlocks("5"); //$NON-NLS-1$
		cobol = ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);

		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(repo);
		component = manager.createComponent("Payroll", area, null); //$NON-NLS-1$
		stream = manager.createStream(area, "PayrollStream", "", null); //$NON-NLS-1$ //$NON-NLS-2$
		stream.addComponent(component, false, null);
	}

	/**
	 * Content delivered to the stream by a team lead through the daemon: members HELLO and BYE of
	 * ADMIN.SRC.COBOL shared as zFolder COBOL (data set definition COBOL) of zComponent project
	 * PayProj, then delivered.
	 */
	Admin seedContent() throws Exception {
		writeMember("ADMIN.SRC.COBOL", "HELLO", HELLO); //$NON-NLS-1$ //$NON-NLS-2$
		writeMember("ADMIN.SRC.COBOL", "BYE", "       PROGRAM-ID. BYE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		String key = loginToArea("lead", new String[] { "ADMIN" }, null); //$NON-NLS-1$ //$NON-NLS-2$
		String ws = createWorkspace(key, "lead-ws"); //$NON-NLS-1$
		shareInto(key, ws, "PayProj", "ADMIN.SRC.COBOL", cobol.getItemId().getUuidValue(), "HELLO", "BYE"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		deliver(key, ws);
		call("postLogout", blank(key)); //$NON-NLS-1$
		return this;
	}

	/** Delivers the outgoing change sets of the workspace to its flow target. */
	static com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO deliver(String key, String workspace) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsDeliver parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsDeliver();
		parms.clientKey = key;
		parms.sourceWSUUID = workspace;
		return call("postDeliver", parms); //$NON-NLS-1$
	}

	static final String HELLO = "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n"; //$NON-NLS-1$

	/** The user's own repository workspace flowing to the stream with its component, made through the daemon. */
	String createWorkspace(String key, String name) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsCreateRepositoryWorkspace parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsCreateRepositoryWorkspace();
		parms.clientKey = key;
		parms.name = name;
		parms.description = "mine"; //$NON-NLS-1$
		parms.flowTargetUUID = stream.getResolvedWorkspace().getItemId().getUuidValue();
		parms.visibility = "public"; //$NON-NLS-1$
		parms.components = new String[] { component.getItemId().getUuidValue() };
		return call("postCreateRepositoryWorkspace", parms); //$NON-NLS-1$
	}

	/** Loads the whole component of the workspace into the data sets of the prefix and the HFS folder. */
	void load(String key, String workspace, String mvsPrefix, String hfs) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz(key, workspace,
				mvsPrefix, hfs, new com.ibm.teamz.daemon.client.internal.parms.ParmsArtefact[] {
						new com.ibm.teamz.daemon.client.internal.parms.ParmsArtefact(component.getItemId().getUuidValue(), null) });
		call("postLoadz", parms); //$NON-NLS-1$
	}

	/**
	 * Shares members of the data set as zFolder COBOL of a new zComponent project (the data set
	 * definition made from the data set); answers the change sets.
	 */
	String[] share(String key, String workspace, String project, String dsn, String... members) throws Exception {
		return shareInto(key, workspace, project, dsn, null, members);
	}

	/** The same, into the zFolder of the data set definition given (null: one made from the data set). */
	String[] shareInto(String key, String workspace, String project, String dsn, String dsdef, String... members) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsShare parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsShare();
		parms.clientKey = key;
		parms.projectName = project;
		parms.componentUUID = component.getItemId().getUuidValue();
		parms.workspaceUUID = workspace;
		parms.createProject = Boolean.TRUE;
		parms.binary = Boolean.FALSE;
		parms.hfs = Boolean.FALSE;
		String[] remote = new String[members.length];
		for (int i = 0; i < members.length; i++) {
			remote[i] = members[i] + ".cbl"; //$NON-NLS-1$
		}
		parms.zFolders = new com.ibm.teamz.daemon.client.internal.parms.ParmsZFolderShare[] {
				new com.ibm.teamz.daemon.client.internal.parms.ParmsZFolderShare(dsn, members, remote, "COBOL", dsdef) }; //$NON-NLS-1$
		parms.comment = "share " + dsn; //$NON-NLS-1$
		return call("postShare", parms); //$NON-NLS-1$
	}

	/** Checks the members in to a new change set with the comment. */
	static void checkin(String key, String comment, String... members) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin();
		parms.clientKey = key;
		parms.members = members;
		parms.newCS = Boolean.TRUE;
		parms.comment = comment;
		call("postCheckin", parms); //$NON-NLS-1$
	}

	/** The pending change sets of the workspace (incoming or outgoing). */
	static com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO[] pending(String key, String workspace, boolean incoming) throws Exception {
		com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges();
		parms.clientKey = key;
		parms.wsUUID = workspace;
		parms.incoming = Boolean.valueOf(incoming);
		return call("getPendingChanges", parms); //$NON-NLS-1$
	}

	/** Sends the request to the daemon (the REST dispatcher of the daemon stand-in). */
	@SuppressWarnings("unchecked")
	static <T> T call(String operation, Object parms) throws Exception {
		return (T) RestServices.get().invoke(operation, parms);
	}

	/**
	 * Sends the request to the daemon over HTTP, as the README's curl does: the JSON body (%s
	 * filled with the arguments) in, the JSON result out.
	 */
	static Object post(String operation, String body, Object... arguments) throws Exception {
		java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + daemon.getPort() + "/" + operation) //$NON-NLS-1$ //$NON-NLS-2$
				.openConnection();
		connection.setRequestMethod("POST"); //$NON-NLS-1$
		connection.setDoOutput(true);
		try (java.io.OutputStream out = connection.getOutputStream()) {
			out.write(body.formatted(arguments).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		boolean ok = connection.getResponseCode() == 200;
		try (java.io.InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
			java.util.Map<?, ?> answer = (java.util.Map<?, ?>) Json.parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
			if (!ok) {
				throw new AssertionError(operation + ": " + answer); //$NON-NLS-1$
			}
			return answer.get("result"); //$NON-NLS-1$
		}
	}

	/** A data set member in the local z/OS folder, written as an ISPF user would. */
	static void writeMember(String dsn, String member, String text) throws Exception {
		if (!ZFile.dsExists("//'" + dsn + "'")) { //$NON-NLS-1$ //$NON-NLS-2$
			ZFile.bpxwdyn("alloc da('" + dsn + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		ZFile file = new ZFile("//'" + dsn + "(" + member + ")'", "wt"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		byte[] bytes = text.getBytes(com.ibm.jzos.ZUtil.getDefaultPlatformEncoding());
		file.write(bytes, 0, bytes.length);
		file.close();
	}

	/** The text of a member in the local z/OS folder, or null. */
	String member(String dsn, String member) throws Exception {
		java.io.File file = dir.resolve("zos").resolve(dsn).resolve(member).toFile(); //$NON-NLS-1$
		return file.isFile() ? new String(java.nio.file.Files.readAllBytes(file.toPath()), com.ibm.jzos.ZUtil.getDefaultPlatformEncoding()) : null;
	}

	/** Logs the user in through the daemon; answers the client key. */
	static String login(String user, String password, String[] mvsSandboxes, String[] hfsSandboxes) throws Exception {
		ParmsLogin parms = new ParmsLogin(URI, user, password, "UTC", null, user.toUpperCase(), mvsSandboxes, hfsSandboxes, null); //$NON-NLS-1$
		LoginResponseDTO response = call("postLogin", parms); //$NON-NLS-1$
		return response.getClientKey();
	}

	/** Logs in and connects to project area Payroll (as the client does after login: the areas listed, one chosen). */
	static String loginToArea(String user, String[] mvsSandboxes, String[] hfsSandboxes) throws Exception {
		String key = login(user, "secret", mvsSandboxes, hfsSandboxes); //$NON-NLS-1$
		com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO[] areas = call("getProjectAreas", blank(key)); //$NON-NLS-1$
		for (com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO area : areas) {
			if ("Payroll".equals(area.getName())) { //$NON-NLS-1$
				com.ibm.teamz.daemon.client.internal.parms.ParmsSetProjectArea parms = new com.ibm.teamz.daemon.client.internal.parms.ParmsSetProjectArea();
				parms.clientKey = key;
				parms.projectAreaUUID = area.getItemId();
				call("postSetProjectArea", parms); //$NON-NLS-1$
			}
		}
		return key;
	}

	static ParmsBlank blank(String clientKey) {
		ParmsBlank parms = new ParmsBlank();
		parms.clientKey = clientKey;
		return parms;
	}
}
