/*
 * Drives the registered extra load wizard end to end in a headless workbench and checks what it
 * writes to MVS data sets. Each test logs in against a repository store under a fresh temporary
 * directory and builds a repository workspace holding a zProject whose zFolder stores a data set
 * definition's UUID. It then saves a build definition and creates an MVS subproject, opens the
 * wizard, and clicks through it by firing SWT events. The helpers walk the widget tree depth first
 * for a match, and settle pumps the display until background jobs have gone quiet. Steps must run
 * in that order, since each wizard page reads what earlier steps created. Results are read from
 * the file system under the z/OS root, where a PDS is a directory and each member is a file in it.
 */
package com.ibm.teamz.filesystem.remote.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.AbstractExtraLoadWizard;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.LoadOperationInput;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.LoadWizardInput;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.NamedSiloedItem;
import com.ibm.team.filesystem.ui.wrapper.WorkspaceComponentWrapper;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.RegistryHost;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Date;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The load wizard the team's load wizard offers (extension extraLoadWizards) loads the
 * chosen zFiles of a repository workspace into MVS data sets: the data set of each zFolder is
 * allocated from its data set definition under the user's prefix, and the zFiles become its members.
 */
public class RDZLoadWizardTest {

	@Test
	void zFilesAreLoadedIntoDataSetsAllocatedFromTheirDefinitions() throws Exception {
		// Each test gets its own temporary directory, so the store, z/OS root and Eclipse
		// workspace of one test are separate from the other's.
		Path dir = Files.createTempDirectory("rdz-load");
		ITeamRepository repo = loggedIn(dir);
		WorkbenchHost host = WorkbenchHost.start();

		// the zFile Payroll/zOSsrc/COBOL/PROG.cbl; its zFolder names the data set definition COBOL
		IDataSetDefinition cobol = dataSetDefinition(repo, "COBOL");
		// The repository workspace and component names differ between the two tests, which create
		// theirs against separate stores.
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "loader", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("payroll", null, null);
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder project = folder(workspace, component, changeSet, workspace.configuration(component).rootFolderHandle(null), "Payroll", null);
		IFolder src = folder(workspace, component, changeSet, project, "zOSsrc", null);
		// Passing the definition's UUID makes folder() store it under
		// team.enterprise.resource.definition, which links every file in this folder to the COBOL
		// definition.
		IFolder zFolder = folder(workspace, component, changeSet, src, "COBOL", cobol.getItemId().getUuidValue());
		// The .project file declares the zComponent nature on the Payroll folder.
		file(repo, workspace, changeSet, project, ".project",
				"<projectDescription><name>Payroll</name><natures><nature>com.ibm.teamz.zcomponent.zComponent</nature></natures></projectDescription>\n");
		IFileItem prog = file(repo, workspace, changeSet, zFolder, "PROG.cbl", "       PROGRAM-ID. PROG.\n");
		buildDefinitionAndSubproject(repo, "payroll.build");

		WizardDialog dialog = openLoadWizard(host, workspace, component, project);
		// The cast fails the test if the class registered for the extension point is not
		// RDZLoadWizard.
		RDZLoadWizard wizard = (RDZLoadWizard) dialog.getCurrentPage().getWizard();
		// check returns false when no tree in the dialog shows PROG.cbl, so this also asserts that
		// the zFile is offered at all.
		assertTrue(check(dialog.getShell(), "PROG.cbl"));
		settle(host);
		// The snapshot goes to snapshots/load.png in the parent of the test classes' code source
		// location.
		File png = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath()).getParentFile(), "snapshots/load.png");
		png.getParentFile().mkdirs();
		WorkbenchHost.snapshot(dialog.getShell(), png);

		// the subproject, then the build definition whose resource prefix names the data sets
		assertEquals(Collections.singletonList(prog.getItemId()), wizard.configuration.getMembersToShare().stream()
				.map(m -> ((IFileItem) m).getItemId()).collect(java.util.stream.Collectors.toList()), "the zFile checked");
		chooseSubprojectAndBuildDefinition(host, dialog.getShell());
		// Finish starts the load, and settle waits for the jobs it schedules before the results
		// are read.
		press(dialog.getShell(), "Finish");
		settle(host);

		// The data set name is the build definition's prefix followed by the definition's dsName:
		// USER1 plus COBOL gives USER1.COBOL, because the definition sets prefixDSN.
		Path dataSet = dir.resolve("zos/USER1.COBOL");
		assertTrue(Files.isDirectory(dataSet), "USER1.COBOL allocated as a PDS");
		// The record format FB comes from setRecordFormat in dataSetDefinition, read back through
		// the system's root as a data set's characteristics.
		assertEquals("FB", ((com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet) PBResourceMvsUtils.findSystem("localhost").getRoot().findMember("USER1.COBOL"))
				.getCharacteristics().getRecordFormat().toString());
		// The member is named PROG, the file name without its .cbl extension, and holds the text
		// exactly as stored.
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(dataSet.resolve("PROG")));
	}

	@Test
	void aZFileWhoseDefinitionIsGoneAtFinishDoesNotStopTheLoadOfTheOthers() throws Exception {
		Path dir = Files.createTempDirectory("rdz-load-nodef");
		ITeamRepository repo = loggedIn(dir);
		WorkbenchHost host = WorkbenchHost.start();
		IDataSetDefinition cobol = dataSetDefinition(repo, "COBOL");
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "loader2", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent("payroll2", null, null);
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder project = folder(workspace, component, changeSet, workspace.configuration(component).rootFolderHandle(null), "Payroll", null);
		IFolder src = folder(workspace, component, changeSet, project, "zOSsrc", null);
		file(repo, workspace, changeSet, project, ".project",
				"<projectDescription><name>Payroll</name><natures><nature>com.ibm.teamz.zcomponent.zComponent</nature></natures></projectDescription>\n");
		IFolder zFolder = folder(workspace, component, changeSet, src, "COBOL", cobol.getItemId().getUuidValue());
		file(repo, workspace, changeSet, zFolder, "PROG.cbl", "       PROGRAM-ID. PROG.\n");
		// Both files share the one zFolder and definition until the map below is rewritten for
		// BOOK.cbl only.
		IFileItem book = file(repo, workspace, changeSet, zFolder, "BOOK.cbl", "       PROGRAM-ID. BOOK.\n");
		buildDefinitionAndSubproject(repo, "payroll.build2");
		WizardDialog dialog = openLoadWizard(host, workspace, component, project);
		assertTrue(check(dialog.getShell(), "PROG.cbl"));
		assertTrue(check(dialog.getShell(), "BOOK.cbl"));
		settle(host);
		chooseSubprojectAndBuildDefinition(host, dialog.getShell());
		// the definition BOOK.cbl names is gone by the time the user presses Finish
		((RDZLoadWizard) dialog.getCurrentPage().getWizard()).configuration.getMemberToDSDUUIDMap().replaceAll((m, uuid) -> ((IFileItem) m).getItemId().equals(book.getItemId())
				? com.ibm.team.repository.common.UUID.generate().getUuidValue() : uuid);
		org.eclipse.jface.dialogs.ErrorDialog.AUTOMATED_MODE = true; // an error dialog fails the test instead of waiting for a click
		// The finally block turns automated mode off again even when Finish fails, so later tests
		// in the same JVM show error dialogs normally.
		try {
			press(dialog.getShell(), "Finish");
		} finally {
			org.eclipse.jface.dialogs.ErrorDialog.AUTOMATED_MODE = false;
		}
		settle(host);

		// Only PROG's member is checked; the test passes as long as the missing definition of
		// BOOK.cbl does not prevent it.
		assertEquals("       PROGRAM-ID. PROG.\n", Files.readString(dir.resolve("zos/USER1.COBOL/PROG")));
	}

	/** Starts the workbench over the store and z/OS root under dir and logs in, with the team client's sandbox of the Eclipse workspace. */
	private static ITeamRepository loggedIn(Path dir) throws Exception {
		// The properties are set before the hosts start, so that the hosts started next can find
		// this test's directories under dir.
		System.setProperty("team.repository.dir", dir.resolve("store").toString());
		System.setProperty("zos.root", dir.resolve("zos").toString());
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
		WorkspaceHost.start();
		WorkbenchHost.start();
		ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm");
		// The handler answers any login prompt with fixed user name and password info, and
		// login(null) then uses it.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		repo.login(null);
		// the team client's sandbox of the Eclipse workspace, whose ignore rules the wizard's tree asks for
		com.ibm.team.filesystem.client.internal.SharingManager.getInstance().getSandbox(
				new com.ibm.team.filesystem.client.internal.PathLocation(org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getLocation()), true);
		return repo;
	}

	/** The build definition whose resource prefix USER1 names the data sets, and the MVS subproject the zFiles go to. */
	private static void buildDefinitionAndSubproject(ITeamRepository repo, String id) throws Exception {
		IBuildDefinition build = BuildItemFactory.createBuildDefinition();
		build.setId(id);
		// This prefix is what turns the definition's dsName COBOL into USER1.COBOL.
		build.setProperty("team.enterprise.scm.resourcePrefix", "USER1");
		com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo).save(build, null);
		// the MVS subproject of the z/OS system the zFiles go to, connected in the remote systems view
		PBResourceMvsUtils.findSystem("localhost").connect();
		LZOSProject mvsProject = ResourcesCorePlugin.getLogicalProjectRegistry().createProject("Payroll MVS");
		// The names Payroll MVS and payroll are the tree path that
		// chooseSubprojectAndBuildDefinition later selects.
		ResourcesCorePlugin.getLogicalProjectRegistry().createSubProject(mvsProject, "payroll",
				PBResourceMvsUtils.findSystem("localhost"));
	}

	/** The team's load wizard hands its input (the component, the zProject chosen) to the registered wizard, opened here. */
	private static WizardDialog openLoadWizard(WorkbenchHost host, IWorkspaceConnection workspace, IComponent component, IFolder project) throws Exception {
		LoadWizardInput.SelectedFoldersSet chosen = new LoadWizardInput.SelectedFoldersSet();
		// Only the Payroll folder of the component is chosen, the input the wizard's tree is built
		// from.
		chosen.add(component, new NamedSiloedItem("Payroll", project.getItemId()));
		LoadOperationInput input = new LoadOperationInput(workspace, Collections.singletonList(new WorkspaceComponentWrapper(workspace, component)), chosen);
		// The first element registered for the extension point is used; an
		// ArrayIndexOutOfBoundsException follows if none is registered.
		IConfigurationElement registered = RegistryHost.start().getConfigurationElementsFor("com.ibm.team.filesystem.ide.ui.extraLoadWizards")[0];
		AbstractExtraLoadWizard wizard = (AbstractExtraLoadWizard) registered.createExecutableExtension("class");
		// init runs before the dialog is created, so the pages see the component and the chosen
		// zProject when they are built.
		wizard.init(input);
		WizardDialog dialog = new WizardDialog(host.getWindow().getShell(), wizard);
		// Without blocking, open returns at once and the test drives the dialog itself.
		dialog.setBlockOnOpen(false);
		dialog.open();
		settle(host);
		return dialog;
	}

	/** Next, the subproject, Next, then Browse... to the build definition whose prefix names the data sets, and Next. */
	private static void chooseSubprojectAndBuildDefinition(WorkbenchHost host, org.eclipse.swt.widgets.Shell shell) {
		press(shell, "Next >");
		select(shell, "Payroll MVS", "payroll");
		press(shell, "Next >");
		// Pressing Browse... opens a modal dialog whose event loop does not return until the
		// dialog closes, so the timer, run inside that loop after 300 ms, picks the first row of
		// its table and presses OK.
		host.getDisplay().timerExec(300, () -> {
			org.eclipse.swt.widgets.Shell browse = host.getDisplay().getActiveShell();
			org.eclipse.swt.widgets.Table table = (org.eclipse.swt.widgets.Table) find(browse, org.eclipse.swt.widgets.Table.class);
			table.select(0);
			table.notifyListeners(SWT.Selection, new Event());
			press(browse, "OK");
		});
		press(shell, "Browse...");
		// This Next runs only after the browse dialog has closed and press on Browse... has
		// returned.
		press(shell, "Next >");
	}

	/**
	 * Saves a new project area named "Area " plus the name, then a PDS definition in it whose
	 * dsName equals its name and takes the user's prefix.
	 */
	public static IDataSetDefinition dataSetDefinition(ITeamRepository repo, String name) throws Exception {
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
		// FB with record length 80 and block size 3200 puts 40 records in each block.
		definition.setRecordFormat("FB");
		definition.setRecordLength("80");
		definition.setBlockSize("3200");
		definition.setSpaceUnits("trks");
		definition.setPrimaryQuantity("1");
		definition.setSecondaryQuantity("1");
		definition.setDirectoryBlocks("5");
		// The saved copy is returned, and its item id is what the tests put on the zFolder.
		return ClientFactory.getDataSetDefinitionClient(repo).save(definition, null);
	}

	/**
	 * Stores the text as UTF-8 with no line delimiter conversion, then commits the new file under
	 * parent into changeSet.
	 */
	public static IFileItem file(ITeamRepository repo, IWorkspaceConnection workspace, IChangeSetHandle changeSet, IFolder parent, String name, String text)
			throws Exception {
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(parent);
		file.setContent(FileSystemCore.getContentManager(repo).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE,
				new VersionedContentManagerByteArrayInputStreamPovider(text.getBytes(StandardCharsets.UTF_8)), null, null));
		file.setFileTimestamp(new Date());
		file.setContentType("text/plain");
		// Every file and folder is committed separately into the same change set.
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file)), null);
		return file;
	}

	/**
	 * With a null dataSetDefinition the folder gets no definition property, as the project and
	 * zOSsrc folders do.
	 */
	public static IFolder folder(IWorkspaceConnection workspace, IComponent component, IChangeSetHandle changeSet, com.ibm.team.scm.common.IFolderHandle parent,
			String name, String dataSetDefinition) throws Exception {
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		if (dataSetDefinition != null) {
			folder.setUserProperty("team.enterprise.resource.definition", dataSetDefinition);
		}
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		return folder;
	}

	/** Checks the tree item as the user clicks its box (true when some tree holds it). */
	static boolean check(Composite parent, String label) {
		// Search is depth first over children; a tree without the label is not searched inside,
		// and the search moves on to the next child.
		for (Control child : parent.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Tree) {
				org.eclipse.swt.widgets.TreeItem item = find(((org.eclipse.swt.widgets.Tree) child).getItems(), label);
				if (item != null) {
					// setChecked alone notifies no listener, so the Selection event with detail
					// CHECK is sent as a click on the box would send it.
					item.setChecked(true);
					Event event = new Event();
					event.item = item;
					event.detail = SWT.CHECK;
					child.notifyListeners(SWT.Selection, event);
					return true;
				}
			} else if (child instanceof Composite && check((Composite) child, label)) {
				return true;
			}
		}
		return false;
	}

	static org.eclipse.swt.widgets.TreeItem find(org.eclipse.swt.widgets.TreeItem[] items, String label) {
		for (org.eclipse.swt.widgets.TreeItem item : items) {
			// Labels are compared after trimming, and items are searched depth first, including
			// children of collapsed items that already exist.
			org.eclipse.swt.widgets.TreeItem found = item.getText().trim().equals(label) ? item : find(item.getItems(), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the items of the first visible tree along the path as the user does, and selects the last. */
	static void select(Composite parent, String... path) {
		// This throws a NullPointerException if no visible tree exists under parent.
		org.eclipse.swt.widgets.Tree tree = (org.eclipse.swt.widgets.Tree) find(parent, org.eclipse.swt.widgets.Tree.class);
		org.eclipse.swt.widgets.TreeItem[] items = tree.getItems();
		org.eclipse.swt.widgets.TreeItem found = null;
		for (String step : path) {
			if (found != null) {
				Event expand = new Event();
				expand.item = found;
				// The Expand event is sent before expanding so a tree viewer that fills in
				// children on expand creates them before they are read.
				tree.notifyListeners(SWT.Expand, expand);
				found.setExpanded(true);
				items = found.getItems();
			}
			java.util.List<org.eclipse.swt.widgets.TreeItem> named = java.util.Arrays.asList(items);
			// Text must match exactly, with no trimming; the AssertionError names the step and the
			// items found at that level.
			found = named.stream().filter(i -> step.equals(i.getText())).findFirst().orElseThrow(() -> new AssertionError(step + " in " + named));
		}
		tree.setSelection(found);
		Event event = new Event();
		event.item = found;
		// The Selection event carries the item so listeners see which item was chosen, as after a
		// click.
		tree.notifyListeners(SWT.Selection, event);
	}

	/** The first visible control of the type. */
	static Control find(Composite parent, Class<? extends Control> type) {
		// Invisible controls and everything inside invisible composites are skipped.
		for (Control child : parent.getChildren()) {
			Control found = type.isInstance(child) && child.isVisible() ? child
					: child instanceof Composite && child.isVisible() ? find((Composite) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Presses the first visible button of the label, as the user clicks it (it must be enabled). */
	static void press(Composite parent, String label) {
		Button button = button(parent, label);
		// notifyListeners fires even on a disabled button, so this assertion is what keeps the
		// test from pressing one.
		assertTrue(button != null && button.isEnabled(), label + " enabled");
		button.notifyListeners(SWT.Selection, new Event());
	}

	static Button button(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			// Mnemonic markers are removed before comparing, so a button labelled &Finish matches
			// Finish.
			Button found = child instanceof Button && child.isVisible() && label.equals(((Button) child).getText().replace("&", "")) ? (Button) child
					: child instanceof Composite && child.isVisible() ? button((Composite) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void settle(WorkbenchHost host) {
		// Settling ends when 500 ms pass with the job manager idle, or after 20 s at most, with no
		// failure reported on timeout.
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
			if (!Job.getJobManager().isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			// readAndDispatch returns false when no event is waiting; the 10 ms sleep then keeps
			// the loop from spinning.
			if (!host.getDisplay().readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					// The interrupt flag is restored and the loop goes on until its quiet or time
					// limit ends it.
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
