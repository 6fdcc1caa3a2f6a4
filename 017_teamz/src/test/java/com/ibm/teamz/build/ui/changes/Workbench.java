/*
 * Shared fixture for the UI tests. Its static initializer runs once per JVM, when a test first
 * touches the class: it points the repository and the Eclipse workspace at new temporary folders,
 * starts the workspace and then the workbench host, and logs in to the repository. Tests then
 * build their data in order: projectArea, then workspace (which creates a stream, a component, a
 * workspace and one committed file), then load, which puts the component on disk and makes an
 * Eclipse project over its payroll folder. answer polls for a dialog that will open later, and
 * press and find click buttons by label.
 */
package com.ibm.teamz.build.ui.changes;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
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
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench (with the Eclipse workspace) on the
 * stand-in repository, with a project loaded from a repository workspace; dialogs answered by
 * pressing their buttons.
 */
public final class Workbench {

	/**
	 * Both are shared by every test in the JVM, so data made by one test stays in the repository
	 * for the others; the tests shown pick different area and project names.
	 */
	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			// Both locations are set before either host starts, so the starts below see them;
			// every JVM run gets new, empty folders.
			System.setProperty("team.repository.dir", Files.createTempDirectory("changes").toString());
			System.setProperty(WorkspaceHost.LOCATION, Files.createTempDirectory("workspace").toString());
			// the workspace first: it makes the Eclipse plug-in objects, which the workbench then sets up
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:changes");
			// The handler answers any login prompt with fixed credentials; the null argument to
			// login means no progress monitor.
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("builder", "secret"));
			REPOSITORY.login(null);
		} catch (Exception e) {
			// A failure here surfaces as ExceptionInInitializerError on first use of the class,
			// and later uses then fail with NoClassDefFoundError.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * No instances; callers reach everything through the static members.
	 */
	private Workbench() {
	}

	/** A project area the user is no member of. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		// save returns the stored area, and that copy is what callers use as the owner of streams
		// and data set definitions.
		return (IProjectArea) service.save(area, null);
	}

	/**
	 * A repository workspace flowing to a new stream of the area, with a component whose folder
	 * "payroll/src" holds the file (given the user property when the property is not null).
	 */
	public static IWorkspaceConnection workspace(IProjectArea area, String name, String file, String property) throws Exception {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		// The stream is named from the argument, so "ignore" gives "ignore stream"; the workspace
		// below takes it as its flow target, which IgnoreChangesPermissionDetailTest reads back
		// through getFlowTarget.
		IWorkspaceConnection stream = manager.createStream(area, name + " stream", null, null);
		IComponent component = manager.createComponent(name, null, null);
		stream.addComponent(component, false, null);
		IWorkspaceConnection workspace = manager.createWorkspace(null, name, null, stream, null);
		// One change set takes all three commits, payroll, then src, then the file, so each parent
		// is committed before the child that names it.
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolder payroll = folder(workspace, changeSet, workspace.configuration(component).rootFolderHandle(null), "payroll");
		IFolder src = folder(workspace, changeSet, payroll, "src");
		// The content is stored as UTF-8 with no line delimiter handling.
		IFileContent content = FileSystemCore.getContentManager(REPOSITORY).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE,
				new VersionedContentManagerByteArrayInputStreamPovider("       PROGRAM-ID. P.\n".getBytes(StandardCharsets.UTF_8)), null, null);
		IFileItem item = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		item.setName(file);
		item.setParent(src);
		item.setContent(content);
		item.setFileTimestamp(new Date());
		item.setContentType("text/plain");
		// With a null property the file gets no user property; otherwise the key is set to "true",
		// as IgnoreChangesPermissionDetailTest does with the ignore-for-build key.
		if (property != null) {
			item.setUserProperty(property, "true");
		}
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(item)), null);
		return workspace;
	}

	/**
	 * Returns the in-memory item it committed, which then serves as the parent handle for the next
	 * folder level.
	 */
	private static IFolder folder(IWorkspaceConnection workspace, IChangeSetHandle changeSet, com.ibm.team.scm.common.IFolderHandle parent, String name)
			throws Exception {
		IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
		folder.setName(name);
		folder.setParent(parent);
		workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
		return folder;
	}

	/** Loads the workspace's component into a new sandbox folder, with the project "payroll" over it in the Eclipse workspace. */
	public static IProject load(IWorkspaceConnection workspace, String projectName) throws Exception {
		// Each call loads into a new temporary sandbox, so two loads never share files.
		File dir = Files.createTempDirectory("sandbox").toFile();
		IComponent component = (IComponent) REPOSITORY.itemManager().fetchCompleteItem(
				(com.ibm.team.scm.common.IComponentHandle) workspace.getComponents().get(0), 0, null);
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		// The load requests the component's root folder, so the sandbox gets payroll/src with the
		// file in it.
		load.requestLoad(SharingManager.getInstance().getSandbox(new PathLocation(dir), true), null, workspace, component,
				Collections.singletonList(workspace.configuration(component).rootFolderHandle(null)));
		load.run(null);
		HOST.settle();
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(projectName);
		// The project's location is the sandbox's payroll folder, whatever the project is named;
		// with the project "ignore", "src/a.cbl" maps to payroll/src/a.cbl.
		description.setLocation(new Path(new File(dir, "payroll").getPath()));
		project.create(description, null);
		project.open(null);
		// The load wrote the files straight to disk, so an infinite-depth refresh brings them into
		// the Eclipse resource tree.
		project.refreshLocal(IResource.DEPTH_INFINITE, null);
		return project;
	}

	/** Answers the next dialog with the title: the filler works in it, then the button with the label is pressed. */
	public static void answer(final String title, final Consumer<Shell> filler, final String button) {
		// Must be called before the action that opens the dialog, because a modal dialog blocks
		// the caller; the timer then runs inside the dialog's event loop. Each run scans the
		// shells, and on a miss it reschedules itself 50 ms later, with no limit on how often.
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					// Hidden shells are skipped, and the title only has to start with the given
					// text.
					if (shell.isVisible() && shell.getText().startsWith(title)) {
						filler.accept(shell);
						press(shell, button);
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
	}

	/** Saves the shell as a PNG in the build's snapshots folder, to look at. */
	public static void snapshot(Shell shell, String name) {
		try {
			// The snapshots folder sits beside the code-source location of this class: classes
			// loaded from target/test-classes put images in target/snapshots.
			File dir = new File(new File(Workbench.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots");
			dir.mkdirs();
			// settle runs before the capture, so the image shows the shell after pending work.
			HOST.settle();
			WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
		} catch (java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Presses the enabled button with the label, as the user clicks it. */
	public static void press(Composite parent, String label) {
		Button button = find(parent, label);
		// Fails the test with a message such as "Yes is missing" or "Yes is disabled".
		if (button == null || !button.isEnabled()) {
			throw new AssertionError(label + (button == null ? " is missing" : " is disabled"));
		}
		// Fires the Selection listeners directly with an empty event; no mouse input is simulated.
		button.notifyListeners(SWT.Selection, new Event());
	}

	private static Button find(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			// Every ampersand is stripped from the button text, so the label "Yes" matches "&Yes".
			if (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))) {
				return (Button) child;
			}
			// Search is depth-first: a composite's descendants are searched before its later
			// siblings, and the first match wins.
			if (child instanceof Composite) {
				Button found = find((Composite) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no descendant is a button with the label.
		return null;
	}
}
