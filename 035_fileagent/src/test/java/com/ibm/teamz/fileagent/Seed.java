package com.ibm.teamz.fileagent;

import com.ibm.jzos.ZFile;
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
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManager;
import com.ibm.teamz.fileagent.importz.PDSMemberInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * A repository seeded the way users seed it: a data set definition saved through the dsdef
 * client, a stream with a component, a workspace flowing to it, a zComponent project and zFolder
 * made by Zutility, and the members of a data set committed by PDSManager, then delivered.
 */
final class Seed {

	static final String URI = "local:fileagent"; //$NON-NLS-1$

	final ITeamRepository repo;

	final IDataSetDefinition cobol;

	final IWorkspaceConnection workspace;

	final IWorkspaceConnection stream;

	final IComponent component;

	Seed(Path dir) throws Exception {
		System.setProperty("team.repository.dir", dir.resolve("repo").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		FileAgent.test = true;
		// zComponent names are validated against the Eclipse workspace: open it (once per JVM)
		if (System.getProperty(WorkspaceHost.LOCATION) == null) {
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		}
		WorkspaceHost.start();
		TeamPlatform.startup();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("ada", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea newArea = processItems.createProjectArea();
		newArea.setName("Payroll"); //$NON-NLS-1$
		IProjectArea area = (IProjectArea) processItems.save(newArea, null);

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
		workspace = manager.createWorkspace(repo.loggedInContributor(), "ada-ws", "", stream, null); //$NON-NLS-1$ //$NON-NLS-2$

		Zutility.createProject(repo, "Payroll", "ada-ws", "PayProj", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Zutility.createFolder(repo, "Payroll", "ada-ws", "PayProj", cobol.getItemId().getUuidValue(), "COBOL", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		// members of a source data set, committed into the zFolder
		ZFile.bpxwdyn("alloc da('ADA.SRC.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5) tracks space(1,1) reuse"); //$NON-NLS-1$
		writeMember("ADA.SRC.COBOL", "HELLO", "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. HELLO.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		writeMember("ADA.SRC.COBOL", "BYE", "       PROGRAM-ID. BYE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		PDSManager pdsManager = new PDSManager();
		for (PDSInfo pds : pdsManager.listDataSets("ADA.SRC.**")) { //$NON-NLS-1$
			for (PDSMemberInfo member : pdsManager.listMembers(pds)) {
				pdsManager.loadContent(repo, workspace, component, "PayProj", "COBOL", member, ".cbl"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		workspace.deliver(stream, workspace.compareTo(stream, 0, null, null), null, null, null);
	}

	static void writeMember(String dsn, String member, String text) throws Exception {
		ZFile file = new ZFile("//'" + dsn + "(" + member + ")'", "wt"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		byte[] bytes = text.getBytes(ZUtilEncoding.NAME);
		file.write(bytes, 0, bytes.length);
		file.close();
	}

	/** The text of a member in the local z/OS folder. */
	static String member(Path dir, String dsn, String member) throws Exception {
		File file = dir.resolve("zos").resolve(dsn).resolve(member).toFile(); //$NON-NLS-1$
		return file.isFile() ? new String(Files.readAllBytes(file.toPath()), ZUtilEncoding.NAME) : null;
	}

	/** The encoding members are kept in by the local z/OS folder. */
	static final class ZUtilEncoding {
		static final String NAME = com.ibm.jzos.ZUtil.getDefaultPlatformEncoding();
	}
}
