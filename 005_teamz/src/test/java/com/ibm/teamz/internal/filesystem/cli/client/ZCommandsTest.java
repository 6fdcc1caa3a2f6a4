/*
 * Runs the z/OS subcommands through Main.run against a local repository that is rebuilt before
 * each test in a temp dir. seed creates a project area and a PDS data set definition. It then
 * builds a component in a stream, and a workspace flowing from that stream. It adds a project
 * whose COBOL folder is linked to the definition, allocates a data set with one member, loads that
 * member into the workspace and delivers it. scm captures what a command prints. member and the
 * directory checks read data sets from the zos folder, where a data set is a directory and a
 * member is a file.
 */
package com.ibm.teamz.internal.filesystem.cli.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.cli.core.Main;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.repository.common.util.ObfuscationHelper;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.Zutility;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The z/OS subcommands, run through the command line against a repository seeded
 * by the project's own jobs (a definition saved through the dsdef client, a zComponent project
 * made by Zutility, members committed by PDSManager and delivered).
 */
class ZCommandsTest {

	/**
	 * Every command reaches the repository through this URI, given with -r.
	 */
	private static final String URI = "local:zcommands"; //$NON-NLS-1$

	/**
	 * An instance field, so each test gets a new directory and seed starts from an empty
	 * repository and an empty zos root.
	 */
	@TempDir
	Path dir;

	/**
	 * Its item UUID is handed to Zutility.createFolder, to the zloadxml operation list and to
	 * zcreate.
	 */
	private IDataSetDefinition cobol;

	private IWorkspaceConnection workspace;

	private IComponent component;

	/**
	 * Shared by every scm call in a test and never reset, so out() returns the output of all
	 * commands run so far.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private final ByteArrayOutputStream err = new ByteArrayOutputStream();

	@BeforeEach
	void seed() throws Exception {
		// Both locations are set before the platform starts, so the repository and the data sets
		// live under this test's directory.
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// Set only if no value is given yet; once an earlier test sets it, later tests keep that
		// value.
		if (System.getProperty(WorkspaceHost.LOCATION) == null) {
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		}
		WorkspaceHost.start();
		TeamPlatform.startup();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		// Logs in with the same user name and password that the commands pass with -u and -P.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll"); //$NON-NLS-1$
		// The area returned by save is the one the definition and the component are tied to.
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName("COBOL"); //$NON-NLS-1$
		// With the DSN prefix on, a prefix goes in front of this name: -x ZL gives ZL.SRC.COBOL,
		// and the seeded data set uses the user id as its prefix.
		definition.setDsName("SRC.COBOL"); //$NON-NLS-1$
		definition.setPrefixDSN(true);
		definition.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
		definition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDS);
		// Fixed-block records of 80 bytes; the block size of 3200 holds 40 records. These match
		// the recfm, lrecl, dir and space of the allocation below.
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
		IWorkspaceConnection stream = manager.createStream(area, "PayrollStream", "", null); //$NON-NLS-1$ //$NON-NLS-2$
		// The workspace is created from the stream, so the component reaches it and the delivery
		// below goes back to this stream.
		stream.addComponent(component, false, null);
		workspace = manager.createWorkspace(repo.loggedInContributor(), "ada-ws", "", stream, null); //$NON-NLS-1$ //$NON-NLS-2$
		// The COBOL folder is created under the project and linked to the definition; a later test
		// resolves it at PayProj/zOSsrc/COBOL.
		Zutility.createProject(repo, "Payroll", "ada-ws", "PayProj", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Zutility.createFolder(repo, "Payroll", "ada-ws", "PayProj", cobol.getItemId().getUuidValue(), "COBOL", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		ZFile.bpxwdyn("alloc da('ADA.SRC.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		ZFile member = new ZFile("//'ADA.SRC.COBOL(HELLO)'", "wt"); //$NON-NLS-1$ //$NON-NLS-2$
		// The code starts in column 8 and is encoded in the platform's default encoding.
		byte[] text = "       PROGRAM-ID. HELLO.\n".getBytes(com.ibm.jzos.ZUtil.getDefaultPlatformEncoding()); //$NON-NLS-1$
		member.write(text, 0, text.length);
		member.close();
		PDSManager pdsManager = new PDSManager();
		// Each member of each data set under the prefix is loaded into the project's COBOL folder
		// with a .cbl extension.
		for (PDSInfo pds : pdsManager.listDataSets("ADA.SRC.**")) { //$NON-NLS-1$
			for (PDSMemberInfo each : pdsManager.listMembers(pds)) {
				pdsManager.loadContent(repo, workspace, component, "PayProj", "COBOL", each, ".cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		// Delivers the workspace's outgoing changes to the stream, as found by comparing the two.
		workspace.deliver(stream, workspace.compareTo(stream, 0, null, null), null, null, null);
	}

	/** Runs a command line; System.out (where the subcommands print) is captured too. */
	private int scm(String... args) {
		PrintStream saved = System.out;
		// Auto-flush is on, so everything printed reaches the buffer before the command returns.
		PrintStream capture = new PrintStream(out, true);
		System.setOut(capture);
		try {
			// The same capture is passed as Main's output stream, so printing to either one ends
			// up in out.
			return Main.run(args, capture, new PrintStream(err, true));
		} finally {
			// Restored in finally, so System.out comes back even if the command throws.
			System.setOut(saved);
		}
	}

	private String out() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private String err() {
		return new String(err.toByteArray(), StandardCharsets.UTF_8);
	}

