/*
 * Checks that building a z/OS sub-project picks a team build or a local build depending on whether
 * its members are shared. The test starts the workspace and workbench hosts, logs in to a team
 * repository, allocates two partitioned data sets, and loads a committed component into BLD.COBOL
 * only. It then saves a build definition and build request metadata keyed by the repository
 * workspace's UUID. Building a sub-project that holds the loaded member must add exactly one
 * personal build request carrying the user prefix, the team prefix and that UUID. Building an
 * empty sub-project must switch to the local builder and add no request.
 */
package com.ibm.teamz.filesystem.remote.core.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.projects.core.impl.logical.LogicalProjectRegistry;
import com.ibm.ftt.projects.zos.LocalZOSBuilder;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.jzos.ZFile;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.internal.ui.views.query.BuildQueryView;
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
import com.ibm.teamz.filesystem.remote.core.RDZCopyFileAreaListener;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.internal.zide.core.build.SubProjectBuilder;
import com.ibm.teamz.zide.core.build.BuildRequestDataElement;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.IViewPart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zdevtools.workbench.WorkbenchHost;

/**
 * Building an MVS sub-project whose members are shared with the team asks the team for a
 * personal build of the user's build definition (the request carries the repository workspace and
 * the team prefix) and shows the definition's builds; a sub-project with nothing shared switches to
 * the local z/OS builder and builds locally. Under Xvfb; the builds view is saved as
 * snapshots/team-build.png beside the test classes.
 */
class SubProjectBuildTest {

	/**
	 * JUnit injects one fresh directory for the class, and the three locations set in the test all
	 * point under it, so every run starts with empty z/OS, store and workspace folders.
	 */
	@TempDir
	static Path dir;

	/**
	 * file() reads this field, so the test must assign it before the first call to file(); it is
	 * static because file() is static.
	 */
	static ITeamRepository repo;

