package com.ibm.teamz.supa.search.common.ui;

import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.internal.impl.FileContentImpl;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.repository.service.IContentService;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.ContentHash;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientServiceManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the search UI tests do as the user: the example workbench (with the Eclipse workspace and
 * the plug-ins started) on a logged-in repository of the team server stand-in, which hosts the
 * search broker; dialogs are answered by pressing their buttons.
 */
public final class SearchWorkbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			Path dir = Files.createTempDirectory("search-ui");
			System.setProperty("team.repository.dir", dir.resolve("repository").toString());
			System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString());
			// the workspace first: it makes the Eclipse plug-in objects, the workbench's own must stay
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:search-ui");
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("ada", "secret"));
			REPOSITORY.login(null);
			HOST.settle();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private SearchWorkbench() {
	}

	/** The search services of the logged-in repositories, kept as a search plug-in's activator keeps them. */
	public static synchronized SupaClientServiceManager searchServices() {
		if (services == null) {
			services = new SupaClientServiceManager();
			RepositoryConnectionsManager.getManager().start();
			RepositoryConnectionsManager.getManager().addRepositoryStateChangeNotifier(services);
			RepositoryConnectionsManager.getManager().initKnownRepositoriesOnActivation();
		}
		return services;
	}

	private static SupaClientServiceManager services;

	/** A new project area, connected as in the Team Artifacts view. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		area.addMember(REPOSITORY.loggedInContributor());
		area = (IProjectArea) service.save(area, null);
		ConnectedProjectAreaRegistry.getDefault().connect(area);
		HOST.settle();
		return area;
	}

	/** A file checked in to a new component of a new workspace of the user: [component+workspace, file item id, state id]. */
	public static String[] checkedInFile(String name, String text) throws Exception {
		IScmService scm = Server.getService(IScmService.class);
		IWorkspace workspace = scm.createWorkspace(REPOSITORY.loggedInContributor(), "ws-" + name, null, false, null);
		IComponent component = scm.createComponent("comp-" + name, REPOSITORY.loggedInContributor());
		scm.addComponent(workspace, component, null);
		IChangeSet changeSet = scm.createChangeSet(workspace, component, name, true);
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		IContent stored = Server.getService(IContentService.class).storeContent(IContent.CONTENT_TYPE_TEXT, "UTF-8", new ByteArrayInputStream(bytes));
		FileContentImpl content = new FileContentImpl();
		content.setContentId(stored.getContentId());
		content.setCharacterEncoding("UTF-8");
		content.setRawLength(bytes.length);
		content.setLineDelimiter(FileLineDelimiter.LINE_DELIMITER_LF);
		content.setHash(ContentHash.hashOf(bytes));
		IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
		file.setName(name);
		file.setParent(component.getRootFolder());
		file.setContent(content);
		scm.checkin(workspace, changeSet, new IVersionable[] { file }, null);
		IVersionable state = SCMPlatform.getWorkspaceManager(REPOSITORY).versionableManager()
				.fetchCompleteState((com.ibm.team.filesystem.common.IFileItemHandle) IFileItem.ITEM_TYPE.createItemHandle(file.getItemId(), null), null);
		return new String[] { component.getItemId().getUuidValue() + "+" + workspace.getItemId().getUuidValue(), file.getItemId().getUuidValue(),
				state.getStateId().getUuidValue() };
	}

	/**
	 * Answers the next dialog with the title: once its button with the label is enabled, the reader
	 * sees the dialog, then the button is pressed. A dialog that does not come within 30 seconds is
	 * no longer waited for.
	 */
	public static void answer(final String title, final Consumer<Shell> reader, final String button) {
		final long end = System.currentTimeMillis() + 30000;
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				if (System.currentTimeMillis() > end) {
					return;
				}
				for (Shell shell : HOST.getDisplay().getShells()) {
					// as a user, waits until the button can be pressed (e.g. a list has filled)
					if (shell.isVisible() && title.equals(shell.getText()) && find(shell, Button.class, button).isEnabled()) {
						reader.accept(shell);
						press(shell, button);
						return;
					}
				}
				HOST.getDisplay().timerExec(50, this);
			}
		});
	}

	public static void press(Composite parent, String label) {
		find(parent, Button.class, label).notifyListeners(SWT.Selection, new Event());
	}

	/** Clicks the item of a tool bar under the parent (a view's) whose label starts with the text: it must be enabled. */
	public static void click(Composite parent, String label) {
		ToolItem item = toolItem(parent, label);
		if (item == null || !item.getEnabled()) {
			throw new AssertionError("No enabled tool-bar item " + label);
		}
		item.notifyListeners(SWT.Selection, new Event());
	}

	private static ToolItem toolItem(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			for (ToolItem item : child instanceof ToolBar ? ((ToolBar) child).getItems() : new ToolItem[0]) {
				if (item.getText().startsWith(label)) {
					return item;
				}
			}
			ToolItem found = child instanceof Composite ? toolItem((Composite) child, label) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first control of the type under the parent, with the label (a button's text) when one is given. */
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

	/** The text a message dialog shows (its first label with text). */
	public static String message(Composite parent) {
		for (Control child : parent.getChildren()) {
			if (child instanceof org.eclipse.swt.widgets.Label && ((org.eclipse.swt.widgets.Label) child).getText().length() > 0) {
				return ((org.eclipse.swt.widgets.Label) child).getText();
			}
			if (child instanceof Composite) {
				String found = message((Composite) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Saves what the shell shows as a PNG in the build's snapshots folder, to look at. */
	public static void snapshot(Shell shell, String name) {
		// beside the classes of the tests being run (the first folder on the class path): the build folder of their part
		java.net.URL classes = SearchWorkbench.class.getClassLoader().getResource("");
		File dir;
		try {
			dir = new File(new File(classes != null ? classes.toURI() : SearchWorkbench.class.getProtectionDomain().getCodeSource().getLocation().toURI())
					.getParentFile(), "snapshots");
		} catch (java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		dir.mkdirs();
		// the events pending (paints): a dialog being answered may hold a job up, so no waiting for jobs
		while (HOST.getDisplay().readAndDispatch()) {
		}
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}
}