	private boolean member(String dsn, String name) {
		return new File(dir.resolve("zos").resolve(dsn).toFile(), name).isFile(); //$NON-NLS-1$
	}

	@Test
	void zloadPutsTheWorkspaceUnderThePrefix() {
		// -x gives the data set prefix. On a nonzero exit, the assert message shows what was
		// written to err.
		assertEquals(0, scm("zload", "-r", URI, "-u", "ada", "-P", "secret", "-x", "ZL", "ada-ws"), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		assertTrue(member("ZL.SRC.COBOL", "HELLO"), out()); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(out().contains("Workspace ada-ws loaded."), out()); //$NON-NLS-1$
	}

	@Test
	void zloadOfAFolderIntoADataSetLeavesItsSubfoldersOut() throws Exception {
		IConfiguration configuration = workspace.configuration(component);
		IFolder sub = (IFolder) IFolder.ITEM_TYPE.createItem();
		// Resolves the COBOL folder in the workspace configuration and commits a child folder OLD
		// in a new change set; it is not delivered.
		sub.setParent((IFolder) configuration.fetchCompleteItem(configuration.resolvePath(component.getRootFolder(),
				new String[] { "PayProj", "zOSsrc", "COBOL" }, null), null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		sub.setName("OLD"); //$NON-NLS-1$
		workspace.commit(workspace.createChangeSet(component, null), Collections.singletonList(workspace.configurationOpFactory().save(sub)), null);
		// The target data set is allocated before the command, and -d then names it as the
		// destination.
		ZFile.bpxwdyn("alloc da('ZD.SRC.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		assertEquals(0, scm("zload", "-r", URI, "-u", "ada", "-P", "secret", "-d", "ZD.SRC.COBOL", "ada-ws", "Payroll/PayProj/zOSsrc/COBOL"), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		assertTrue(member("ZD.SRC.COBOL", "HELLO"), out()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void zloadxmlRunsTheOperationList() throws Exception {
		Path password = dir.resolve("pw.xml"); //$NON-NLS-1$
		// A properties XML file with a "password" entry holding the encryptString result; it is
		// passed with -f instead of -P.
		Files.write(password, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">" //$NON-NLS-1$
				+ "<properties><entry key=\"password\">" + ObfuscationHelper.encryptString("secret") + "</entry></properties>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Path xml = dir.resolve("ops.xml"); //$NON-NLS-1$
		// One createDataSets operation with prefix XML and the definition's UUID, so XML.SRC.COBOL
		// is expected.
		Files.write(xml, ("<operations><createDataSets dataSetPrefix=\"XML\"><dataSet dataSetDefinitionUUID=\"" + cobol.getItemId().getUuidValue() //$NON-NLS-1$
				+ "\"/></createDataSets></operations>").getBytes(StandardCharsets.UTF_8)); //$NON-NLS-1$
		// Here -x names the operation list file, whereas for zload it gives a prefix.
		assertEquals(0, scm("zloadxml", "-r", URI, "-u", "ada", "-f", password.toString(), "-x", xml.toString()), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		assertTrue(dir.resolve("zos").resolve("XML.SRC.COBOL").toFile().isDirectory()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void zcreateDatasetAllocatesFromTheDefinition() {
		// The prefix NEWP plus the definition's SRC.COBOL gives NEWP.SRC.COBOL.
		assertEquals(0, scm("zcreate", "dataset", "-r", URI, "-u", "ada", "-P", "secret", "-x", "NEWP", cobol.getItemId().getUuidValue()), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		assertTrue(dir.resolve("zos").resolve("NEWP.SRC.COBOL").toFile().isDirectory()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void zlistDsdefinitionsPrintsTheDefinitionsOfTheProjectArea() {
		// -a names the project area whose definitions are printed.
		assertEquals(0, scm("zlist", "dsdefinitions", "-r", URI, "-u", "ada", "-P", "secret", "-a", "Payroll"), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		assertTrue(out().contains("COBOL") && out().contains("Data set name: SRC.COBOL"), out()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	void zlistUuidsPrintsEveryDefinitionWithItsUuid() {
		assertEquals(0, scm("zlist", "uuids", "-r", URI, "-u", "ada", "-P", "secret"), err()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		// The output lines start with their message IDs, which are checked together with the text.
		assertTrue(out().contains("CRHTC0382I Project name: Payroll"), out()); //$NON-NLS-1$
		assertTrue(out().contains("CRHTC0384I Definition UUID: " + cobol.getItemId()), out()); //$NON-NLS-1$
	}

	@Test
	void aMissingRequiredOptionIsRefused() {
		// Without -a the command exits nonzero. The zload call below gives neither -x nor -d and
		// is refused for lacking a destination.
		assertNotEquals(0, scm("zlist", "dsdefinitions", "-r", URI, "-u", "ada", "-P", "secret")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		assertTrue(err().contains("The project area (-a) must be given."), err()); //$NON-NLS-1$
		assertNotEquals(0, scm("zload", "-r", URI, "-u", "ada", "-P", "secret", "ada-ws")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
		assertTrue(err().contains("Give at least one destination"), err()); //$NON-NLS-1$
	}

	@Test
	void anUnknownDefinitionUuidIsRefused() {
		// A string that is not a UUID is refused, and the message names it.
		assertNotEquals(0, scm("zcreate", "dataset", "-r", URI, "-u", "ada", "-P", "secret", "-x", "NEWP", "not-a-uuid")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
		assertTrue(err().contains("not-a-uuid is not valid"), err()); //$NON-NLS-1$
	}
}
