/*
 * Tests of the actions on MVS members and subprojects that are shared as zFiles. member allocates
 * a partitioned data set the first time its folder is missing, writes a member into it, connects
 * the test system and wraps the member in a new logical subproject. share makes a new repository
 * workspace and component, makes sure the build definition and COBOL data set definition exist,
 * and walks the share wizard to Finish. Tests then check the zFile, the folder's data set
 * definition mapping, stored build requests, disconnect, the load wizard, ignore filtering and
 * user build job submission. The two definitions are cached in static fields for the whole class,
 * and a system property is set before all tests and cleared after them.
 */
package com.ibm.teamz.zide.ui.actions;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.REPOSITORY;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.choose;
import static com.ibm.teamz.zide.ui.Workbench.find;
import static com.ibm.teamz.zide.ui.Workbench.press;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.core.CorePlugin;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.jzos.ZFile;
import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.Workbench;
import com.ibm.teamz.zide.ui.viewer.AbstractNode;
import com.ibm.teamz.zide.ui.viewer.NodeFilterProvider;
import com.ibm.teamz.zide.ui.viewer.TeamRepositoryNode;
import com.ibm.teamz.zide.ui.viewer.WorkspaceNode;
import com.ibm.teamz.zide.ui.wizards.AddToZFromZCompProjectWizard;
import com.ibm.teamz.zide.ui.wizards.EditBuildPropertiesWizard;
import com.ibm.teamz.zide.ui.wizards.ShareOperation;

/**
 * Members of an MVS subproject shared as zFiles, the stored build request of the
 * subproject edited and the members disconnected.
 */
class SharedMembersTest {

	/**
	 * The proxy is fetched once and answers whether a member is shared.
	 */
	static final IModelProxy PROXY = ModelProxyFactory.getSingleton().getModelProxy("com.ibm.teamz.repository");

	/** The members are shared as zFiles of zComponent projects, not as remote members. */
	@BeforeAll
	static void zFiles() {
		// System properties are JVM-wide, so clearing this after all tests keeps the "false" value
		// from reaching tests run later in the same JVM.
		System.setProperty(CorePlugin.REMOTE_PROJECTS, "false");
	}

	@AfterAll
	static void remote() {
		System.clearProperty(CorePlugin.REMOTE_PROJECTS);
	}

	/**
	 * Share Members as zFiles on a member, walked to Finish: the member lands as a zFile of a
	 * new zComponent project in the chosen component, its folder mapped to the data set definition,
	 * and the build request of the workspace is stored.
	 */
	@Test
	void aMemberIsSharedAsAZFile() throws Exception {
		Object payroll = member("Share", "USER1.SRC", "PAYROLL");
		IWorkspaceConnection workspace = share("PayrollZ", payroll);
		IFile zFile = Workbench.project("PayrollZ").getFile("zOSsrc/COBOL/PAYROLL");
		// The content is exactly the single line member wrote; the COBOL folder comes from the
		// data set definition chosen in share.
		assertEquals("       PROGRAM-ID. PAYROLL.\n", new String(zFile.getContents().readAllBytes(), StandardCharsets.UTF_8));
		assertTrue(PROXY.getResourceInfo(payroll).isShared());
		assertEquals(zFile, ((org.eclipse.core.runtime.IAdaptable) payroll).getAdapter(org.eclipse.core.resources.IResource.class), "the team provider's adapter");
		IShareable shareable = (IShareable) zFile.getAdapter(IShareable.class);
		// The component is found through the zFile's own share, and the COBOL folder is resolved
		// from the root by the path PayrollZ/zOSsrc/COBOL.
		IConfiguration configuration = workspace.configuration(shareable.getShare(null).getSharingDescriptor().getComponent());
		IFolderHandle folder = (IFolderHandle) configuration.resolvePath(configuration.rootFolderHandle(null), new String[] { "PayrollZ", "zOSsrc", "COBOL" }, null);
		// The folder's RESOURCE_DEFINITION user property holds the UUID of the data set definition
		// made by cobol(); this is the mapping of folder to data set definition.
		assertEquals(cobol().getItemId().getUuidValue(), configuration.fetchCompleteItem(folder, null).getUserProperties().get(ShareOperation.RESOURCE_DEFINITION));
		assertNotNull(configuration.childEntries(folder, null).get("PAYROLL"));
		BuildRequestElement request = Util.lookupBuildRequest(shareable, null);
		// Both values are joined into one string so a single assertion covers them, for example
		// "<uuid> localhost" when the target system list is just localhost.
		assertEquals(buildDefinition().getItemId().getUuidValue() + " localhost", request.getBuildDefinitionUUID() + " " + String.join(",", request.getTargetzOSSystem()));
	}

