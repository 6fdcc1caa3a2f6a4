package com.ibm.teamz.filesystem.remote.initialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.SharingManager;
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
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zdevtools.workbench.WorkbenchHost;

/**
 * When the workbench starts with a remote data set sandbox, the start-up turns the
 * parallel content threads off and, from then on, makes each member loaded into a data set known
 * to the z/OS IDE as shared with the team (through its copy-file-area listener).
 */
class RTCzStartupTest {

	@TempDir
	static Path dir;

	static ITeamRepository repo;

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

	static void load(IWorkspaceConnection workspace, IComponent component, String dataSet) throws Exception {
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		load.requestLoad(SharingManager.getInstance().getSandbox(new RDZRemoteDataSetLocation("localhost", dataSet), true), null, workspace, //$NON-NLS-1$
				component, Collections.singletonList(workspace.configuration(component).resolvePath(
						workspace.configuration(component).rootFolderHandle(null), new String[] { "cobol" }, null))); //$NON-NLS-1$
		load.run(null);
		// idle for a while: a finished job may schedule the next one (the upload of a member)
		for (int quiet = 0; quiet < 10; quiet = Job.getJobManager().isIdle() ? quiet + 1 : 0) {
			Thread.sleep(20);
		}
	}

	static IZOSResource member(String dataSet, String name) {
		return new RDZRemoteDataSetLocation("localhost", dataSet, name).getZOSResource(); //$NON-NLS-1$
	}

	@Test
	void startupPreparesRemoteSandboxes() throws Exception {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("team.repository.dir", dir.resolve("store").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		for (String dataSet : new String[] { "DEV.COBOL", "DEV.COBOL2" }) { //$NON-NLS-1$ //$NON-NLS-2$
			ZFile.bpxwdyn("alloc fi(COB) da('" + dataSet + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$ //$NON-NLS-2$
			ZFile.bpxwdyn("free fi(COB)"); //$NON-NLS-1$
		}

		// an earlier session left a component loaded in DEV.COBOL
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "dev", null, null); //$NON-NLS-1$
		IComponent component = component(workspace, "billing", "invoice.cbl", "       PROGRAM-ID. INVOICE.\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		load(workspace, component, "DEV.COBOL"); //$NON-NLS-1$
		assertNull(ZOSResourceShadowMap.INSTANCE.getTeamId(member("DEV.COBOL", "INVOICE")), "nothing listens before start-up"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SCMPlatform.setMaxContentThreads(4);

		// the workbench comes up and runs the registered start-ups
		WorkbenchHost host = WorkbenchHost.start();
		host.earlyStartup();
		host.settle();
		assertEquals(0, SCMPlatform.getMaxContentThreads(), "a remote sandbox exists"); //$NON-NLS-1$

		// a member loaded now is shared with the team for the z/OS IDE
		load(workspace, component(workspace, "payments", "refund.cbl", "       PROGRAM-ID. REFUND.\n"), "DEV.COBOL2"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		host.settle();
		IZOSResource loaded = member("DEV.COBOL2", "REFUND"); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(loaded);
		assertEquals("com.ibm.teamz.repository", ZOSResourceShadowMap.INSTANCE.getTeamId(loaded)); //$NON-NLS-1$
		assertTrue(TeamRepositoryUtils.isSharedRTCz(loaded));
	}

	/** A component of the workspace holding the folder "cobol" with one file. */
	static IComponent component(IWorkspaceConnection workspace, String name, String fileName, String text) throws Exception {
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent(name, null, null);
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName("cobol"); //$NON-NLS-1$
		folder.setParent(workspace.configuration(component).rootFolderHandle(null));
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file(folder, fileName, text))), null);
		return component;
	}
}
