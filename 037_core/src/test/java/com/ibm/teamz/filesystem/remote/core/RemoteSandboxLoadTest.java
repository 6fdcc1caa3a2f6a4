/*
 * Builds a component in a repository workspace, loads its cobol folder into USER1.COBOL through
 * the SCM load operation, and checks each file: it becomes a member with a remote item and its
 * user properties, and an edit on disk becomes a pending content change. A second test loads into
 * USER1.BILLING and commits a new version of one file. It then runs an update mutator told to skip
 * storing that item's content, and checks that the member keeps its old text. The static setup
 * points zos.root, the repository store and the workspace location at a temporary folder, logs in
 * once and allocates USER1.COBOL. Both tests share the repository, so each creates its own
 * workspace and component.
 */
package com.ibm.teamz.filesystem.remote.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.jzos.ZFile;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.utils.ConfigurationFacade;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.UpdateDilemmaHandler;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdate;
import com.ibm.team.filesystem.common.internal.dto.FileAreaUpdateReport2;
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
import com.ibm.team.scm.common.IVersionableHandle;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;

import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A component's files load into members of a data set (each uploaded in its own job), which then is an SCM
 * sandbox that tracks member changes.
 */
class RemoteSandboxLoadTest {

	/**
	 * The folder is static and so shared by both tests, which is why the second test uses a data
	 * set of its own.
	 */
	@TempDir
	static Path dir;

