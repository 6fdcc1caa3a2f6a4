package com.ibm.teamz.zide.ui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.api.content.MagicContentExaminer;
import com.ibm.team.filesystem.client.IContentProperties;
import com.ibm.team.filesystem.client.operations.IShareOperation;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.teamz.rseminer.FileAgentMiner;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench over a real Eclipse workspace, the
 * stand-in repository, the z/OS stand-in (its data sets in a folder, the connection "localhost"
 * with a File Agent), dialogs answered by pressing their buttons.
 */
@SuppressWarnings("restriction")
public final class Workbench {

	public static final String URI = "https://localhost:9443/ccm";
	public static final String SYSTEM = "localhost";
	public static final Path DIR;
	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			DIR = Files.createTempDirectory("zide-ui");
			System.setProperty("team.repository.dir", DIR.resolve("store").toString());
			System.setProperty("zos.root", DIR.resolve("zos").toString());
			System.setProperty(WorkspaceHost.LOCATION, DIR.resolve("workspace").toString());
			Path miners = DIR.resolve("miners.dat");
			Files.write(miners, (FileAgentMiner.class.getName() + "\n").getBytes(StandardCharsets.UTF_8));
			System.setProperty("dstore.miners", miners.toString());
			// the File Agent, on the host, logs in to the repository with the credentials of its configuration file
			new File("FileAgentConfiguration.dat").getAbsoluteFile().getParentFile().mkdirs();
			Files.write(new File("FileAgentConfiguration.dat").getAbsoluteFile().toPath(), (URI + ",dev,secret\n").getBytes(StandardCharsets.UTF_8));
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository(URI);
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("dev", "secret"));
			REPOSITORY.login(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Workbench() {
	}

	public static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	/** A new zComponent project with the files (path, text) given. */
	public static IProject zComponentProject(String name, String... pathsAndTexts) throws Exception {
		IProject project = project(name);
		IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(name);
		description.setNatureIds(new String[] { "com.ibm.teamz.zcomponent.zComponent" });
		project.create(description, null);
		project.open(null);
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			IFile file = project.getFile(pathsAndTexts[i]);
			for (int s = 1; s < file.getProjectRelativePath().segmentCount(); s++) {
				org.eclipse.core.resources.IFolder folder = project.getFolder(file.getProjectRelativePath().uptoSegment(s));
				if (!folder.exists()) {
					folder.create(true, true, null);
				}
			}
			file.create(stream(pathsAndTexts[i + 1]), true, null);
		}
		return project;
	}

	/** Shares the project into a new component of a new repository workspace, as the Share wizard does. */
	public static IWorkspaceConnection share(IProject project) throws Exception {
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(REPOSITORY).createWorkspace(null, project.getName() + " workspace", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(REPOSITORY).createComponent(project.getName(), null, null);
		workspace.addComponent(component, false, null);
		share(project, workspace, component);
		return workspace;
	}

	/**
	 * Shares the project into the component, its files text or binary as their names tell (as the
	 * Share wizard's content examination does).
	 */
	public static void share(IProject project, IWorkspaceConnection workspace, IComponent component) throws Exception {
		final IShareOperation share = IOperationFactory.instance.getShareOperation(null);
		project.accept(resource -> {
			if (resource instanceof IFile) {
				IContentProperties kind = new MagicContentExaminer().getMagicProperties(resource.getName(), null);
				share.assignFileProperties(new PathLocation(resource.getLocation().toFile()), kind.getLineDelimiter(), kind.getMimeType(), null);
			}
			return true;
		});
		share.share(workspace, workspace.createChangeSet(component, null), component,
				Collections.singletonList(new PathLocation(project.getLocation().toFile())), false, null);
		share.run(null);
	}

	/** A new project area of the repository. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		return (IProjectArea) service.save(area, null);
	}

	public static ByteArrayInputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/** The text of a data set or member of the z/OS stand-in (DATA.SET or DATA.SET/MEMBER), null when there is none. */
	public static String zos(String path) throws Exception {
		Path file = DIR.resolve("zos").resolve(path);
		return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
	}

	/**
	 * Answers the next shell the test accepts the way the user would: the filler works in it, then
	 * the button with the label is pressed (none when the label is null). The answer returned
	 * stops waiting for the shell.
	 */
	public static Runnable answer(final Predicate<Shell> which, final Consumer<Shell> filler, final String button) {
		final boolean[] stopped = new boolean[1];
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				if (stopped[0]) {
					return;
				}
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && which.test(shell)) {
						try {
							filler.accept(shell);
							if (button != null) {
								press(shell, button);
							}
						} catch (RuntimeException | AssertionError e) {
							shell.close(); // the test fails rather than waits
							throw e;
						}
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
		return () -> stopped[0] = true;
	}

	/** Shells of this title. */
	public static Predicate<Shell> titled(String title) {
		return shell -> title.equals(shell.getText());
	}

	public static void press(Composite parent, String label) {
		Button button = find(parent, Button.class, label);
		if (button == null || !button.isEnabled()) {
			throw new AssertionError((button == null ? "No button " : "Disabled button ") + label);
		}
		if ((button.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The first visible control of the type in the tree of the parent, with the label when one is given. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		for (Control child : parent.getChildren()) {
			if (!child.getVisible()) {
				continue;
			}
			if (type.isInstance(child) && (label == null || (child instanceof Button && label.equals(((Button) child).getText().replace("&", ""))))) {
				return type.cast(child);
			}
			if (child instanceof Composite) {
				T found = find((Composite) child, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Selects the row of the first table, or opens the items of the first tree along the path and
	 * selects the last, as the user clicks them.
	 */
	public static void choose(Composite parent, String... path) {
		settle(); // the rows are filled by a job
		Tree tree = find(parent, Tree.class, null);
		Control control = tree != null ? tree : find(parent, Table.class, null);
		Item[] items = tree != null ? tree.getItems() : ((Table) control).getItems();
		Item found = null;
		for (String step : path) {
			if (found != null) {
				Event expand = new Event();
				expand.item = found;
				tree.notifyListeners(SWT.Expand, expand);
				((TreeItem) found).setExpanded(true);
				items = ((TreeItem) found).getItems();
			}
			found = null;
			for (Item item : items) {
				found = step.equals(item.getText()) ? item : found;
			}
			if (found == null) {
				throw new AssertionError(step + " not in " + java.util.Arrays.toString(items));
			}
		}
		if (tree != null) {
			tree.setSelection((TreeItem) found);
		} else {
			((Table) control).setSelection((TableItem) found);
		}
		Event event = new Event();
		event.item = found;
		control.notifyListeners(SWT.Selection, event);
	}

	/**
	 * Runs the event loop until no job has run for 300 ms (at most 20 s), as the UI does between two
	 * user actions.
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
			if (!org.eclipse.core.runtime.jobs.Job.getJobManager().isIdle()) {
				quietSince = System.currentTimeMillis();
			}
			if (!HOST.getDisplay().readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/** Saves the shell as a PNG in the build's snapshots folder, to look at. */
	public static void snapshot(Shell shell, String name) {
		File dir = new File(new File(Workbench.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getParentFile(), "snapshots");
		dir.mkdirs();
		settle();
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}
}
