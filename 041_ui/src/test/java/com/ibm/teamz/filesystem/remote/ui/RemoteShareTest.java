/*
 * Drives the remote share and open actions through the running workbench the way a user would.
 * start points the z/OS root, repository store and workspace under one temporary directory, starts
 * the hosts and logs in. Every test then uses the static dir, host and repo fields, so start must
 * run first. Each test writes members as plain files in a folder per data set, queues answer()
 * timers for the dialogs the action will open, opens the action on a selection, and calls settle()
 * until background jobs go quiet. The widget helpers walk the SWT control tree recursively and
 * send Selection or Expand events straight to controls.
 */
package com.ibm.teamz.filesystem.remote.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.jzos.ZFile;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.ui.changes.actions.OpenLocalFileAction;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The remote share and open jobs as the user runs them in the workbench: members of a data set on
 * the z/OS system "localhost" (the z/OS stand-in's folder) shared into a repository workspace
 * component, and a shared member opened from the team views.
 */
class RemoteShareTest {

	/**
	 * Created once by start with createTempDirectory and not removed here. member() writes the
	 * data set folders under its zos child and the assertions read them back.
	 */
	static Path dir;
	/**
	 * Every helper that touches the display reads this field, so it is null until start has run.
	 */
	static WorkbenchHost host;
	static ITeamRepository repo;

	/**
	 * The store, z/OS root and workspace locations are set before WorkspaceHost and WorkbenchHost
	 * start, and the repository is fetched and logged in only after both hosts are up.
	 */
	@BeforeAll
	static void start() throws Exception {
		dir = Files.createTempDirectory("remote-ui");
		System.setProperty("team.repository.dir", dir.resolve("store").toString());
		System.setProperty("zos.root", dir.resolve("zos").toString());
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		WorkspaceHost.start();
		host = WorkbenchHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm");
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		repo.login(null);
	}

	/**
	 * Share Members as zFiles on three members of one data set of an MVS subproject: the user walks the share
	 * wizard (component, new zComponent project, build definition, data set definition) and the members land in the
	 * component with their metadata.
	 */
	@Test
	void selectedMembersAreSharedIntoTheChosenComponent() throws Exception {
		// This workspace is owned by the logged-in contributor; the wizard later picks it by its
		// name, "share", in its tree.
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(repo.loggedInContributor(), "share", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("sources", null, null);
		workspace.addComponent(component, false, null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Payroll");
		// Reassigned to the saved area so the data set definition below refers to the stored item.
		area = (IProjectArea) processItems.save(area, null);
		IDataSetDefinition source = DataSetDefinitionFactory.createDataSetDefinition();
		source.setProjectArea(area);
		source.setName("cobol source");
		source.setDsName("COBOL");
		source.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
		// Kept as the saved copy because its item UUID is expected later on the shared folder's
		// resource definition property.
		source = ClientFactory.getDataSetDefinitionClient(repo).save(source, null);
		IBuildDefinition build = BuildItemFactory.createBuildDefinition();
		build.setId("payroll.build");
		// The prefix decides where the members are moved: PAY.TEAM plus the definition's data set
		// name COBOL gives PAY.TEAM.COBOL, the folder the first assertion checks.
		build.setProperty("team.enterprise.scm.resourcePrefix", "PAY.TEAM");
		com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo).save(build, null);
		// All three members go into USER1.SRC, so only the first call allocates the data set; the
		// other two only write their files.
		member("USER1.SRC", "PAYROLL", "       PROGRAM-ID. PAYROLL.\n");
		member("USER1.SRC", "TAXES", "       PROGRAM-ID. TAXES.\n");
		member("USER1.SRC", "BONUS", "       PROGRAM-ID. BONUS.\n");
		// The system is connected before the sub-project is created, so its data sets can be found
		// as members.
		PBResourceMvsUtils.findSystem("localhost").connect(); // as in the remote systems view
		com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject subProject = com.ibm.ftt.resources.core.ResourcesCorePlugin.getLogicalProjectRegistry()
				.createSubProject(com.ibm.ftt.resources.core.ResourcesCorePlugin.getLogicalProjectRegistry().createProject("Payroll MVS"), "payroll",
						PBResourceMvsUtils.findSystem("localhost"));
		// add returns the object that stands for the member in the sub-project; these three
		// objects form the action's selection.
		Object payroll = subProject.add((com.ibm.ftt.resources.zos.zosphysical.IZOSResource) dataSet("USER1.SRC").findMember("PAYROLL"));
		Object taxes = subProject.add((com.ibm.ftt.resources.zos.zosphysical.IZOSResource) dataSet("USER1.SRC").findMember("TAXES"));
		Object bonus = subProject.add((com.ibm.ftt.resources.zos.zosphysical.IZOSResource) dataSet("USER1.SRC").findMember("BONUS"));
		// the code pages the user set for the subproject
		subProject.getProperties().setProperty(ModelProxyFactory.REMOTE_CODE_PAGE, "IBM-037");
		// These two code pages, with the TEXT transfer mode, are what the last assertion expects
		// as the shared member's properties.
		subProject.getProperties().setProperty(ModelProxyFactory.LOCAL_CODE_PAGE, "UTF-8");

		// Queued before host.open, so the timer is already polling when the wizard appears. The
		// filler walks every page in order, and Finish is pressed only after the filler returns
		// without an assertion error.
		answer("Share Members as zFiles", shell -> {
			press(shell, "Next >"); // the member is checked
			pick(shell, "share", "sources");
			press(shell, "Next >");
			((org.eclipse.swt.widgets.Text) find(shell, org.eclipse.swt.widgets.Text.class)).setText("payroll");
			press(shell, "Next >");
			// Each nested dialog's answer is queued before the button that opens it is pressed, so
			// its timer is waiting when the dialog shows.
			answer("Build Definitions", dialog -> select(dialog, "payroll.build"), null, "OK");
			press(shell, "Browse...");
			press(shell, "Next >");
			answer("Select a Data Set Definition", dialog -> pick(dialog, "Payroll", "cobol source"), null, "OK");
			press(shell, "\u00B7\u00B7\u00B7");
			snapshot(shell, "share-members");
		}, null, "Finish");
		// The share action is opened on the three member objects at once, so one wizard run shares
		// all of them.
		host.open("com.ibm.teamz.filesystem.remote.ui.actions.RDZShareFilesAction", new org.eclipse.jface.viewers.StructuredSelection(new Object[] { payroll, taxes, bonus }));
		// The wizard's Finish starts jobs that move and share the members, so the assertions run
		// only after the jobs have been quiet for 300 ms.
		settle();

		// moved (the page's default) into the data set the build definition's prefix names
		assertTrue(Files.exists(dir.resolve("zos/PAY.TEAM.COBOL/TAXES")) && !Files.exists(dir.resolve("zos/USER1.SRC/PAYROLL")));
		IConfiguration configuration = workspace.configuration(component);
		// The folder path is the project name typed in the wizard, then zOSsrc, then the data set
		// definition's data set name.
		IFolderHandle folder = (IFolderHandle) configuration.resolvePath(configuration.rootFolderHandle(null), new String[] { "payroll", "zOSsrc", "COBOL" }, null);
		assertEquals(source.getItemId().getUuidValue(), configuration.fetchCompleteItem(folder, null).getUserProperties().get("team.enterprise.resource.definition"));
		// Compared as sets, so the order of the child entries does not matter but all three names
		// must be there.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("PAYROLL", "TAXES", "BONUS")), configuration.childEntries(folder, null).keySet());
		IVersionable shared = configuration.fetchCompleteItem((IVersionableHandle) configuration.childEntries(folder, null).get("BONUS"), null);
		// Joined with spaces so that one assertion checks the remote code page, the local code
		// page and the transfer mode together.
		assertEquals("IBM-037 UTF-8 TEXT", shared.getUserProperties().get("remote.codepage") + " " + shared.getUserProperties().get("local.codepage") + " "
				+ shared.getUserProperties().get("transfer.mode"));
	}

	/** Members of two data sets shared into a new zComponent project both land in that project. */
	@Test
	void membersOfTwoDataSetsAreSharedIntoTheNewProject() throws Exception {
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(repo.loggedInContributor(), "ledgers", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("ledger sources", null, null);
		workspace.addComponent(component, false, null);
		IProcessItemService processItems = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProjectArea area = processItems.createProjectArea();
		area.setName("Ledger");
		area = (IProjectArea) processItems.save(area, null);
		// Two definitions, one per data set: USER2.SRC is later mapped to LSRC and USER2.CPY to
		// LCPY through the wizard's table.
		for (String[] definition : new String[][] { { "ledger source", "LSRC" }, { "ledger copy", "LCPY" } }) {
			IDataSetDefinition source = DataSetDefinitionFactory.createDataSetDefinition();
			source.setProjectArea(area);
			source.setName(definition[0]);
			source.setDsName(definition[1]);
			source.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
			ClientFactory.getDataSetDefinitionClient(repo).save(source, null);
		}
		IBuildDefinition build = BuildItemFactory.createBuildDefinition();
		build.setId("ledger.build");
		build.setProperty("team.enterprise.scm.resourcePrefix", "LED.TEAM");
		com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo).save(build, null);
		member("USER2.SRC", "ALPHA", "       PROGRAM-ID. ALPHA.\n");
		// A second data set, so the share spans two data sets within one sub-project.
		member("USER2.CPY", "BETA", "       01 BETA PIC X.\n");
		PBResourceMvsUtils.findSystem("localhost").connect();
		com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject subProject = com.ibm.ftt.resources.core.ResourcesCorePlugin.getLogicalProjectRegistry()
				.createSubProject(com.ibm.ftt.resources.core.ResourcesCorePlugin.getLogicalProjectRegistry().createProject("Ledger MVS"), "ledger",
						PBResourceMvsUtils.findSystem("localhost"));
		Object alpha = subProject.add((com.ibm.ftt.resources.zos.zosphysical.IZOSResource) dataSet("USER2.SRC").findMember("ALPHA"));
		Object beta = subProject.add((com.ibm.ftt.resources.zos.zosphysical.IZOSResource) dataSet("USER2.CPY").findMember("BETA"));
		subProject.getProperties().setProperty(ModelProxyFactory.REMOTE_CODE_PAGE, "IBM-037");
		subProject.getProperties().setProperty(ModelProxyFactory.LOCAL_CODE_PAGE, "UTF-8");

		answer("Share Members as zFiles", shell -> {
			press(shell, "Next >");
			pick(shell, "ledgers", "ledger sources");
			press(shell, "Next >");
			((org.eclipse.swt.widgets.Text) find(shell, org.eclipse.swt.widgets.Text.class)).setText("ledger");
			press(shell, "Next >");
			answer("Build Definitions", dialog -> select(dialog, "ledger.build"), null, "OK");
			press(shell, "Browse...");
			press(shell, "Next >");
			// For each row, the dialog's answer is queued first, then the table's row button for
			// that data set is fired. The button carries its row as "tableItem" data, and column 0
			// of that row holds the data set name.
			for (String[] row : new String[][] { { "USER2.SRC", "ledger source" }, { "USER2.CPY", "ledger copy" } }) {
				answer("Select a Data Set Definition", dialog -> pick(dialog, "Ledger", row[1]), null, "OK");
				for (Control button : ((org.eclipse.swt.widgets.Table) find(shell, org.eclipse.swt.widgets.Table.class)).getChildren()) {
					if (button.getData("tableItem") != null && row[0].equals(((org.eclipse.swt.widgets.TableItem) button.getData("tableItem")).getText(0))) {
						button.notifyListeners(SWT.Selection, new Event());
					}
				}
			}
		}, null, "Finish");
		// Both members are selected together, so a single wizard run has to map both data sets.
		host.open("com.ibm.teamz.filesystem.remote.ui.actions.RDZShareFilesAction", new org.eclipse.jface.viewers.StructuredSelection(new Object[] { alpha, beta }));
		settle();

		IConfiguration configuration = workspace.configuration(component);
		// Each data set definition name must appear as its own folder under the new project's
		// zOSsrc folder.
		for (String zFolder : new String[] { "LSRC", "LCPY" }) {
			assertNotNull(configuration.resolvePath(configuration.rootFolderHandle(null), new String[] { "ledger", "zOSsrc", zFolder }, null), zFolder);
		}
	}

	/** Share All Members on a PDS shares each member into the component chosen in the team's share wizard. */
	@Test
	void allMembersOfAPdsAreSharedIntoTheChosenComponent() throws Exception {
		// No owner is passed, and the share dialog lists this workspace's component as the row
		// "dev / payroll".
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "dev", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("payroll", null, null);
		workspace.addComponent(component, false, null);
		member("USER1.COBOL", "PROG1", "       PROGRAM-ID. PROG1.\n");
		member("USER1.COBOL", "PROG2", "       PROGRAM-ID. PROG2.\n");
		// the data set as the remote systems view shows it, adapted as the menu's object contribution does
		Object dataSet = new MVSFileResource(dataSet("USER1.COBOL")).getAdapter(AbstractAdaptableRemoteResource.class);

		// The Share dialog is snapshotted as share-all-members before Finish is pressed.
		answer("Share", shell -> select(shell, "dev / payroll"), "share-all-members", "Finish");
		// The action is opened on the adapted data set itself rather than on members, and it
		// shares every member it holds.
		host.open("com.ibm.teamz.filesystem.remote.ui.actions.RDZShareAllMembersAction", dataSet);
		settle();

		IConfiguration configuration = workspace.configuration(component);
		// Here the members land directly under the component's root, not in a project and zOSsrc
		// folder path as in the wizard tests.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("PROG1", "PROG2")), configuration.childEntriesForRoot(null).keySet());
	}

	/** A member loaded into a data set sandbox opens from the team views in the z/OS editor. */
	@Test
	void aSharedMemberOpensInTheZosEditor() throws Exception {
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "open", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("open", null, null);
		workspace.addComponent(component, false, null);
		member("USER1.SHARED", "PROG", "       PROGRAM-ID. PROG.\n");
		// getChildren().get(0) is PROG because it is the only member written to USER1.SHARED.
		IShareable seed = ((AbstractAdaptableRemoteResource) new MVSFileResource(dataSet("USER1.SHARED")).getAdapter(AbstractAdaptableRemoteResource.class))
				.getChildren().get(0).createShareableToShare();
		com.ibm.team.filesystem.client.operations.IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		// The member is shared through the share operation directly, with no wizard, so no
		// answer() timer is needed here.
		share.share(workspace, workspace.createChangeSet(component, null), component, Collections.singletonList(seed.getFullPath()), false, null);
		share.run(null);

		// The shareable is looked up again from its location to confirm that a share is now
		// recorded for it.
		IShareable shared = SharingManager.getInstance().findShareable(new RDZRemoteDataSetLocation("localhost", "USER1.SHARED", "PROG"), ResourceType.FILE);
		assertNotNull(shared.getShare(null), "shared");
		OpenLocalFileAction.openLocalFile(host.getWindow().getShell(), host.getPage(), shared);
		// The active editor is taken right after opening, before settle lets other UI events run.
		IEditorPart editor = host.getPage().getActiveEditor();
		settle();
		snapshot(host.getWindow().getShell(), "open-member");
		assertEquals("com.ibm.ftt.ui.editor.zos", editor.getEditorSite().getId());
		// The assertion message carries the actual editor input name, so a failure shows what
		// opened instead.
		assertTrue(editor.getEditorInput().getName().startsWith("PROG"), editor.getEditorInput().getName());
	}

	/**
	 * The data set is looked up by name under the root of the connected localhost system and cast
	 * to a partitioned data set.
	 */
	static IZOSPartitionedDataSet dataSet(String name) {
		return (IZOSPartitionedDataSet) PBResourceMvsUtils.findSystem("localhost").getRoot().findMember(name);
	}

	/**
	 * Allocates the data set only when its folder under zos does not exist yet, then writes the
	 * member as a UTF-8 file and replaces any earlier content.
	 */
	static void member(String dataSet, String member, String text) throws Exception {
		if (!Files.isDirectory(dir.resolve("zos").resolve(dataSet))) {
			ZFile.bpxwdyn("alloc fi(DD1) da('" + dataSet + "') new dsorg(po) recfm(f,b) lrecl(80) dir(5)");
			ZFile.bpxwdyn("free fi(DD1)");
		}
		Files.write(dir.resolve("zos").resolve(dataSet).resolve(member), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Answers the next dialog of the title as the user would (a snapshot of it first, if named), by pressing the button. */
	static void answer(final String title, final java.util.function.Consumer<Shell> filler, final String snapshot, final String button) {
		// The 10-second deadline starts when answer is called and only limits retries after the
		// filler fails. While no matching shell is visible, the timer keeps polling every 100 ms
		// with no limit.
		final long end = System.currentTimeMillis() + 10000;
		host.getDisplay().timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : host.getDisplay().getShells()) {
					// Only a visible shell whose title matches exactly is answered, and only the
					// first such shell.
					if (shell.isVisible() && title.equals(shell.getText())) {
						try {
							filler.accept(shell);
						} catch (AssertionError notYet) { // a selection list fills its rows a moment after it opens
							// The retry is rescheduled after 100 ms. Once the deadline has passed,
							// the shell is closed so the workbench is not left waiting on it, and
							// the error is thrown on the display thread.
							if (System.currentTimeMillis() < end) {
								host.getDisplay().timerExec(100, this);
								return;
							}
							shell.close();
							throw notYet;
						}
						// The snapshot is taken after the filler so that it shows the filled-in
						// dialog.
						if (snapshot != null) {
							snapshot(shell, snapshot);
						}
						press(shell, button);
						return;
					}
				}
				// No matching shell yet, so the runnable reschedules itself to poll again.
				host.getDisplay().timerExec(100, this);
			}
		});
	}

	/** Saves a picture of the shell once it has been drawn, beside the test classes. */
	static void snapshot(Shell shell, String name) {
		// The picture goes in a snapshots folder beside the test classes' code source location,
		// named after the argument with a .png suffix.
		File png = new File(new File(RemoteShareTest.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParentFile(),
				"snapshots/" + name + ".png");
		png.getParentFile().mkdirs();
		// Pumps display events for 500 ms so the shell is painted before the picture is taken,
		// yielding whenever the queue is empty.
		for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end;) {
			if (!host.getDisplay().readAndDispatch()) {
				Thread.yield();
			}
		}
		WorkbenchHost.snapshot(shell, png);
	}

	static void press(Shell shell, String label) {
		Button button = find(shell, label);
		// A missing or disabled button fails with the shell's title and the text of its labels,
		// which usually carry the wizard's error message.
		assertTrue(button != null && button.isEnabled(), label + " in " + shell.getText() + ": " + messages(shell));
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The text of the labels of the shell (a wizard's or dialog's messages), for failures. */
	static String messages(Composite parent) {
		// Recurses into visible composites, appending each Label or Text followed by " | ". The
		// labels and texts themselves are collected whether or not they are visible.
		StringBuilder text = new StringBuilder();
		for (Control child : parent.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Label || child instanceof org.eclipse.swt.widgets.Text) {
				text.append(child instanceof org.eclipse.swt.widgets.Label ? ((org.eclipse.swt.widgets.Label) child).getText()
						: ((org.eclipse.swt.widgets.Text) child).getText()).append(" | ");
			} else if (child instanceof Composite && child.isVisible()) {
				text.append(messages((Composite) child));
			}
		}
		return text.toString();
	}

	/** Opens the items of the first visible tree along the path as the user does, and selects the last. */
	static void pick(Composite parent, String... path) {
		org.eclipse.swt.widgets.Tree tree = (org.eclipse.swt.widgets.Tree) find(parent, org.eclipse.swt.widgets.Tree.class);
		org.eclipse.swt.widgets.TreeItem[] items = tree.getItems();
		org.eclipse.swt.widgets.TreeItem found = null;
		for (String step : path) {
			if (found != null) {
				Event expand = new Event();
				expand.item = found;
				// The Expand event is sent before setExpanded so that the tree's listeners can
				// react to the expansion before its child items are read.
				tree.notifyListeners(SWT.Expand, expand);
				found.setExpanded(true);
				items = found.getItems();
			}
			found = null;
			for (org.eclipse.swt.widgets.TreeItem item : items) {
				if (step.equals(item.getText())) {
					found = item;
				}
			}
			assertNotNull(found, step + " in " + java.util.Arrays.toString(items));
		}
		// Selecting programmatically sends no event, so a Selection event is sent by hand to let
		// the dialog react as it would to a click.
		tree.setSelection(found);
		Event event = new Event();
		event.item = found;
		tree.notifyListeners(SWT.Selection, event);
	}

	/** The first visible control of the type. */
	static Control find(Composite parent, Class<? extends Control> type) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && child.isVisible()) {
				return child;
			}
			if (child instanceof Composite && child.isVisible()) {
				Control found = find((Composite) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Selects the row of the first table as the user clicks it. */
	static void select(Composite parent, String row) {
		for (Control child : parent.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Table) {
				org.eclipse.swt.widgets.Table table = (org.eclipse.swt.widgets.Table) child;
				for (org.eclipse.swt.widgets.TableItem item : table.getItems()) {
					if (row.equals(item.getText())) {
						table.setSelection(item);
						Event event = new Event();
						event.item = item;
						table.notifyListeners(SWT.Selection, event);
						return;
					}
				}
				throw new AssertionError("No row " + row);
			}
			if (child instanceof Composite) {
				select((Composite) child, row);
			}
		}
	}

	/**
	 * Mnemonic ampersands are stripped before comparing, so a button labelled "&Finish" matches
	 * "Finish". Only visible buttons inside visible composites are found.
	 */
	static Button find(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && child.isVisible() && label.equals(((Button) child).getText().replace("&", ""))) {
				return (Button) child;
			}
			if (child instanceof Composite && child.isVisible()) {
				Button found = find((Composite) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Runs for at most 20 seconds and ends once the job manager has stayed idle for 300 ms without
	 * a break; any running job restarts that window.
	 */
	static void settle() {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
			if (!Job.getJobManager().isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			// UI events are dispatched while waiting so dialogs and jobs that need the display can
			// make progress; the loop sleeps 10 ms only when the queue is empty.
			if (!host.getDisplay().readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// The interrupt flag is restored rather than lost, and the loop keeps waiting.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
