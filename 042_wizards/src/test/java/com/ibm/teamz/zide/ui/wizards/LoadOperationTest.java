/*
 * Runs one load of a repository file from start to finish. It starts the workspace and workbench
 * hosts in a temporary directory and logs in. It then builds a component holding a project folder,
 * a source folder and a zFolder tied to a data set definition, and registers an MVS subproject. A
 * ShareToMVSProjectConfiguration is filled the way the wizard pages fill it, and LoadOperation
 * runs on it. The checks cover the run result, the member written under the temporary z/OS root in
 * a data set named from the prefix and the definition, and the file placed in the Eclipse project.
 */
package com.ibm.teamz.zide.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.filesystem.remote.ui.wizards.RDZLoadWizardTest;
import com.ibm.teamz.rseminer.FileAgentMiner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The load of zFiles (as the Load zFiles to z/OS wizards hand it on) loads them into the
 * Eclipse workspace, has the File Agent of the MVS subproject's system load them into the data sets
 * of their zFolders' definitions under the user's prefix, and stores the build request.
 */
@SuppressWarnings("restriction")
@org.junit.jupiter.api.Tag("zfiles-mode")
class LoadOperationTest {

	@Test
	void zFilesAreLoadedLocallyAndThroughTheFileAgentIntoDataSets() throws Exception {
		// This URI is used for the repository lookup and again as the key of the File Agent
		// configuration line below, so the two must stay equal.
		String uri = "https://localhost:9443/ccm";
		Path dir = Files.createTempDirectory("zfiles-load");
		// The repository store, the z/OS root and the Eclipse workspace all point into the
		// temporary directory, and these properties must be set before the hosts are started
		// below.
		System.setProperty("team.repository.dir", dir.resolve("store").toString());
		System.setProperty("zos.root", dir.resolve("zos").toString());
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		// The miners file names FileAgentMiner, one class name per line, so the remote system
		// loads the File Agent.
		Path miners = dir.resolve("miners.dat");
		Files.write(miners, (FileAgentMiner.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
		System.setProperty("dstore.miners", miners.toString());
		// the File Agent, on the host, logs in with the credentials its configuration file gives for the URL the IDE sends
		new File("FileAgentConfiguration.dat").getAbsoluteFile().getParentFile().mkdirs();
		// The line holds the URI with a trailing slash, a user name and a password, separated by
		// commas; the user is the same one the login handler below supplies.
		Files.write(new File("FileAgentConfiguration.dat").getAbsoluteFile().toPath(), (uri + "/,dev,secret\n").getBytes(StandardCharsets.UTF_8));
		WorkspaceHost.start();
		WorkbenchHost.start();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(uri);
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		repo.login(null);
		// Registers a sandbox at the location of the Eclipse workspace root, so the load has a
		// local place for the project it creates.
		SharingManager.getInstance().getSandbox(new PathLocation(ResourcesPlugin.getWorkspace().getRoot().getLocation()), true);

		// The name of this definition becomes the last qualifier of the data set: with prefix
		// USER1 the member is expected under USER1.COBOL.
		IDataSetDefinition cobol = RDZLoadWizardTest.dataSetDefinition(repo, "COBOL");
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "zfiles", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("payroll", null, null);
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		// The last argument of the folder helper is the UUID of a data set definition, and only
		// the zFolder gets one.
		IFolder project = RDZLoadWizardTest.folder(workspace, component, changeSet, workspace.configuration(component).rootFolderHandle(null), "Payroll", null);
		// The project description names the project Payroll, which is the project the last
		// assertion looks up.
		RDZLoadWizardTest.file(repo, workspace, changeSet, project, ".project",
				"<projectDescription><name>Payroll</name><natures><nature>com.ibm.teamz.zcomponent.zComponent</nature></natures></projectDescription>\n");
		IFolder src = RDZLoadWizardTest.folder(workspace, component, changeSet, project, "zOSsrc", null);
		IFolder zFolder = RDZLoadWizardTest.folder(workspace, component, changeSet, src, "COBOL", cobol.getItemId().getUuidValue());
		IFileItem prog = RDZLoadWizardTest.file(repo, workspace, changeSet, zFolder, "PROG.cbl", "       PROGRAM-ID. PROG.\n");
		// The subproject belongs to the system found as "localhost", whose File Agent receives the
		// load.
		LZOSSubProject subProject = ResourcesCorePlugin.getLogicalProjectRegistry().createSubProject(
				ResourcesCorePlugin.getLogicalProjectRegistry().createProject("Payroll MVS"), "payroll", PBResourceMvsUtils.findSystem("localhost"));

		// what the wizard's pages gather: the zFile checked (its component, its zFolder's definition), the subproject, the prefix
		ShareToMVSProjectConfiguration configuration = new ShareToMVSProjectConfiguration();
		configuration.setTargetRepository(repo);
		configuration.getCompToWSConnectionMap().put(component, workspace);
		// Maps the file to its component, so the load can reach the workspace connection through
		// the component map above.
		HashMap<com.ibm.team.scm.common.IVersionableHandle, com.ibm.team.scm.common.IComponentHandle> files = new HashMap<>();
		files.put(prog, component);
		configuration.setFileToComponentMap(files);
		// Only prog is shared, so exactly one member is expected on the z/OS side.
		configuration.setMembersToShare(new ArrayList<Object>(Collections.singletonList(prog)));
		HashMap<Object, String> definitions = new HashMap<>();
		definitions.put(prog, cobol.getItemId().getUuidValue());
		configuration.setMemberToDSDUUIDMap(definitions);
		configuration.setTargetLoadComponent(new ArrayList<IComponent>(Collections.singletonList(component)));
		configuration.setTargetMVSProject(ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository").getResourceInfo(subProject));
		configuration.setDsPrefix("USER1");

		LoadOperation load = new LoadOperation(configuration);
		// Runs synchronously on the calling thread, so the results can be checked right after it
		// returns.
		load.run(new NullProgressMonitor());

		assertTrue(load.getRunResult());
		// The member is named after the file without its extension (PROG.cbl becomes PROG), and
		// its content must be byte for byte the file's content.
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(dir.resolve("zos/USER1.COBOL/PROG")));
		// The local copy mirrors the repository folders: Payroll/zOSsrc/COBOL/PROG.cbl.
		assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject("Payroll").getFile("zOSsrc/COBOL/PROG.cbl").getLocation().toFile().isFile());
	}
}
