/*
 * Starts a workspace host, a workbench host and a logged-in repository connection once. Each test
 * then builds a project on disk, shares it into a new component of a new repository workspace, and
 * runs the migrate command through the workbench host. answer() replies to dialogs: it polls the
 * display for a visible shell with a given title, lets a callback inspect that shell, then presses
 * a button. These answers are queued before host.open, so they are already waiting when the
 * dialogs appear. Results are checked by resolving paths in the component's configuration and
 * reading user properties, line delimiters and the stored .project content.
 */
package com.ibm.teamz.migration.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.migration.nls.Messages;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import zdevtools.workbench.WorkbenchHost;

/**
 * The Migrate action, run from the menu of a shared zComponent project, moves the
 * .antzBuild side-file metadata into the properties of the files and folders in the repository
 * workspace, deletes the side files, adds .zOSbin and the local z/OS nature.
 */
class MigrateActionTest {

	static WorkbenchHost host;
	static ITeamRepository repo;

	@BeforeAll
	static void start() throws Exception {
		// Both locations go into system properties before WorkspaceHost.start is called, so the
		// repository store and the workspace live under a fresh temporary directory for each run.
		File dir = Files.createTempDirectory("migration").toFile();
		System.setProperty("team.repository.dir", new File(dir, "store").getPath());
		System.setProperty(WorkspaceHost.LOCATION, new File(dir, "workspace").getPath());
		WorkspaceHost.start();
		host = WorkbenchHost.start();
		repo = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm");
		// The login handler answers with fixed credentials, so repo.login needs no prompt; every
		// test then works against this one logged-in repository.
		repo.registerLoginHandler((ILoginHandler2) r -> new UsernameAndPasswordLoginInfo("dev", "secret"));
		repo.login(null);
	}

