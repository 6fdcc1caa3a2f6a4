package com.ibm.teamz.filesystem.remote.core.proxy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.DDElement;
import com.ibm.ftt.common.team.integration.DDStatement;
import com.ibm.ftt.common.team.integration.DefaultTeamResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.IResourcePropertiesConstants;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.jzos.ZFile;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.SystemDefinitionFactory;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.enterprise.zos.systemdefinition.common.ZosSystemDefinitionFactory;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ChangePropertiesDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IChangePropertiesOperation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.filesystem.remote.core.RDZCopyFileAreaListener;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The team proxy of members loaded into a remote data set sandbox: RemoteTeamProxy finds
 * and describes them; the proxy gives their DD statements and compile options from the
 * language definition and the stored build request; the compile options read the language
 * definition through the member's local copy; the proxy hears of deletes, renames and encoding
 * changes; a read-only team member cannot be written, and the team's properties of a member
 * are kept on its local copy.
 */
class RemoteTeamProxyTest {

	@TempDir
	static Path dir;

	static ITeamRepository repo;
	static IWorkspaceConnection workspace;
	static String dsdefUuid;

	/** The IDE asks the proxy from jobs, not from the thread called "main" (the get operations would use the progress service there). */
	static final ExecutorService JOB = Executors.newSingleThreadExecutor();