	/**
	 * Builds an unsaved file item whose content is the text stored as UTF-8 with no line-delimiter
	 * conversion; nothing reaches the repository until the caller commits the item through a save
	 * operation in a change set.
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

	@Test
	void buildsSharedSubProjectOnTheTeamAndOthersLocally() throws Exception {
		// The three locations are set before either host starts or the repository is fetched, so
		// everything they create lands under the temporary directory.
		System.setProperty("zos.root", dir.resolve("zos").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty("team.repository.dir", dir.resolve("store").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		WorkbenchHost host = WorkbenchHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm"); //$NON-NLS-1$
		// The handler answers every login challenge with the same fixed user name and password, so
		// login(null) needs no prompt and no progress monitor.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret")); //$NON-NLS-1$ //$NON-NLS-2$
		repo.login(null);
		// Each data set is allocated new as a partitioned data set with fixed blocked 80-byte
		// records and five directory blocks. The same DD name is then freed, so the next iteration
		// can allocate under that name again.
		for (String dataSet : new String[] { "BLD.COBOL", "LOCAL.COBOL" }) { //$NON-NLS-1$ //$NON-NLS-2$
			ZFile.bpxwdyn("alloc fi(COB) da('" + dataSet + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5)"); //$NON-NLS-1$ //$NON-NLS-2$
			ZFile.bpxwdyn("free fi(COB)"); //$NON-NLS-1$
		}

		// a component loaded into BLD.COBOL; start-up (040) made its member known as shared
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "dev", null, null); //$NON-NLS-1$
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("claims", null, null); //$NON-NLS-1$
		workspace.addComponent(component, false, null);
		// The folder and the file go into one change set as two commits, folder first, because the
		// file item names the folder as its parent.
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName("cobol"); //$NON-NLS-1$
		folder.setParent(workspace.configuration(component).rootFolderHandle(null));
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(
				file(folder, "claim.cbl", "       PROGRAM-ID. CLAIM.\n"))), null); //$NON-NLS-1$ //$NON-NLS-2$
		// Only the path "cobol" under the component's root is resolved and loaded, into the
		// sandbox for BLD.COBOL on localhost.
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		load.requestLoad(SharingManager.getInstance().getSandbox(new RDZRemoteDataSetLocation("localhost", "BLD.COBOL"), true), null, workspace, //$NON-NLS-1$ //$NON-NLS-2$
				component, Collections.singletonList(workspace.configuration(component).resolvePath(
						workspace.configuration(component).rootFolderHandle(null), new String[] { "cobol" }, null))); //$NON-NLS-1$
		load.run(null);
		// idle for a while: a finished job may schedule the next one (the upload of a member)
		for (int quiet = 0; quiet < 10; quiet = Job.getJobManager().isIdle() ? quiet + 1 : 0) {
			// quiet counts idle polls in a row and drops back to 0 whenever a job is running, so
			// the loop ends only after ten idle checks 20 ms apart, roughly 200 ms of continuous
			// idleness.
			Thread.sleep(20);
		}
		// The member CLAIM in BLD.COBOL, resolved as a z/OS resource; it is later added to the
		// team sub-project and its system becomes the sub-project's system.
		IZOSDataSetMember shared = (IZOSDataSetMember) new RDZRemoteDataSetLocation("localhost", "BLD.COBOL", "CLAIM").getZOSResource(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		FileSystemCore.getSharingManager().addListener(new RDZCopyFileAreaListener(shared));

		// the user's build definition and the build request kept for the repository workspace
		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		// The definition's resourcePrefix, CLAIMS.TEAM, is expected back under resourceTeamPrefix,
		// while the request metadata's USER1.CLAIMS is expected under resourcePrefix. The user
		// value takes the plain name and the definition value moves to the team name.
		definition.setId("claims.userbuild"); //$NON-NLS-1$
		definition.setProperty("com.ibm.team.build.internal.template.id", "com.ibm.team.enterprise.zos.build.dependency.template"); //$NON-NLS-1$ //$NON-NLS-2$
		definition.setProperty("team.enterprise.scm.resourcePrefix", "CLAIMS.TEAM"); //$NON-NLS-1$ //$NON-NLS-2$
		definition.setProperty("team.enterprise.build.dependency.alwaysBuild", "false"); //$NON-NLS-1$ //$NON-NLS-2$
		// Reassigned to the saved copy so that getItemId below is the id of the stored definition,
		// which both the request metadata and the later request query use.
		definition = ClientFactory.getTeamBuildClient(repo).save(definition, null);
		BuildRequestElement request = new BuildRequestElement();
		request.setBuildDefinitionUUID(definition.getItemId().getUuidValue());
		request.setBuildProperties(new ArrayList<BuildRequestDataElement>(Collections.singletonList(
				new BuildRequestDataElement("team.enterprise.scm.resourcePrefix", "USER1.CLAIMS", "personal prefix")))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Stored under the repository workspace's UUID; the assertions later expect this same UUID
		// in the workspaceUUID property of the sent request.
		Util.storeBuildRequestMetadata(workspace.getContextHandle().getItemId().getUuidValue(), request);

		IZOSSystemImage system = (IZOSSystemImage) shared.getSystem();
		LogicalProjectRegistry projects = (LogicalProjectRegistry) ResourcesCorePlugin.getLogicalProjectRegistry();
		try {
			// Created with the team sub-project builder, and the shared member is added before
			// build, so this sub-project has something shared with the team.
			LZOSSubProject claims = projects.createSubProject("CLAIMS", system, SubProjectBuilder.BUILDER_ID); //$NON-NLS-1$
			claims.add(shared);
			claims.build(null);

			IBuildRequest[] requests = ClientFactory.getTeamBuildRequestClient(repo).getBuildRequests(definition, null);
			// Exactly one request: the later local build must leave this count at 1, which the
			// last assertion checks.
			assertEquals(1, requests.length);
			assertTrue(requests[0].isPersonalBuild());
			// Properties are collected by name into a map; if a name appeared twice, the later
			// value would win.
			Map<String, String> sent = new HashMap<String, String>();
			for (IBuildProperty property : requests[0].getBuildProperties()) {
				sent.put(property.getName(), property.getValue());
			}
			assertEquals("USER1.CLAIMS", sent.get("team.enterprise.scm.resourcePrefix")); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals("CLAIMS.TEAM", sent.get("team.enterprise.scm.resourceTeamPrefix")); //$NON-NLS-1$ //$NON-NLS-2$
			assertEquals(workspace.getContextHandle().getItemId().getUuidValue(), sent.get("team.enterprise.scm.workspaceUUID")); //$NON-NLS-1$
			// The builder list must still hold only the team builder after a build that found
			// shared content.
			assertEquals(Collections.singletonList(SubProjectBuilder.BUILDER_ID), claims.getBuilders(), "stays a team build"); //$NON-NLS-1$

			// Settled first so the builds view has time to open before it is looked up on the
			// page.
			host.settle();
			IViewPart builds = host.getPage().findView(BuildQueryView.ID);
			assertNotNull(builds, "the builds of the definition are shown"); //$NON-NLS-1$
			// The snapshot folder sits beside the test classes' code source location; going
			// through toURI turns escaped characters such as spaces back into a usable file path.
			File snapshots = new File(new File(SubProjectBuildTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(),
					"snapshots"); //$NON-NLS-1$
			// mkdirs does nothing if the folder already exists, so repeated runs reuse it.
			snapshots.mkdirs();
			WorkbenchHost.snapshot(builds.getSite().getShell(), new File(snapshots, "team-build.png")); //$NON-NLS-1$

			// nothing of LOCAL.COBOL is shared: the builder becomes the local one and builds
			LZOSSubProject local = projects.createSubProject("LOCAL", system, SubProjectBuilder.BUILDER_ID); //$NON-NLS-1$
			// This sub-project has no members at all, so nothing in it is shared.
			local.build(null);
			// The builder list is replaced by the local builder alone, and LAST_BUILDER records
			// that builder on the sub-project's properties.
			assertEquals(Collections.singletonList(LocalZOSBuilder.ID), local.getBuilders());
			assertEquals(LocalZOSBuilder.ID, local.getProperties().getProperty(LocalZOSBuilder.LAST_BUILDER));
			// Still one request: the local build added none for the definition.
			assertEquals(1, ClientFactory.getTeamBuildRequestClient(repo).getBuildRequests(definition, null).length, "no team build"); //$NON-NLS-1$
		} finally {
			// In finally, so the stored request metadata is removed even when an assertion above
			// fails.
			Util.deleteBuildRequestMetadata();
		}
	}
}