	@Test
	void movesTheSideFileMetadataIntoTheProperties() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Payroll");
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription("Payroll");
		// Only this test gives the project the zComponent nature; the other tests create their
		// projects with a plain description.
		description.setNatureIds(new String[] { "com.ibm.teamz.zcomponent.zComponent" });
		project.create(description, null);
		project.open(null);
		// Folders are listed parents first, because IFolder.create needs the parent folder to
		// exist.
		for (String folder : new String[] { "zOSsrc", "zOSsrc/COBOL", ".antzBuild", ".antzBuild/zOSsrc", ".antzBuild/zOSsrc/COBOL" }) {
			project.getFolder(folder).create(true, true, null);
		}
		// This CRLF line end is what the delimiter assertion below expects to become the platform
		// delimiter after migration.
		file(project, "zOSsrc/COBOL/PROG.cbl", "       PROGRAM-ID. PROG.\r\n");
		// .antzBuild mirrors zOSsrc: .properties in a folder holds that folder's settings, and
		// PROG.cbl.properties holds the file's. The assertions expect teamz.data.definition to
		// reach the COBOL folder as team.enterprise.resource.definition, teamz.language.definition
		// to reach PROG.cbl as team.enterprise.language.definition, and compile.options to keep
		// its name.
		file(project, ".antzBuild/zOSsrc/COBOL/.properties", "teamz.data.definition=dsdef1\n");
		file(project, ".antzBuild/zOSsrc/COBOL/PROG.cbl.properties", "teamz.language.definition=langdef1\ncompile.options=LIST\n");
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "Payroll workspace", null, null);
		IComponent component = share(project, workspace);

		List<String> results = new ArrayList<String>();
		// The confirm dialog is answered first and the results dialog second. The items of the
		// results list are copied before the confirm button closes that dialog.
		answer(Messages.ConfirmDialog_Title, shell -> snapshot(shell, "confirm"), "OK");
		answer(Messages.ResultsDialog_Title, shell -> {
			snapshot(shell, "results");
			results.addAll(Arrays.asList(find(shell, org.eclipse.swt.widgets.List.class).getItems()));
		}, Messages.ResultsDialog_Confirm);
		host.open("com.ibm.teamz.migration.ui.migrate", project);
		host.settle();

		// There is one line, in "project (component)" form; share() names the component after the
		// project, hence Payroll twice.
		assertEquals(Collections.singletonList("Payroll (Payroll)"), results);
		IConfiguration configuration = workspace.configuration(component);
		IVersionable cobol = item(configuration, "Payroll", "zOSsrc", "COBOL");
		assertEquals("dsdef1", cobol.getUserProperties().get("team.enterprise.resource.definition"));
		IVersionable prog = item(configuration, "Payroll", "zOSsrc", "COBOL", "PROG.cbl");
		assertEquals("langdef1", prog.getUserProperties().get("team.enterprise.language.definition"));
		assertEquals("LIST", prog.getUserProperties().get("compile.options"));
		assertEquals(FileLineDelimiter.LINE_DELIMITER_PLATFORM, ((IFileItem) prog).getContent().getLineDelimiter());
		// The side-file folder must no longer resolve in the repository configuration.
		assertNull(configuration.resolvePath(configuration.rootFolderHandle(null), new String[] { "Payroll", ".antzBuild" }, null));
		assertNotNull(item(configuration, "Payroll", ".zOSbin"));
		// The .project is read from the repository copy, so the local nature must have been
		// checked in, not only written on disk.
		IFileItem dotProject = (IFileItem) item(configuration, "Payroll", ".project");
		String text = new String(FileSystemCore.getContentManager(repo).retrieveContentStream(dotProject, dotProject.getContent(), null).readAllBytes(),
				StandardCharsets.UTF_8);
		assertTrue(text.contains("<nature>com.ibm.ftt.ui.views.project.navigator.local</nature>"), text);
	}

	@Test
	void saysSoWhenNoProjectHasSideFileMetadata() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Plain");
		project.create(null);
		project.open(null);
		project.getFolder("zOSsrc").create(true, true, null);
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "Plain workspace", null, null);
		IComponent component = share(project, workspace);

		List<String> messages = new ArrayList<String>();
		answer(Messages.ConfirmDialog_Title, shell -> { }, "OK");
		// find returns null when no label carries the no-projects text; the getText call then
		// throws inside the timer instead of recording a message.
		answer(Messages.ResultsDialog_Title, shell -> messages.add(find(shell, org.eclipse.swt.widgets.Label.class, null, Messages.ResultsDialog_NoProjectsToMigrate)
				.getText()), "OK");
		host.open("com.ibm.teamz.migration.ui.migrate", project);
		host.settle();

		assertEquals(Collections.singletonList(Messages.ResultsDialog_NoProjectsToMigrate), messages);
		assertNull(item(workspace.configuration(component), "Plain", ".zOSbin"));
	}

	/** A project whose .antzBuild holds no zOSsrc folder fails to convert: the user is told so, not that there was nothing to migrate. */
	@Test
	void tellsTheUserWhenTheMigrationFails() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Failing");
		project.create(null);
		project.open(null);
		project.getFolder(".antzBuild").create(true, true, null);
		file(project, ".antzBuild/.properties", "teamz.data.definition=dsdef1\n");
		share(project, SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "Failing workspace", null, null));

		List<Boolean> told = new ArrayList<Boolean>();
		answer(Messages.ConfirmDialog_Title, shell -> { }, "OK");
		// If the cancel-message label is absent, find returns null and false is recorded, which
		// fails the assertion below.
		answer(Messages.ResultsDialog_Title, shell -> told.add(find(shell, org.eclipse.swt.widgets.Label.class, null, Messages.CancelDialog_Message) != null), "OK");
		host.open("com.ibm.teamz.migration.ui.migrate", project);
		host.settle();

		assertEquals(Collections.singletonList(true), told);
	}

	/** A file at the top of zOSsrc gets the platform delimiter too; a folder nested in a zOSsrc folder is passed over. */
	@Test
	void convertsTopLevelFilesBesideNestedFolders() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("Nested");
		project.create(null);
		project.open(null);
		// COBOL/OLD is the nested folder the migration passes over, and .antzBuild/zOSsrc exists
		// but holds no properties files.
		for (String folder : new String[] { "zOSsrc", "zOSsrc/COBOL", "zOSsrc/COBOL/OLD", ".antzBuild", ".antzBuild/zOSsrc" }) {
			project.getFolder(folder).create(true, true, null);
		}
		file(project, "zOSsrc/TOP.cbl", "       PROGRAM-ID. TOP.\r\n");
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(repo).createWorkspace(null, "Nested workspace", null, null);
		IComponent component = share(project, workspace);

		answer(Messages.ConfirmDialog_Title, shell -> { }, "OK");
		answer(Messages.ResultsDialog_Title, shell -> { }, Messages.ResultsDialog_Confirm);
		host.open("com.ibm.teamz.migration.ui.migrate", project);
		host.settle();

		IConfiguration configuration = workspace.configuration(component);
		// TOP.cbl sits directly in zOSsrc, beside the COBOL folder, and its CRLF must still become
		// the platform delimiter.
		IFileItem top = (IFileItem) item(configuration, "Nested", "zOSsrc", "TOP.cbl");
		assertEquals(FileLineDelimiter.LINE_DELIMITER_PLATFORM, top.getContent().getLineDelimiter());
		assertNotNull(item(configuration, "Nested", ".zOSbin"));
	}

	/** Shares the project into a new component of the workspace, named after the project. */
	private static IComponent share(IProject project, IWorkspaceConnection workspace) throws Exception {
		// The component is created and added to the workspace; the project's disk location is then
		// shared into it through a new change set, and run carries the share out.
		IComponent component = SCMPlatform.getWorkspaceManager(repo).createComponent(project.getName(), null, null);
		workspace.addComponent(component, false, null);
		IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		share.share(workspace, workspace.createChangeSet(component, null), component,
				Collections.singletonList(new PathLocation(project.getLocation().toFile())), false, null);
		share.run(null);
		return component;
	}

	private static void file(IProject project, String path, String text) throws Exception {
		project.getFile(path).create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
	}

	private static IVersionable item(IConfiguration configuration, String... path) throws Exception {
		// Resolves the segments from the root folder and returns null when nothing sits at the
		// path, which the assertNull and assertNotNull checks rely on.
		IVersionableHandle handle = configuration.resolvePath(configuration.rootFolderHandle(null), path, null);
		return handle == null ? null : configuration.fetchCompleteItem(handle, null);
	}

	/** Answers the next dialog with the title: the filler looks at it, then the button is pressed. */
	private static void answer(final String title, final java.util.function.Consumer<Shell> filler, final String button) {
		// The runnable runs on the display thread after 50 ms and reschedules itself until a
		// matching shell is visible, with no limit on the number of tries.
		host.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : host.getDisplay().getShells()) {
					// Only the first visible shell with exactly this title is answered, and the
					// return stops the polling, so each call handles one dialog; a second dialog
					// with the same title needs a second call.
					if (shell.isVisible() && title.equals(shell.getText())) {
						filler.accept(shell);
						// The button is matched by its label with & mnemonics stripped, and a
						// Selection event is sent to its listeners in place of a real click.
						find(shell, Button.class, button).notifyListeners(SWT.Selection, new Event());
						return;
					}
				}
				host.getDisplay().timerExec(50, this);
			}
		});
	}

	private static <T extends Control> T find(Composite parent, Class<T> type) {
		return find(parent, type, null);
	}

	private static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		return find(parent, type, label, null);
	}

	/** The first control of the type (a button with the label, a label with the text, when given). */
	private static <T extends Control> T find(Composite parent, Class<T> type, String label, String text) {
		// Searches depth first in child order and returns the first match, or null when the whole
		// tree has none.
		for (Control child : parent.getChildren()) {
			// The label test casts to Button and the text test casts to Label, so a label may only
			// be given with type Button and a text only with type Label; any other pairing throws
			// a ClassCastException.
			if (type.isInstance(child) && (label == null || label.equals(((Button) child).getText().replace("&", "")))
					&& (text == null || text.equals(((org.eclipse.swt.widgets.Label) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type, label, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void snapshot(Shell shell, String name) {
		File dir = new File(new File(MigrateActionTest.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParentFile(), "snapshots");
		dir.mkdirs();
		// Dispatches up to 50 pending events, stopping early once the queue is empty, so queued
		// work such as painting runs before the capture.
		for (int i = 0; i < 50 && host.getDisplay().readAndDispatch(); i++) {
		}
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}
}