	/**
	 * Set once in start and then used by file and by both tests.
	 */
	static ITeamRepository repo;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("team.repository.dir", dir.resolve("store").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		// The handler answers every login prompt with the same user name and password.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		// The data set is allocated and freed at once, which keeps the data set and drops the DD
		// name.
		ZFile.bpxwdyn("alloc fi(COB) da('USER1.COBOL') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$
		ZFile.bpxwdyn("free fi(COB)"); //$NON-NLS-1$
	}

	/**
	 * Stores text as UTF-8 content without converting line delimiters, and returns an unsaved file
	 * item under parent. The caller still has to commit a save of it.
	 */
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

	/**
	 * Ten idle checks in a row at 20 ms each are needed, and any busy check starts the count over.
	 */
	static void waitForJobs() throws InterruptedException {
		// idle for a while: a finished job may schedule the next one (the upload of a member)
		for (int quiet = 0; quiet < 10; quiet = Job.getJobManager().isIdle() ? quiet + 1 : 0) {
			Thread.sleep(20);
		}
	}

	@Test
	@Timeout(30) // an upload that lost its member's mapping waits for good
	void loadsFilesIntoMembersAndTracksTheirChanges() throws Exception {
		// A workspace and component of its own keep this test apart from the billing test's items.
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "dev", null, null); //$NON-NLS-1$
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("payroll", null, null); //$NON-NLS-1$
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder cobol = (IFolder) IFolder.ITEM_TYPE.createItem();
		cobol.setName("cobol"); //$NON-NLS-1$
		cobol.setParent(workspace.configuration(component).rootFolderHandle(null));
		// The folder is committed before the files, since each file item names it as its parent.
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(cobol)), null);
		IFileItem prog = file(cobol, "prog.cbl", "       PROGRAM-ID. PROG.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		// This user property has to reach the member's metadata, as checked after the load.
		prog.setUserProperty("team.enterprise.language.definition", "langdef1"); //$NON-NLS-1$ //$NON-NLS-2$
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(prog)), null);
		// range(1, 12) gives 11 names, pay1.cbl to pay11.cbl. Each is committed on its own, so
		// each has a member uploaded separately.
		String[] others = java.util.stream.IntStream.range(1, 12).mapToObj(i -> "pay" + i + ".cbl").toArray(String[]::new); //$NON-NLS-1$ //$NON-NLS-2$
		for (String name : others) {
			workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file(cobol, name, "       PROGRAM-ID. PAY.\n"))), null); //$NON-NLS-1$
		}

		RDZRemoteDataSetLocation dataSet = new RDZRemoteDataSetLocation("localhost", "USER1.COBOL"); //$NON-NLS-1$ //$NON-NLS-2$
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		// The cobol folder is resolved by path from the component's root folder and loaded into
		// the sandbox of the data set.
		load.requestLoad(SharingManager.getInstance().getSandbox(dataSet, true), null, workspace, component,
				Collections.singletonList(workspace.configuration(component).resolvePath(workspace.configuration(component).rootFolderHandle(null),
						new String[] { "cobol" }, null))); //$NON-NLS-1$
		load.run(null);
		// run starts one upload job per member, so the checks wait until the job manager stays
		// idle.
		waitForJobs();

		// prog.cbl became the member PROG.
		Path member = dir.resolve("zos/USER1.COBOL/PROG"); //$NON-NLS-1$
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(member)); //$NON-NLS-1$
		IShareable shareable = SharingManager.getInstance().findShareable(dataSet.append("prog.cbl"), ResourceType.FILE); //$NON-NLS-1$
		assertNotNull(shareable.getRemote(null));
		assertEquals("langdef1", shareable.getMetadataProperties(null).getCurrentProperties().get("team.enterprise.language.definition")); //$NON-NLS-1$ //$NON-NLS-2$
		// Right after the load, the member must match its loaded state.
		assertNull(LocalChangeManager.getInstance().getPendingChange(shareable, null), "as loaded"); //$NON-NLS-1$
		for (String name : others) { // each member uploaded in its own job keeps its mapping, so its share
			assertNotNull(SharingManager.getInstance().findShareable(dataSet.append(name), ResourceType.FILE).getRemote(null), name);
		}

		Files.writeString(member, "       PROGRAM-ID. PROG2.\n"); //$NON-NLS-1$
		// Moving the timestamp 2000 ms forward makes it differ from the one recorded at load, even
		// if the write fell within the same second.
		member.toFile().setLastModified(member.toFile().lastModified() + 2000);
		ILocalChange change = LocalChangeManager.getInstance().getPendingChange(shareable, null);
		// The edit has to show as a content change, not only as some pending change.
		assertTrue(change != null && change.isType(ILocalChange.CONTENT));
	}

	@Test
	@Timeout(30)
	void anUpdateLeavesTheMembersOfSkippedItemsAsTheyAre() throws Exception {
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "skip", null, null); //$NON-NLS-1$
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("billing", null, null); //$NON-NLS-1$
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder cobol = (IFolder) IFolder.ITEM_TYPE.createItem();
		cobol.setName("cobol"); //$NON-NLS-1$
		cobol.setParent(workspace.configuration(component).rootFolderHandle(null));
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(cobol)), null);
		IFileItem prog = file(cobol, "prog.cbl", "       PROGRAM-ID. PROG.\n"); //$NON-NLS-1$ //$NON-NLS-2$
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(prog)), null);
		// A separate data set keeps the first test's members out of this update.
		ZFile.bpxwdyn("alloc fi(BIL) da('USER1.BILLING') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$
		ZFile.bpxwdyn("free fi(BIL)"); //$NON-NLS-1$
		RDZRemoteDataSetLocation dataSet = new RDZRemoteDataSetLocation("localhost", "USER1.BILLING"); //$NON-NLS-1$ //$NON-NLS-2$
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		// The folder item itself is passed here, with no path resolution.
		load.requestLoad(SharingManager.getInstance().getSandbox(dataSet, true), null, workspace, component, Collections.singletonList(cobol));
		load.run(null);
		waitForJobs();

		// A working copy of the loaded state gets new content and is committed as the next state
		// of prog.
		IFileItem loaded = (IFileItem) workspace.configuration(component).fetchCompleteItem(prog, null);
		IFileItem next = (IFileItem) loaded.getWorkingCopy();
		// file is called only to store the new text; its own item is dropped.
		next.setContent(file(cobol, "prog.cbl", "       PROGRAM-ID. PROG2.\n").getContent()); //$NON-NLS-1$ //$NON-NLS-2$
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(next)), null);
		FileAreaUpdateReport2 updates = new FileAreaUpdateReport2();
		// The update describes prog going from its loaded state to the state now in the workspace,
		// under the folder cobol.
		updates.add(new FileAreaUpdate(component, null, (IVersionableHandle) loaded.getStateHandle(),
				workspace.configuration(component).fetchCompleteItem(prog, null), (IVersionableHandle) prog.getItemHandle(), cobol));
		// The mutator gets only this update and the copy file area of the data set; every other
		// list is empty.
		RDzUpdateMutator update = new RDzUpdateMutator(workspace, Collections.emptyList(), Collections.emptyList(), updates, Collections.emptyList(),
				Collections.singletonList(ICopyFileAreaManager.instance.getCopyFileAreaForPath(dataSet)), UpdateDilemmaHandler.getDefault(), null);
		// The skip map goes from data set to configuration to item ids. Because prog's id is in
		// the set, its new content is not written to the member.
		update.setSkipStoreContent(Collections.singletonMap(dataSet,
				Collections.singletonMap(new ConfigurationFacade(workspace, component), Collections.singleton(prog.getItemId()))));
		update.run(null);
		// The member still holds the text from the load, not the committed PROG2 version.
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(dir.resolve("zos/USER1.BILLING/PROG"))); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