	/** A property row the user selects and then deselects on the build request page can no longer be edited. */
	@Test
	void aDeselectedPropertyCannotBeEdited() throws Exception {
		share("DeselectZ", member("Deselect", "USER1.SRC", "DESELECT"), shell -> {
			// The row chosen is the property that buildDefinition sets.
			choose(shell, "team.enterprise.scm.resourcePrefix");
			Table table = find(shell, Table.class, null);
			table.deselectAll();
			// deselectAll sends no selection event, so one is sent by hand; without it the page
			// would not update the Edit button.
			table.notifyListeners(SWT.Selection, new Event());
			assertFalse(find(shell, Button.class, "Edit...").isEnabled());
		});
	}

	/**
	 * Edit Build Properties on a subproject with shared members shows the stored build
	 * request of their repository workspace; the build agent user typed in is stored on Finish. A
	 * subproject with nothing shared is told so.
	 */
	@Test
	void theBuildRequestOfASharedSubprojectIsOpened() throws Exception {
		Object ledger = member("Edit", "USER1.SRC", "LEDGER");
		// The resolved workspace's UUID is the key under which the build request metadata is
		// stored.
		String uuid = share("LedgerZ", ledger).getResolvedWorkspace().getItemId().getUuidValue();
		List<String> shown = new ArrayList<String>();
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			Composite page = (Composite) ((WizardDialog) shell.getData()).getCurrentPage().getControl();
			// The first Text of the page shows the build definition id, which is asserted below.
			shown.add(find(page, Text.class, null).getText());
			// The Text inside the page's Group takes the agent user; "builder" must then appear
			// among the stored build property values.
			find(find(page, Group.class, null), Text.class, null).setText("builder");
			snapshot(shell, "edit-build-properties");
		}, "Finish");
		HOST.open("com.ibm.teamz.zide.ui.editBuildProperties", new StructuredSelection(((com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) ledger).getSubProject()));
		settle();
		assertEquals(List.of("members.build"), shown);
		BuildRequestElement request = (BuildRequestElement) Util.retrieveBuildRequestMetadata().get(uuid);
		assertEquals(buildDefinition().getItemId().getUuidValue() + " localhost", request.getBuildDefinitionUUID() + " " + String.join(",", request.getTargetzOSSystem()));
		assertTrue(request.getBuildProperties().stream().anyMatch(p -> "builder".equals(p.getBuildRequestValue())), "the agent user is stored");

		// a subproject with nothing shared has no build request to edit
		Object plain = member("Unshared", "USER1.SRC", "PLAIN");
		List<String> told = new ArrayList<String>();
		// Only the number of messages is checked, not their wording.
		answer(shell -> shell.getData() instanceof MessageDialog, shell -> told.add(shell.getText()), "OK");
		HOST.open("com.ibm.teamz.zide.ui.editBuildProperties", new StructuredSelection(((com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) plain).getSubProject()));
		assertEquals(1, told.size());
	}

	/** Edit Build Properties keeps the stored build request when its build definition cannot be looked up. */
	@Test
	void aBuildRequestIsKeptWhenItsDefinitionCannotBeLookedUp() throws Exception {
		Object offline = member("Offline", "USER1.SRC", "OFFLINE");
		String uuid = share("OfflineZ", offline).getResolvedWorkspace().getItemId().getUuidValue();
		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId("offline.build");
		BuildRequestElement request = (BuildRequestElement) Util.retrieveBuildRequestMetadata().get(uuid);
		// The stored request is pointed at a second, newly saved definition and stored again, so
		// the wizard has to look that definition up.
		request.setBuildDefinitionUUID(ClientFactory.getTeamBuildClient(REPOSITORY).save(definition, null).getItemId().getUuidValue());
		Util.storeBuildRequestMetadata(uuid, request);
		WizardDialog dialog = new WizardDialog(HOST.getWindow().getShell(), new EditBuildPropertiesWizard(
				new Object[] { ((com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) offline).getSubProject() }));
		REPOSITORY.logout(); // the lookup fails
		try {
			// create builds the wizard's pages while logged out; finally closes the dialog and
			// logs back in even if create throws, so later tests still have a logged-in
			// repository.
			dialog.create();
		} finally {
			dialog.close();
			REPOSITORY.login(null);
		}
		assertNotNull(Util.retrieveBuildRequestMetadata().get(uuid));
	}

	/** Disconnect on a shared member ends its share; the workspace's build request goes with its last share. */
	@Test
	void aDisconnectedMemberIsNoLongerShared() throws Exception {
		Object journal = member("Disconnect", "USER1.SRC", "JOURNAL");
		IWorkspaceConnection workspace = share("JournalZ", journal);
		String uuid = workspace.getResolvedWorkspace().getItemId().getUuidValue();
		// This precondition makes the null check after disconnect show that disconnect removed the
		// request, not that none was stored.
		assertNotNull(Util.retrieveBuildRequestMetadata().get(uuid));

		HOST.open("com.ibm.teamz.zide.ui.disconnect", new StructuredSelection(journal));
		assertFalse(PROXY.getResourceInfo(journal).isShared());
		assertNull(Util.retrieveBuildRequestMetadata().get(uuid));
	}

	/**
	 * Load zFiles on an MVS subproject opens the load wizard for that subproject (the
	 * load itself is LoadOperationTest's, in 042); a cancelled wizard loads nothing.
	 */
	@Test
	void theLoadWizardOpensOnTheSubproject() throws Exception {
		Object target = member("Load", "USER1.LOADED", "TARGET");
		Object subProject = ((com.ibm.ftt.projects.zos.zoslogical.ILZOSResource) target).getSubProject();
		List<String> titles = new ArrayList<String>();
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			titles.add(shell.getText());
			snapshot(shell, "load");
		}, "Cancel");
		List<String> told = new ArrayList<String>();
		// An empty list of messages shows the cancelled wizard led to no message afterwards.
		Runnable stop = answer(shell -> shell.getData() instanceof MessageDialog, shell -> told.add(shell.getText()), "OK");
		HOST.open("com.ibm.teamz.zide.ui.loadToSubProject", new StructuredSelection(subProject));
		settle();
		stop.run();
		assertEquals(List.of("Load zFiles from a Repository Workspace"), titles);
		assertEquals(List.of(), told);
	}

	/** Load zFiles to z/OS on a zComponent project offers its zFiles at every depth of zOSsrc. */
	@Test
	void theZFilesOfNestedFoldersAreOfferedForLoad() throws Exception {
		// One zFile sits directly in COBOL and one in its SUB folder, so both depths must be
		// offered.
		Workbench.share(Workbench.zComponentProject("Nested", "zOSsrc/COBOL/TOP.cbl", "x\n", "zOSsrc/COBOL/SUB/DEEP.cbl", "y\n"));
		List<String> offered = new ArrayList<String>();
		// The wizard is built directly, without a dialog, and only its configuration is read.
		for (Object member : new AddToZFromZCompProjectWizard(new Object[] { Workbench.project("Nested") }, new NullProgressMonitor())
				.getConfiguration().getMembersToShare()) {
			offered.add(((IVersionable) member).getName());
		}
		// The list is sorted because the order of members is not checked, only which names are
		// offered.
		offered.sort(null);
		assertEquals(List.of("DEEP.cbl", "TOP.cbl"), offered);
	}

	/**
	 * Load zFiles filters the zOSsrc folders of a project by that project's own ignore rules, also
	 * right after the like-named zOSsrc folder of another project.
	 */
	@Test
	void eachProjectsOwnIgnoreRulesFilterItsFolders() throws Exception {
		IWorkspaceConnection ignoring = Workbench.share(Workbench.zComponentProject("IgnoresCobol", "zOSsrc/COBOL/A.cbl", "a\n"));
		IWorkspaceConnection keeping = Workbench.share(Workbench.zComponentProject("KeepsCobol", "zOSsrc/COBOL/B.cbl", "b\n"));
		// The ignore file is written straight to disk in the zOSsrc folder of one project only,
		// ignoring COBOL.
		Files.write(Workbench.project("IgnoresCobol").getLocation().toFile().toPath().resolve("zOSsrc/.jazzignore"), "core.ignore = {COBOL}\n".getBytes(StandardCharsets.UTF_8));
		AbstractNode ignoringSrc = child(new WorkspaceNode(new TeamRepositoryNode(REPOSITORY), ignoring), "IgnoresCobol", "IgnoresCobol", "zOSsrc");
		AbstractNode keepingSrc = child(new WorkspaceNode(new TeamRepositoryNode(REPOSITORY), keeping), "KeepsCobol", "KeepsCobol", "zOSsrc");
		// One provider instance judges both folders, so anything it keeps from the first call
		// carries into the second.
		NodeFilterProvider filter = new NodeFilterProvider();
		assertFalse(filter.select(null, ignoringSrc, child(ignoringSrc, "COBOL")));
		assertTrue(filter.select(null, keepingSrc, child(keepingSrc, "COBOL")));
	}

	private static AbstractNode child(AbstractNode node, String... names) {
		for (String name : names) {
			// Each name picks the first child with that name; get() throws when there is none, so
			// a missing node fails the test here.
			node = java.util.Arrays.stream(node.getChildren()).filter(c -> c.getName().equals(name)).findFirst().get();
		}
		return node;
	}

	/**
	 * User Build on a shared member writes the JCL of its zFile's language definition
	 * against the member's data set and submits it to the member's system.
	 */
	@Test
	void aSharedMemberIsBuiltOnItsSystem() throws Exception {
		Object member = member("Build", "USER1.COBOL", "MVSPROG");
		IWorkspaceConnection workspace = share("BuildZ", member);
		BuildRequestElement request = (BuildRequestElement) Util.retrieveBuildRequestMetadata().get(workspace.getResolvedWorkspace().getItemId().getUuidValue());
		// The build request gets one property, the resource prefix "user1", and is stored back
		// under the same workspace UUID.
		request.setBuildProperties(new ArrayList<>(List.of(new com.ibm.teamz.zide.core.build.BuildRequestDataElement("team.enterprise.scm.resourcePrefix", "user1", null))));
		Util.storeBuildRequestMetadata(workspace.getResolvedWorkspace().getItemId().getUuidValue(), request);
		UserBuildActionTest.definitions();
		IFile zFile = Workbench.project("BuildZ").getFile("zOSsrc/COBOL/MVSPROG");
		// The zFile's language definition property names a definition whose step comes from
		// copyStep; its JCL is what is checked below.
		RTCMetadataFactory.getInstance().getBuildMetadata(zFile).setProperty("team.enterprise.language.definition",
				UserBuildActionTest.languageDefinition("Member copy", UserBuildActionTest.copyStep()).getItemId().getUuidValue());
		// The job count is taken before the build, so the checks compare against it rather than
		// against an absolute number.
		int jobs = com.ibm.ftt.jes.util.core.JobEntrySubsystem.getJobs().size();

		List<String> errors = new ArrayList<String>();
		Runnable stop = answer(shell -> shell.getData() instanceof org.eclipse.jface.dialogs.ErrorDialog, shell -> errors.add(UserBuildActionTest.message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.userBuildMVS", new StructuredSelection(member));
		settle();
		stop.run();

		assertEquals(List.of(), errors);
		String jcl = Files.readString(Path.of(zFile.getPersistentProperty(com.ibm.teamz.zide.ui.IUserBuildConstants.JCL_FILE_QNAME)));
		assertTrue(jcl.contains("//STEP1 EXEC PGM=IEBGENER"), jcl);
		// The DD names the shared member in its own data set, USER1.COBOL(MVSPROG).
		assertTrue(jcl.contains("//SYSUT1 DD DSN=USER1.COBOL(MVSPROG),"), jcl);
		assertEquals(jobs + 1, com.ibm.ftt.jes.util.core.JobEntrySubsystem.getJobs().size(), "the job is submitted");

		// User Build again offers to resubmit the member's last JCL
		List<String> questions = new ArrayList<String>();
		// The question is answered Yes, so the stored JCL is submitted a second time.
		Runnable asked = answer(shell -> shell.getData() instanceof MessageDialog, shell -> questions.add(UserBuildActionTest.message(shell)), "Yes");
		HOST.open("com.ibm.teamz.zide.ui.userBuildMVS", new StructuredSelection(member));
		settle();
		asked.run();
		assertEquals(List.of("Resubmit the JCL of the last user build of MVSPROG?"), questions);
		assertEquals(jobs + 2, com.ibm.ftt.jes.util.core.JobEntrySubsystem.getJobs().size(), "the JCL is resubmitted");
	}

	/** User Build on a member that is not shared builds nothing and fails with nothing. */
	@Test
	void aMemberThatIsNotSharedIsNotBuilt() throws Exception {
		Object member = member("Loose", "USER1.LOOSE", "LOOSE");
		HOST.open("com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView");
		int jobs = com.ibm.ftt.jes.util.core.JobEntrySubsystem.getJobs().size();
		List<String> errors = new ArrayList<String>();
		Runnable stop = answer(shell -> shell.getData() instanceof org.eclipse.jface.dialogs.ErrorDialog, shell -> errors.add(UserBuildActionTest.message(shell)), "OK");
		HOST.open("com.ibm.teamz.zide.ui.userBuildMVS", new StructuredSelection(member));
		settle();
		stop.run();
		assertEquals(List.of(), errors);
		// An unchanged job count shows nothing was submitted.
		assertEquals(jobs, com.ibm.ftt.jes.util.core.JobEntrySubsystem.getJobs().size());
	}

	/** A member of a new MVS subproject, as the z/OS projects view shows it. */
	static Object member(String project, String dataSet, String member) throws Exception {
		// The folder under DIR/zos stands for the data set; it is allocated only when the folder
		// is missing, so tests that reuse USER1.SRC share one data set.
		Path folder = Workbench.DIR.resolve("zos").resolve(dataSet);
		if (!Files.isDirectory(folder)) {
			// The new data set is partitioned, with fixed blocked 80-byte records and 5 directory
			// blocks.
			ZFile.bpxwdyn("alloc fi(DD1) da('" + dataSet + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5)");
			ZFile.bpxwdyn("free fi(DD1)");
		}
		// Writing the file creates or replaces the member with one COBOL line naming it.
		Files.write(folder.resolve(member), ("       PROGRAM-ID. " + member + ".\n").getBytes(StandardCharsets.UTF_8));
		PBResourceMvsUtils.findSystem(Workbench.SYSTEM).connect(); // as in the remote systems view
		// The logical project is named "<project> MVS" and its subproject the project name in
		// lower case, for example "share" for "Share".
		LZOSSubProject subProject = ResourcesCorePlugin.getLogicalProjectRegistry().createSubProject(
				ResourcesCorePlugin.getLogicalProjectRegistry().createProject(project + " MVS"), project.toLowerCase(), PBResourceMvsUtils.findSystem(Workbench.SYSTEM));
		IZOSPartitionedDataSet pds = (IZOSPartitionedDataSet) PBResourceMvsUtils.findSystem(Workbench.SYSTEM).getRoot().findMember(dataSet);
		pds.setStale(true);
		// The physical member is found in the data set and added to the subproject; what add
		// returns is what the tests select.
		return subProject.add((IZOSResource) pds.findMember(member));
	}

	/**
	 * Shares the member into a new zComponent project in a new component of a new repository
	 * workspace: the user walks Share Members as zFiles to Finish.
	 */
	static IWorkspaceConnection share(String project, Object member) throws Exception {
		// The consumer does nothing, so the build request page is left as the wizard fills it.
		return share(project, member, shell -> { });
	}

	/** The same, with the user's own steps on the build request page. */
	static IWorkspaceConnection share(String project, Object member, Consumer<Shell> properties) throws Exception {
		// The workspace and its single component both take the project's name, which is what
		// choose picks on the component page.
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(REPOSITORY).createWorkspace(REPOSITORY.loggedInContributor(), project, null, null);
		workspace.addComponent(SCMPlatform.getWorkspaceManager(REPOSITORY).createComponent(project, null, null), false, null);
		// Both definitions must exist before the wizard runs, because its dialogs choose
		// "members.build" and "Members area"/"COBOL".
		buildDefinition();
		cobol();
		answer(shell -> shell.getData() instanceof WizardDialog, shell -> {
			press(shell, "Next >"); // the member is checked
			Button existing = find(shell, Button.class, "Existing zComponent project:");
			// setSelection changes only this button, so the existing-project choice is cleared by
			// hand before the new-project option is pressed.
			existing.setSelection(false);
			press(shell, "New zComponent project:");
			find((Composite) ((WizardDialog) shell.getData()).getCurrentPage().getControl(), Text.class, null).setText(project);
			press(shell, "Next >");
			choose(shell, project, project);
			press(shell, "Next >");
			// Handlers for the nested dialogs are registered before the buttons that open them are
			// pressed.
			answer(Workbench.titled("Build Definitions"), dialog -> choose(dialog, "members.build"), "OK");
			press(shell, "Browse...");
			// The caller's steps run on the build request page, before Next leaves it.
			properties.accept(shell);
			press(shell, "Next >");
			answer(Workbench.titled("Select a Data Set Definition"), dialog -> choose(dialog, "Members area", "COBOL"), "OK");
			press(shell, "\u00B7\u00B7\u00B7");
			snapshot(shell, "share");
		}, "Finish");
		// Any message after Finish is answered OK and ignored; only the nature check below judges
		// the share.
		Runnable stop = answer(shell -> shell.getData() instanceof MessageDialog, shell -> { }, "OK");
		HOST.open("com.ibm.teamz.zide.ui.share", new StructuredSelection(member));
		settle();
		stop.run();
		assertTrue(Workbench.project(project).hasNature("com.ibm.teamz.zcomponent.zComponent"));
		return workspace;
	}

	/**
	 * Both caches start null and are filled on first use, then reused by every test in the class.
	 */
	static IDataSetDefinition cobol;
	static IBuildDefinition build;

	/** The build definition the build requests name. */
	static IBuildDefinition buildDefinition() throws Exception {
		if (build == null) {
			IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
			definition.setId("members.build");
			// This is the property row that aDeselectedPropertyCannotBeEdited chooses.
			definition.setProperty("team.enterprise.scm.resourcePrefix", "USER1");
			build = ClientFactory.getTeamBuildClient(REPOSITORY).save(definition, null);
		}
		return build;
	}

	static IDataSetDefinition cobol() throws Exception {
		if (cobol == null) {
			IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
			definition.setProjectArea(Workbench.projectArea("Members area"));
			definition.setName("COBOL");
			definition.setDsName("COBOL");
			definition.setPrefixDSN(true);
			definition.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
			definition.setDsType(IDataSetDefinition.DATA_SET_TYPE_PDS);
			definition.setRecordFormat("FB");
			definition.setRecordLength("80");
			// Block size 3200 holds 40 records of length 80.
			definition.setBlockSize("3200");
			// The saved definition returned by the client is cached, so its item id is the UUID
			// later found on the shared folder.
			cobol = com.ibm.teamz.dsdef.client.ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
		}
		return cobol;
	}
}
