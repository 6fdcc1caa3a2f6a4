package com.ibm.teamz.internal.langdef.ui;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileContent;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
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
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.client.ClientFactory;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.progress.IElementCollector;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench with the Team Artifacts view on a project
 * area of the stand-in repository, menus, dialogs answered by pressing their buttons.
 */
public final class Workbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			System.setProperty("team.repository.dir", Files.createTempDirectory("langdef-ui").toString());
			System.setProperty(WorkspaceHost.LOCATION, Files.createTempDirectory("workspace").toString());
			// the workspace first: it makes the Eclipse plug-in objects, which the workbench then sets up
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:langdef-ui");
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("builder", "secret"));
			REPOSITORY.login(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Workbench() {
	}

	/** A new project area, connected in the Team Artifacts view. */
	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		area = (IProjectArea) service.save(area, null);
		ConnectedProjectAreaRegistry.getDefault().connect(area);
		return area;
	}

	public static ILanguageDefinitionClient client() {
		return ClientFactory.getLanguageDefinitionClient(REPOSITORY);
	}

	/** Saves a language definition as another client would. */
	public static ILanguageDefinition languageDefinition(IProjectArea area, String name, boolean archived) throws Exception {
		ILanguageDefinition definition = LanguageDefinitionFactory.createLanguageDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setLanguageCode("COB"); //$NON-NLS-1$
		definition.setArchived(archived);
		return (ILanguageDefinition) client().save(definition, null);
	}

	/** Saves a translator as another client would. */
	public static ITranslator translator(IProjectArea area, String name, boolean archived) throws Exception {
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		translator.setProjectArea(area);
		translator.setName(name);
		translator.setArchived(archived);
		return (ITranslator) client().save(translator, null);
	}

	/** Saves a data set definition (of the usage type, with the member when not null) as another client would. */
	public static IDataSetDefinition dataSetDefinition(IProjectArea area, String name, int usage, String member) throws Exception {
		IDataSetDefinition definition = DataSetDefinitionFactory.createDataSetDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		definition.setDsName("TEST." + name.toUpperCase());
		definition.setDsDefUsageType(usage);
		definition.setDsMember(member);
		return com.ibm.teamz.dsdef.client.ClientFactory.getDataSetDefinitionClient(REPOSITORY).save(definition, null);
	}

	/**
	 * Loads a new component holding the files (paths below the component root, e.g. "src/a.cbl")
	 * into the sandbox folder and answers the folder.
	 */
	public static File load(String name, String... paths) throws Exception {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		IWorkspaceConnection workspace = manager.createWorkspace(null, name, null, null);
		IComponent component = manager.createComponent(name, null, null);
		workspace.addComponent(component, false, null);
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		Map<String, IFolderHandle> folders = new HashMap<String, IFolderHandle>();
		IFolderHandle root = workspace.configuration(component).rootFolderHandle(null);
		for (String path : paths) {
			IFolderHandle parent = root;
			String[] segments = path.split("/");
			for (int i = 0; i < segments.length - 1; i++) {
				String folderPath = String.join("/", Arrays.copyOf(segments, i + 1));
				if (!folders.containsKey(folderPath)) {
					IFolder folder = (IFolder) IFolder.ITEM_TYPE.createItem();
					folder.setName(segments[i]);
					folder.setParent(parent);
					workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(folder)), null);
					folders.put(folderPath, folder);
				}
				parent = folders.get(folderPath);
			}
			IFileContent content = FileSystemCore.getContentManager(REPOSITORY).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE,
					new VersionedContentManagerByteArrayInputStreamPovider("       PROGRAM-ID. P.\n".getBytes(StandardCharsets.UTF_8)), null, null);
			IFileItem file = (IFileItem) IFileItem.ITEM_TYPE.createItem();
			file.setName(segments[segments.length - 1]);
			file.setParent(parent);
			file.setContent(content);
			file.setFileTimestamp(new Date());
			file.setContentType("text/plain");
			workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(file)), null);
		}
		File dir = Files.createTempDirectory("sandbox").toFile();
		ILoadOperation load = IOperationFactory.instance.getLoadOperation(null);
		load.requestLoad(SharingManager.getInstance().getSandbox(new PathLocation(dir), true), null, workspace, component,
				Collections.singletonList(root));
		load.run(null);
		HOST.settle();
		return dir;
	}

	/** The loaded file at the path below the sandbox folder. */
	public static IShareable shareable(File sandbox, String path) {
		return SharingManager.getInstance().findShareable(new PathLocation(new File(sandbox, path)), ResourceType.FILE);
	}

	public static TeamArtifactsNavigator navigator() throws Exception {
		return (TeamArtifactsNavigator) HOST.getPage().showView(TeamArtifactsNavigator.ID);
	}

	/** Expands the tree along the labels (as the user clicks the twisties) and answers the last item. */
	public static TreeItem expand(TeamArtifactsNavigator navigator, String... labels) {
		HOST.settle();
		TreeItem[] level = navigator.getViewer().getTree().getItems();
		TreeItem found = null;
		for (String label : labels) {
			found = null;
			for (TreeItem item : level) {
				if (label.equals(item.getText())) {
					found = item;
				}
			}
			if (found == null) {
				throw new AssertionError("No " + label + " in " + texts(level));
			}
			navigator.getViewer().setExpandedState(found.getData(), true);
			HOST.settle();
			level = found.getItems();
		}
		return found;
	}

	public static List<String> texts(TreeItem[] items) {
		List<String> texts = new ArrayList<String>();
		for (TreeItem item : items) {
			texts.add(item.getText());
		}
		return texts;
	}

	/** Selects the items' elements and answers the context-menu action with the label. */
	public static IAction menu(TeamArtifactsNavigator navigator, String label, TreeItem... items) {
		List<Object> elements = new ArrayList<Object>();
		for (TreeItem item : items) {
			elements.add(item.getData());
		}
		navigator.getViewer().setSelection(new StructuredSelection(elements));
		MenuManager menu = new MenuManager();
		navigator.fillContextMenu(menu);
		List<String> labels = new ArrayList<String>();
		for (IContributionItem item : menu.getItems()) {
			if (item instanceof ActionContributionItem) {
				IAction action = ((ActionContributionItem) item).getAction();
				if (label.equals(action.getText())) {
					return action;
				}
				labels.add(action.getText());
			}
		}
		throw new AssertionError("No " + label + " in " + labels);
	}

	/**
	 * Answers the next dialog whose title starts with the text, the way the user would: the filler types into it,
	 * then the button with the label is pressed.
	 */
	public static void answer(final String title, final Consumer<Shell> filler, final String button) {
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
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

	/** Presses the enabled button with the label, as the user clicks it. */
	public static void press(Composite parent, String label) {
		Button button = find(parent, Button.class, label);
		if (button == null || !button.isEnabled()) {
			throw new AssertionError(label + (button == null ? " is missing" : " is disabled"));
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** Selects the radio button or check box with the label, as the user clicks it. */
	public static void choose(Composite parent, String label) {
		Button button = find(parent, Button.class, label);
		button.setSelection(!button.getSelection() || (button.getStyle() & SWT.RADIO) != 0);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The n-th (from 0) button with the label in the tree of the parent. */
	public static Button button(Composite parent, String label, int n) {
		List<Button> found = new ArrayList<Button>();
		collect(parent, label, found);
		return found.get(n);
	}

	private static void collect(Composite parent, String label, List<Button> found) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && label.equals(((Button) child).getText().replace("&", "").trim())) {
				found.add((Button) child);
			}
			if (child instanceof Composite) {
				collect((Composite) child, label, found);
			}
		}
	}

	/** Every control of the type in the tree of the parent, in order. */
	public static <T extends Control> List<T> all(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, type));
			}
		}
		return found;
	}

	/** Clicks the table row with the text: selects it, or with check true/false sets its check box. */
	public static void click(Table table, String text, Boolean check) {
		for (TableItem item : table.getItems()) {
			if (text.equals(item.getText())) {
				Event event = new Event();
				event.item = item;
				if (check == null) {
					table.setSelection(item);
				} else {
					item.setChecked(check.booleanValue());
					event.detail = SWT.CHECK;
				}
				table.notifyListeners(SWT.Selection, event);
				return;
			}
		}
		throw new AssertionError("No " + text + " in the table");
	}

	/** The text field that follows the label with the text, as the user finds it on the form. */
	public static Text text(Composite parent, String label) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Label && label.equals(((Label) child).getText())) {
				Control[] siblings = parent.getChildren();
				for (int i = java.util.Arrays.asList(siblings).indexOf(child) + 1; i < siblings.length; i++) {
					if (siblings[i] instanceof Text) {
						return (Text) siblings[i];
					}
				}
			}
			if (child instanceof Composite) {
				Text found = text((Composite) child, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first control of the type in the tree of the parent, with the label when one is given. */
	public static <T extends Control> T find(Composite parent, Class<T> type, String label) {
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child) && (label == null || (child instanceof Button && label.equals(((Button) child).getText().replace("&", "").trim())))) {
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
	 * Expands the tree of the shell along the labels as the user clicks the twisties, waiting for
	 * each level to be fetched, and selects the last item.
	 */
	public static void selectInTree(Shell shell, String... labels) {
		Tree tree = find(shell, Tree.class, null);
		TreeItem parent = null;
		TreeItem found = null;
		for (int i = 0; i < labels.length; i++) {
			found = null;
			long end = System.currentTimeMillis() + 10000;
			while (found == null) {
				TreeItem[] level = parent == null ? tree.getItems() : parent.getItems();
				for (TreeItem item : level) {
					if (labels[i].equals(item.getText())) {
						found = item;
					}
				}
				if (found == null && System.currentTimeMillis() > end) {
					throw new AssertionError("No " + labels[i] + " in " + texts(level));
				}
				HOST.settle();
			}
			if (i < labels.length - 1) {
				Event expand = new Event();
				expand.item = found;
				tree.notifyListeners(SWT.Expand, expand);
				found.setExpanded(true);
				parent = found;
			}
		}
		tree.setSelection(found);
		Event select = new Event();
		select.item = found;
		tree.notifyListeners(SWT.Selection, select);
	}

	/** Saves the shell as a PNG in the snapshots folder of the calling test's build, to look at. */
	public static void snapshot(Shell shell, String name) throws Exception {
		Class<?> test = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
		File dir = new File(new File(test.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots");
		dir.mkdirs();
		HOST.settle();
		WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
	}

	/**
	 * Runs the first fetch on a thread and, while it is held inside its collector, the second on another
	 * (as two expanded nodes' jobs run); then lets the first go on and waits for both.
	 */
	public static void overlap(Runnable first, Collector held, Runnable second) throws InterruptedException {
		Thread one = new Thread(first);
		one.start();
		held.entered.await();
		Thread two = new Thread(second);
		two.start();
		while (two.getState() != Thread.State.WAITING && two.getState() != Thread.State.TERMINATED) {
			Thread.sleep(10);
		}
		held.release.countDown();
		one.join(10000);
		two.join(10000);
	}

	/** Takes a deferred fetch's children as the tree's manager would; its first add waits until release counts down. */
	public static final class Collector implements IElementCollector {
		public final List<Object> added = new CopyOnWriteArrayList<Object>();
		public final CountDownLatch entered = new CountDownLatch(1);
		public final CountDownLatch release;
		public volatile boolean done;

		public Collector(CountDownLatch release) {
			this.release = release;
		}

		public void add(Object element, IProgressMonitor monitor) {
			add(new Object[] { element }, monitor);
		}

		public void add(Object[] elements, IProgressMonitor monitor) {
			entered.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			added.addAll(Arrays.asList(elements));
		}

		public void done() {
			done = true;
		}
	}
}
