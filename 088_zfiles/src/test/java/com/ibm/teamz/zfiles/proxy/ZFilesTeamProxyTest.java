/*
 * Tests the zFiles team proxy and FileAgentLoadOperation against a local workspace host that has
 * the File Agent miner registered. start runs once for the class and must set all system
 * properties and write the miner list and the miner's configuration file before
 * WorkspaceHost.start and the repository login. The success test builds a data set definition and
 * a shared zFile, has the proxy report a failed synchronization, and reads the loaded member from
 * the zos directory under the temporary directory. The failure test runs load operations directly
 * and checks only their messages.
 */
package com.ibm.teamz.zfiles.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.miner.client.FileAgentLoadOperation;
import com.ibm.teamz.rseminer.FileAgentMiner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The zFiles team proxy, registered for the team's repository id, answers a failed
 * synchronization of a member by loading its zFile again into the data set of its zFolder's data set
 * definition, through the File Agent on the member's host.
 */
class ZFilesTeamProxyTest {

	static final String URI = "https://localhost:9443/ccm";
	/**
	 * Created once for the class and shared by all tests: the store, the zos directory, the
	 * Eclipse workspace and the miner list all live under it.
	 */
	static Path dir;
	static ITeamRepository repo;

	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("zfiles");
		System.setProperty("team.repository.dir", dir.resolve("store").toString());
		System.setProperty("zos.root", dir.resolve("zos").toString());
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		Path miners = dir.resolve("miners.dat");
		// The miner list names one miner class per line; the dstore.miners property points the
		// host at this file.
		Files.write(miners, (FileAgentMiner.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("dstore.miners", miners.toString());
		// the miner, on the host, logs in to the repository with the credentials of its configuration file
		Files.write(new File("FileAgentConfiguration.dat").getAbsoluteFile().toPath(), (URI + ",dev,secret\n").getBytes(StandardCharsets.UTF_8));
		// Started only after every property above is set and both files are written.
		WorkspaceHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		repo.login(null);
	}

	@Test
	void aFailedSynchronizationLoadsTheZFileAgainThroughTheFileAgent() throws Exception {
		IDataSetDefinition cobol = dataSetDefinition("COBOL");
		IFile prog = sharedZFile("Payroll", "       PROGRAM-ID. PROG.\n", cobol);

		ZFilesTeamProxy proxy = (ZFilesTeamProxy) TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository");
		// The user USER1 and the host "localhost" choose the data set prefix and the host that the
		// File Agent load runs on.
		proxy.synchronizationFailed(proxy.getResourceInfo(prog), "USER1", "localhost", null, new Exception("timed out"));

		// Traced: the prefix USER1 plus the definition's data set name COBOL gives USER1.COBOL,
		// and PROG.cbl is loaded as member PROG.
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(dir.resolve("zos/USER1.COBOL/PROG")));
	}

	@Test
	void theLoadFailsWhenTheHostIsUnknownOrTheFileAgentRefusesIt() throws Exception {
		// No host is found under that name, so connect throws a message bound with the system
		// name, which the assertion looks for.
		FileAgentLoadOperation unknown = new FileAgentLoadOperation(URI, "nowhere.example.com", "ws", "USER1", "dev", "secret");
		assertTrue(message(unknown).contains("nowhere.example.com"), message(unknown));

		// The repository URI differs from the one in the miner's configuration file; the test only
		// checks that the failure carries a message.
		FileAgentLoadOperation refused = new FileAgentLoadOperation("https://other:9443/ccm", "localhost", "ws", "USER1", "dev", "secret");
		refused.addFileWithDataSetDefinition("_none", "Payroll", "Payroll/zOSsrc/COBOL/PROG.cbl");
		assertFalse(message(refused).isEmpty());
	}

	/**
	 * Returns an empty string when the load succeeds; run(null) falls back to a
	 * NullProgressMonitor.
	 */
	private static String message(FileAgentLoadOperation load) {
		try {
			load.run(null);
			return "";
		} catch (Exception e) {
			return e.getMessage();
		}
	}

	/**
	 * Each call saves a new project area named after the definition, then a new partitioned
	 * definition with fixed-block 80-byte records whose data set name gets the user's prefix.
	 */
	static IDataSetDefinition dataSetDefinition(String name) throws Exception {
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Area " + name);
		area = (IProjectArea) processItems.save(area, null);
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName(name);
		definition.setPrefixDSN(true);
		definition.setDsDefUsageType(IDataSetDefinition.NEW);
		definition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDS);
		definition.setRecordFormat("FB");
		definition.setRecordLength("80");
		definition.setSpaceUnits("trks");
		definition.setPrimaryQuantity("1");
		definition.setSecondaryQuantity("1");
		definition.setDirectoryBlocks("5");
		return ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);
	}

	/** A zComponent project with the zFile zOSsrc/COBOL/PROG.cbl, its zFolder's side-file metadata naming the definition, shared. */
	static IFile sharedZFile(String name, String text, IDataSetDefinition definition) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		project.create(null);
		project.open(null);
		// Parents are listed before their children, since a folder is created here only under an
		// existing parent.
		for (String folder : new String[] { "zOSsrc", "zOSsrc/COBOL", ".antzBuild", ".antzBuild/zOSsrc", ".antzBuild/zOSsrc/COBOL" }) {
			project.getFolder(folder).create(true, true, null);
		}
		// The side file under .antzBuild repeats the zFolder's path and names the definition by
		// its item UUID.
		project.getFile(".antzBuild/zOSsrc/COBOL/.properties").create(stream("team.enterprise.resource.definition=" + definition.getItemId().getUuidValue() + "\n"),
				true, null);
		IFile prog = project.getFile("zOSsrc/COBOL/PROG.cbl");
		prog.create(stream(text), true, null);
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, name + " workspace", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent(name, null, null);
		workspace.addComponent(component, false, null);
		IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		// Shares the whole project folder into the component in a new change set; run then carries
		// out the share.
		share.share(workspace, workspace.createChangeSet(component, null), component, Collections.singletonList(new PathLocation(project.getLocation().toFile())),
				false, null);
		share.run(null);
		// the zFolder's data set definition, as a property of the folder in the repository too
		com.ibm.team.scm.client.IConfiguration configuration = workspace.configuration(component);
		// Resolves the path component name/zOSsrc/COBOL from the root folder, then fetches the
		// full folder item so it can be edited.
		com.ibm.team.scm.common.IFolder folder = (com.ibm.team.scm.common.IFolder) configuration.fetchCompleteItem(
				configuration.resolvePath(configuration.rootFolderHandle(null), new String[] { name, "zOSsrc", "COBOL" }, null), null);
		// The fetched item is read-only; the property is set on a working copy and saved in a new
		// change set.
		folder = (com.ibm.team.scm.common.IFolder) folder.getWorkingCopy();
		folder.setUserProperty("team.enterprise.resource.definition", definition.getItemId().getUuidValue());
		workspace.commit(workspace.createChangeSet(component, null), Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		return prog;
	}

	/**
	 * Encodes the text as UTF-8 for IFile.create.
	 */
	private static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}
}