	static <T> T inJob(Callable<T> work) throws Exception {
		try {
			return JOB.submit(work).get();
		} catch (java.util.concurrent.ExecutionException e) {
			throw (Exception) e.getCause();
		}
	}

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("team.repository.dir", dir.resolve("store").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		ZFile.bpxwdyn("alloc fi(COB) da('TEAM.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$
		ZFile.bpxwdyn("free fi(COB)"); //$NON-NLS-1$

		// the system definitions: a copy library, a syntax-check compile step, the COBOL language
		ISystemDefinitionClient definitions = com.ibm.team.enterprise.systemdefinition.client.ClientFactory.getSystemDefinitionClient(repo);
		com.ibm.team.process.client.IProcessItemService areas = (com.ibm.team.process.client.IProcessItemService) repo
				.getClientLibrary(com.ibm.team.process.client.IProcessItemService.class);
		com.ibm.team.process.common.IProjectArea area = areas.createProjectArea();
		area.setName("Loans"); //$NON-NLS-1$
		area = (com.ibm.team.process.common.IProjectArea) areas.save(area, null);
		IDataSetDefinition copylib = ZosSystemDefinitionFactory.createDataSetDefinition();
		copylib.setProjectArea(area);
		copylib.setName("copybooks"); //$NON-NLS-1$
		copylib.setDsName("COPYLIB"); //$NON-NLS-1$
		copylib.setPrefixDSN(true);
		dsdefUuid = definitions.save(copylib, null).getItemId().getUuidValue();
		IDataSetDefinition maclib = ZosSystemDefinitionFactory.createDataSetDefinition();
		maclib.setProjectArea(area);
		maclib.setName("macros"); //$NON-NLS-1$
		maclib.setDsName("SYS1.MACLIB"); //$NON-NLS-1$
		String maclibUuid = definitions.save(maclib, null).getItemId().getUuidValue();
		IZosTranslator compile = ZosSystemDefinitionFactory.createZosTranslator();
		compile.setProjectArea(area);
		compile.setName("COBOL compile"); //$NON-NLS-1$
		compile.setDefaultOptions("LIB,OBJECT,SOURCE"); //$NON-NLS-1$
		compile.getSpecialTypes().add("com.ibm.rdz.translatortypes.syntaxcheck"); //$NON-NLS-1$
		IConcatenation syslib = ZosSystemDefinitionFactory.createConcatenation();
		syslib.setName("SYSLIB"); //$NON-NLS-1$
		IDataDefinitionEntry copybooks = ZosSystemDefinitionFactory.createDataDefinitionEntry();
		copybooks.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
		copybooks.setValue(dsdefUuid);
		syslib.getDataDefinitionEntries().add(copybooks);
		IDataDefinitionEntry macros = ZosSystemDefinitionFactory.createDataDefinitionEntry();
		macros.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
		macros.setValue(maclibUuid);
		syslib.getDataDefinitionEntries().add(macros);
		compile.getConcatenations().add(syslib);
		String compileUuid = definitions.save(compile, null).getItemId().getUuidValue();
		ILanguageDefinition cobol = SystemDefinitionFactory.createLanguageDefinition();
		cobol.setProjectArea(area);
		cobol.setName("COBOL"); //$NON-NLS-1$
		cobol.setLanguageCode("COB"); //$NON-NLS-1$
		ITranslatorEntry step = SystemDefinitionFactory.createTranslatorEntry();
		step.setKind("com.ibm.team.enterprise.systemdefinition.entry.translator"); //$NON-NLS-1$
		step.setValue(compileUuid);
		cobol.getTranslators().add(step);
		String langdefUuid = definitions.save(cobol, null).getItemId().getUuidValue();

		// a component with two programs, one of them read-only, loaded into TEAM.COBOL
		workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "dev", null, null); //$NON-NLS-1$
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("loans", null, null); //$NON-NLS-1$
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName("cobol"); //$NON-NLS-1$
		folder.setParent(workspace.configuration(component).rootFolderHandle(null));
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		IFileItem prog = file(folder, "loanpay.cbl", "       PROGRAM-ID. LOANPAY.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		prog.setUserProperty("team.enterprise.language.definition", langdefUuid); //$NON-NLS-1$
		IFileItem locked = file(folder, "rates.cbl", "       PROGRAM-ID. RATES.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		locked.setUserProperty("team.enterprise.language.definition", langdefUuid); //$NON-NLS-1$
		locked.setUserProperty("teamz.enterprise.readonly", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		locked.setUserProperty("mvsCodePage", "IBM-037"); //$NON-NLS-1$ //$NON-NLS-2$
		List<Object> saves = new ArrayList<Object>();
		saves.add(workspace.configurationOpFactory().save(prog));
		saves.add(workspace.configurationOpFactory().save(locked));
		workspace.commit(changeSet, (List) saves, null);

		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		load.requestLoad(SharingManager.getInstance().getSandbox(new RDZRemoteDataSetLocation("localhost", "TEAM.COBOL"), true), null, workspace, //$NON-NLS-1$ //$NON-NLS-2$
				component, Collections.singletonList(workspace.configuration(component).resolvePath(
						workspace.configuration(component).rootFolderHandle(null), new String[] { "cobol" }, null))); //$NON-NLS-1$
		load.run(null);
		// idle for a while: a finished job may schedule the next one (the upload of a member)
		for (int quiet = 0; quiet < 10; quiet = Job.getJobManager().isIdle() ? quiet + 1 : 0) {
			Thread.sleep(20);
		}
	}

	@AfterAll
	static void stop() {
		JOB.shutdown();
	}

	static IFileItem file(IFolder parent, String name, String text) throws Exception {
		IFileContent content = FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE, //$NON-NLS-1$
				new VersionedContentManagerByteArrayInputStreamPovider(text.getBytes(StandardCharsets.UTF_8)), null, null);
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(parent);
		file.setContent(content);
		file.setFileTimestamp(new Date());
		file.setContentType("text/plain"); //$NON-NLS-1$
		return file;
	}

	/** The member, with the copy-file-area listener start-up registers for a loaded member (040). */
	static IZOSDataSetMember sharedMember(String name) {
		IZOSResource member = new RDZRemoteDataSetLocation("localhost", "TEAM.COBOL", name).getZOSResource(); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(member, name);
		if (ZOSResourceShadowMap.INSTANCE.getTeamId(member) == null) {
			FileSystemCore.getSharingManager().addListener(new RDZCopyFileAreaListener(member));
		}
		return (IZOSDataSetMember) member;
	}

	@Test
	void remoteProxyDescribesLoadedMembers() throws Exception {
		IZOSDataSetMember member = sharedMember("LOANPAY"); //$NON-NLS-1$
		ITeamProxy proxy = TeamRepositoryUtils.getTeamProxy(member);
		assertTrue(proxy instanceof RemoteTeamProxy);
		assertSame(proxy, TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository")); //$NON-NLS-1$
		assertTrue(TeamRepositoryUtils.isSharedRTCz(member));
		assertTrue(proxy.isAssociatedWith(new RDZRemoteDataSetLocation("localhost", "TEAM.COBOL"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM, proxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD));

		ITeamResourceInfo info = proxy.getResourceInfo(member);
		assertTrue(info instanceof RemoteTeamResourceInfo);
		assertEquals("localhost:TEAM.COBOL/" + member.getName(), info.toString()); //$NON-NLS-1$
		assertEquals("localhost:", ((RemoteTeamResourceInfo) info).getRemoteSandboxPath().getDevice()); //$NON-NLS-1$
		IShareable shareable = ((RemoteTeamResourceInfo) info).getShareable(member);
		assertNotNull(shareable.getRemote(null), "the loaded file"); //$NON-NLS-1$
		assertEquals(member.getName(), proxy.getResourceInfo(info.toString()).getResource() == null ? null
				: ((IZOSResource) proxy.getResourceInfo(info.toString()).getResource()).getName());
		assertEquals("false", inJob(() -> proxy.getTeamMetadataProperty(ITeamProxy.PROPERTY_KEY.READ_ONLY, info, null))); //$NON-NLS-1$

		IZOSResource notLoaded = new RDZRemoteDataSetLocation("localhost", "TEAM.COBOL", "NOTHERE").getZOSResource(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNull(notLoaded);
	}

	@Test
	void proxyGivesDDStatementsAndCompileOptions() throws Exception {
		IZOSDataSetMember member = sharedMember("LOANPAY"); //$NON-NLS-1$
		ITeamProxy proxy = TeamRepositoryUtils.getTeamProxy(member);
		ITeamResourceInfo info = proxy.getResourceInfo(member);

		// without a build request the proxy knows the language's DDs but not the prefixes
		DDStatement[] plain = inJob(() -> proxy.getDDStatements(info, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL));
		assertEquals(1, plain.length);
		assertEquals("SYSLIB", plain[0].getDDName()); //$NON-NLS-1$
		// each data set of the concatenation; a prefixed one of SYSLIB twice, from the request and from the build
		// definition: both unprefixed here
		assertArrayEquals(new String[] { "COPYLIB", "COPYLIB", "SYS1.MACLIB" }, names(plain[0])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertNull(inJob(() -> proxy.getCompileOptions(info, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL)),
				"no build request yet"); //$NON-NLS-1$
		assertNull(inJob(() -> proxy.getDDStatements(info, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.PLI)), "not PL/I"); //$NON-NLS-1$

		// the user's build request (kept per repository workspace) and its build definition give the prefixes
		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("loans.dev"); //$NON-NLS-1$
		definition.setProperty("team.enterprise.scm.resourcePrefix", "TEAM.DEV"); //$NON-NLS-1$ //$NON-NLS-2$
		definition = ClientFactory.getTeamBuildClient(repo).save(definition, null);
		BuildRequestElement request = new BuildRequestElement();
		request.setBuildDefinitionUUID(definition.getItemId().getUuidValue());
		request.setBuildProperties(new ArrayList<BuildRequestDataElement>(Collections.singletonList(
				new BuildRequestDataElement("team.enterprise.scm.resourcePrefix", "USER1.DEV", "personal prefix")))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Util.storeBuildRequestMetadata(workspace.getContextHandle().getItemId().getUuidValue(), request);
		try {
			DDStatement[] prefixed = inJob(() -> proxy.getDDStatements(info, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL));
			assertArrayEquals(new String[] { "USER1.DEV.COPYLIB", "TEAM.DEV.COPYLIB", "SYS1.MACLIB" }, names(prefixed[0])); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			assertEquals("LIB,OBJECT,SOURCE", inJob(() -> proxy.getCompileOptions(info, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL))); //$NON-NLS-1$
		} finally {
			Util.deleteBuildRequestMetadata();
		}
	}

	/** The fetch operation reads the language definition a loaded member names. */
	@Test
	void languageDefinitionOfASharedMemberIsFetched() throws Exception {
		IZOSDataSetMember member = sharedMember("LOANPAY"); //$NON-NLS-1$
		RemoteTeamResourceInfo info = (RemoteTeamResourceInfo) TeamRepositoryUtils.getTeamProxy(member).getResourceInfo(member);
		com.ibm.teamz.zide.core.operations.GetLanguageDefinitionOperation fetch = new com.ibm.teamz.zide.core.operations.GetLanguageDefinitionOperation(
				repo, info.getShareable(member));
		inJob(() -> {
			fetch.runOperation();
			return null;
		});
		assertTrue(fetch.getRunResult());
		assertEquals("COBOL", fetch.getLanguageDefinition().getName()); //$NON-NLS-1$
		assertEquals("COB", fetch.getLanguageDefinition().getLanguageCode()); //$NON-NLS-1$
	}

	private static String[] names(DDStatement statement) {
		List<String> names = new ArrayList<String>();
		for (DDElement element : statement.getDatasets()) {
			names.add(element.getDSN());
		}
		return names.toArray(new String[0]);
	}

	/** The member's local copy, as the editor opens it. */
	static IFile open(IZOSDataSetMember member) throws Exception {
		return inJob(() -> ((ZOSDataSetMember) member).getMvsResource().getFile(null, null, true, -1, 0, false, null, true));
	}

	@Test
	void readOnlyTeamMemberCannotBeWritten() throws Exception {
		IZOSDataSetMember locked = sharedMember("RATES"); //$NON-NLS-1$
		IFile copy = open(locked);
		Path file = dir.resolve("zos/TEAM.COBOL/RATES"); //$NON-NLS-1$
		Callable<Object> write = () -> {
			((ZOSDataSetMember) locked).setContents(new ByteArrayInputStream("       PROGRAM-ID. CHANGED.\n".getBytes(StandardCharsets.UTF_8)), true, null); //$NON-NLS-1$
			return null;
		};
		assertThrows(OperationFailedException.class, () -> inJob(write));
		assertEquals("       PROGRAM-ID. RATES.\n", Files.readString(file)); //$NON-NLS-1$

		// the check first copies the team's properties to the local copy: binary content, so its code page too
		QualifiedName contentType = new QualifiedName("com.ibm.ftt.common.team.integration", "CONTENT_TYPE"); //$NON-NLS-1$ //$NON-NLS-2$
		QualifiedName encoding = new QualifiedName("com.ibm.ftt.common.team.integration", "ENCODING"); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("binary", copy.getPersistentProperty(contentType)); //$NON-NLS-1$
		assertEquals("IBM-037", copy.getSessionProperty(encoding)); //$NON-NLS-1$
		// later checks keep the persistent value in step with the session's
		copy.setPersistentProperty(encoding, "IBM-1047"); //$NON-NLS-1$
		assertThrows(OperationFailedException.class, () -> inJob(write));
		assertEquals("IBM-037", copy.getPersistentProperty(encoding)); //$NON-NLS-1$

		IZOSDataSetMember writable = sharedMember("LOANPAY"); //$NON-NLS-1$
		inJob(() -> {
			((ZOSDataSetMember) writable).setContents(new ByteArrayInputStream("       PROGRAM-ID. LOANPAY2.\n".getBytes(StandardCharsets.UTF_8)), true, null); //$NON-NLS-1$
			return null;
		});
		assertEquals("       PROGRAM-ID. LOANPAY2.\n", Files.readString(dir.resolve("zos/TEAM.COBOL/LOANPAY"))); //$NON-NLS-1$ //$NON-NLS-2$
		assertFalse(TeamRepositoryUtils.getTeamProxy(writable) == null);
	}

	/** What the IDE tells the proxy it did to a shared member. */
	@Test
	void proxyHearsOfActionsOnSharedMembers() throws Exception {
		IZOSDataSetMember member = sharedMember("LOANPAY"); //$NON-NLS-1$
		ITeamProxy proxy = TeamRepositoryUtils.getTeamProxy(member);
		IShareable shareable = ((RemoteTeamResourceInfo) proxy.getResourceInfo(member)).getShareable(member);
		IChangePropertiesOperation toText = IOperationFactory.instance.getChangePropertiesOperation(new ChangePropertiesDilemmaHandler());
		toText.setLineDelimiter(shareable, FileLineDelimiter.LINE_DELIMITER_LF);
		toText.run(null);
		IFile copy = open(member);

		// an encoding change of the member's local copy (a text file) becomes the team's properties of the member
		proxy.notifyActionPerformed(ITeamProxy.ACTION_TYPE.ENCODING_CHANGE, new DefaultTeamResourceInfo(copy), IResourceInfo.TRANSFER_MODE.TEXT,
				"IBM-1047", "UTF-8"); //$NON-NLS-1$ //$NON-NLS-2$
		Map<String, String> properties = shareable.getMetadataProperties(null).getCurrentProperties();
		assertEquals("TEXT", properties.get("transfer.mode")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("IBM-1047", properties.get("remote.codepage")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("UTF-8", properties.get("local.codepage")); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(properties.get("team.enterprise.language.definition"), "the other properties stay"); //$NON-NLS-1$ //$NON-NLS-2$

		// deletes of members are taken; renames only of files, with their new name; an encoding change needs all its parameters
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(log, true));
		try {
			TeamRepositoryUtils.notifyActionPerformed(member, ITeamProxy.ACTION_TYPE.DELETE);
			assertEquals("", log.toString()); //$NON-NLS-1$
			TeamRepositoryUtils.notifyActionPerformed(member, ITeamProxy.ACTION_TYPE.RENAME, "LOANPAY2"); //$NON-NLS-1$
			TeamRepositoryUtils.notifyActionPerformed(member, ITeamProxy.ACTION_TYPE.ENCODING_CHANGE, IResourceInfo.TRANSFER_MODE.TEXT);
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("neither a file nor a z/OS resource") && log.toString().contains("parameters for the action ENCODING_CHANGE"), //$NON-NLS-1$ //$NON-NLS-2$
				log.toString());
	}
}
