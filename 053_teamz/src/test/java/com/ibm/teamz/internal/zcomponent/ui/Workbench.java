package com.ibm.teamz.internal.zcomponent.ui;

import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.PathLocation;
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
import com.ibm.teamz.dsdef.client.ClientFactory;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench over a real Eclipse workspace, the
 * stand-in repository, dialogs answered by pressing their buttons.
 */
public final class Workbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			File dir = Files.createTempDirectory("zcomponent-ui").toFile();
			System.setProperty("team.repository.dir", new File(dir, "store").getPath());
			System.setProperty(WorkspaceHost.LOCATION, new File(dir, "workspace").getPath());
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("https://localhost:9443/ccm");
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

	/** Shares the project into a new component of a new repository workspace, as the Share wizard does. */
	public static void share(IProject project) throws Exception {
		IWorkspaceConnection workspace = SCMPlatform.getWorkspaceManager(REPOSITORY).createWorkspace(null, project.getName() + " workspace", null, null);
		IComponent component = SCMPlatform.getWorkspaceManager(REPOSITORY).createComponent(project.getName(), null, null);
		workspace.addComponent(component, false, null);
		IShareOperation share = IOperationFactory.instance.getShareOperation(null);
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

	/** Saves a language definition in a new area with the project's language definition client (as the langdef Ant tasks and editors do); answers its UUID. */
	public static String languageDefinition(String name) throws Exception {
		com.ibm.teamz.langdef.common.model.ILanguageDefinition definition = com.ibm.teamz.langdef.common.LanguageDefinitionFactory.createLanguageDefinition();
		definition.setProjectArea(projectArea(name));
		definition.setName(name);
		definition.setLanguageCode("COB");
		return ((com.ibm.team.repository.common.IItem) com.ibm.teamz.langdef.client.ClientFactory.getLanguageDefinitionClient(REPOSITORY).save(definition, null))
				.getItemId().getUuidValue();
	}

	/** Saves a data set definition as another client would. */
	public static IDataSetDefinition dataSetDefinition(IProjectArea area, String name, int usage) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName("TEST." + name.toUpperCase());
		definition.setUsageType(usage);
		return ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
	}

	/**
	 * Answers the next dialog with the title the way the user would: the filler works in it, then
	 * the button with the label is pressed.
	 */
	public static void answer(final String title, final Consumer<Shell> filler, final String button) {
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						filler.accept(shell);
						press(shell, button);
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
	}

	public static void press(Composite parent, String label) {
		Button button = find(parent, Button.class, label);
		if (button == null) {
			throw new AssertionError("No button " + label);
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The first control of the type in the tree of the parent, with the label when one is given. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		for (Control child : parent.getChildren()) {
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
	 * Runs the event loop until no job has run for 300 ms (at most 10 s), as the UI does between two
	 * user actions; unlike the host's settle it does not wait for the events to stop (an open
	 * dialog keeps sending some).
	 */
	public static void settle() {
		long end = System.currentTimeMillis() + 10000;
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
