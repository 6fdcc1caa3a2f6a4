package com.ibm.teamz.internal.build.ui;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.BuildItemFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.internal.common.builddefinition.BuildDefinitionTemplateExtensionManager;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditor;
import com.ibm.team.build.ui.editors.builddefinition.BuildDefinitionEditorInput;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.SystemDefinitionFactory;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.ILoginHandler2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.content.util.VersionedContentManagerByteArrayInputStreamPovider;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IFolder;
import com.ibm.team.scm.common.IFolderHandle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.IElementCollector;

import zdevtools.workbench.WorkbenchHost;

/**
 * What the tests do as the user: the example workbench (with the Eclipse workspace) on the
 * stand-in repository; build definitions made from the registered templates (045's plugin.xml)
 * and opened in the build definition editor; dialogs answered by pressing their buttons.
 */
public final class Workbench {

	public static final WorkbenchHost HOST;
	public static final ITeamRepository REPOSITORY;

	static {
		try {
			System.setProperty("team.repository.dir", Files.createTempDirectory("build-ui").toString());
			// the server's public address, where its services reach the JFS storage and query services (this JVM)
			System.setProperty("team.repository.url", "https://localhost:9443/jazz");
			System.setProperty(WorkspaceHost.LOCATION, Files.createTempDirectory("workspace").toString());
			// the workspace first: it makes the Eclipse plug-in objects, which the workbench then sets up
			WorkspaceHost.start();
			HOST = WorkbenchHost.start();
			REPOSITORY = TeamPlatform.getTeamRepositoryService().getTeamRepository("local:build-ui");
			REPOSITORY.registerLoginHandler((ILoginHandler2) repository -> new UsernameAndPasswordLoginInfo("builder", "secret"));
			REPOSITORY.login(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Workbench() {
	}

	public static IProjectArea projectArea(String name) throws Exception {
		IProcessItemService service = (IProcessItemService) REPOSITORY.getClientLibrary(IProcessItemService.class);
		IProjectArea area = service.createProjectArea();
		area.setName(name);
		return (IProjectArea) service.save(area, null);
	}

	/** A definition of the area made from the template, changed by the filler, saved. */
	public static IBuildDefinition definition(IProjectArea area, String id, String template, Consumer<IBuildDefinition> filler) throws Exception {
		IBuildDefinition definition = BuildItemFactory.createBuildDefinition();
		definition.setId(id);
		definition.setProcessArea(area);
		definition.initializeConfiguration(BuildDefinitionTemplateExtensionManager.getInstance().getBuildDefinitionTemplate(template));
		filler.accept(definition);
		return ClientFactory.getTeamBuildClient(REPOSITORY).save(definition, null);
	}

	/** The definition as the repository holds it now. */
	public static IBuildDefinition saved(IBuildDefinition definition) throws Exception {
		return ClientFactory.getTeamBuildClient(REPOSITORY).getBuildDefinition(definition.getId(), null);
	}

	/** A z/OS language definition of the area with one translator step. */
	public static ILanguageDefinition languageDefinition(IProjectArea area, String name) throws Exception {
		ILanguageDefinition definition = SystemDefinitionFactory.createLanguageDefinition();
		definition.setProjectArea(area);
		definition.setName(name);
		ITranslatorEntry step = SystemDefinitionFactory.createTranslatorEntry();
		step.setKind(ITranslatorEntry.KIND_TRANSLATOR);
		step.setValue(UUID.generate().getUuidValue());
		definition.getTranslators().add(step);
		return (ILanguageDefinition) ((ISystemDefinitionClient) REPOSITORY.getClientLibrary(ISystemDefinitionClient.class)).save(definition, null);
	}

	/** A repository workspace flowing to a new stream of the area (none when the area is null), with a component whose folder "payroll/zOSsrc/COBOL" holds the files. */
	public static IWorkspaceConnection workspace(IProjectArea area, String name, String... files) throws Exception {
		return workspace(area, name, null, files);
	}

	/** The same, the files naming the language definition (when not null) in their properties. */
	public static IWorkspaceConnection workspace(IProjectArea area, String name, ILanguageDefinition language, String... files) throws Exception {
		IWorkspaceManager manager = SCMPlatform.getWorkspaceManager(REPOSITORY);
		IComponent component = manager.createComponent(name, null, null);
		IWorkspaceConnection workspace;
		IWorkspaceConnection stream = null;
		if (area != null) {
			stream = manager.createStream(area, name + " stream", null, null);
			stream.addComponent(component, false, null);
			workspace = manager.createWorkspace(null, name, null, stream, null);
		} else {
			workspace = manager.createWorkspace(null, name, null, null);
			workspace.addComponent(component, false, null);
		}
		IChangeSetHandle changeSet = workspace.createChangeSet(component, null);
		IFolderHandle folder = (IFolderHandle) workspace.configuration(component).rootFolderHandle(null);
		for (String path : new String[] { "payroll", "zOSsrc", "COBOL" }) {
			IFolder child = (IFolder) IFolder.ITEM_TYPE.createItem();
			child.setName(path);
			child.setParent(folder);
			workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(child)), null);
			folder = child;
		}
		for (String file : files) {
			IFileItem item = (IFileItem) IFileItem.ITEM_TYPE.createItem();
			item.setName(file);
			item.setParent(folder);
			if (language != null) {
				item.setUserProperty("team.enterprise.language.definition", language.getItemId().getUuidValue());
			}
			item.setContent(FileSystemCore.getContentManager(REPOSITORY).storeContent("UTF-8", FileLineDelimiter.LINE_DELIMITER_NONE,
					new VersionedContentManagerByteArrayInputStreamPovider("       PROGRAM-ID. P.\n".getBytes(StandardCharsets.UTF_8)), null, null));
			item.setFileTimestamp(new Date());
			item.setContentType("text/plain");
			workspace.commit(changeSet, Collections.singletonList(workspace.configurationOpFactory().save(item)), null);
		}
		if (stream != null) {
			// delivered: the stream holds the files too
			workspace.closeChangeSets(Collections.singletonList(changeSet), null);
			workspace.deliver(stream, workspace.compareTo(stream, 0, null, null), null, null, null);
		}
		return workspace;
	}

	/** Opens the definition in the build definition editor, as the user does from the Team Artifacts view. */
	public static BuildDefinitionEditor open(IBuildDefinition definition) throws Exception {
		BuildDefinitionEditor editor = (BuildDefinitionEditor) HOST.open(BuildDefinitionEditor.ID, new BuildDefinitionEditorInput(definition));
		HOST.settle();
		return editor;
	}

	/** Shows the editor's page of the configuration element, as the user clicks its tab. */
	public static org.eclipse.ui.forms.editor.IFormPage page(BuildDefinitionEditor editor, String elementId) {
		org.eclipse.ui.forms.editor.IFormPage page = editor.setActivePage(elementId);
		if (page == null) {
			throw new AssertionError("no page for " + elementId);
		}
		HOST.settle();
		return page;
	}

	/** Saves the editor as the user does with Ctrl+S. */
	public static void save(BuildDefinitionEditor editor) {
		HOST.getPage().saveEditor(editor, false);
		HOST.settle();
	}

	/** The messages the editor's header shows (of every page). */
	public static List<String> messages(BuildDefinitionEditor editor) {
		List<String> messages = new ArrayList<String>();
		for (org.eclipse.ui.forms.IMessage message : editor.getHeaderForm().getForm().getForm().getChildrenMessages()) {
			messages.add(message.getMessage());
		}
		return messages;
	}

	/** Answers the next dialog with the title: the filler works in it, then the button with the label is pressed. */
	public static void answer(final String title, final Consumer<Shell> filler, final String button) {
		HOST.getDisplay().timerExec(50, new Runnable() {
			public void run() {
				for (Shell shell : HOST.getDisplay().getShells()) {
					if (shell.isVisible() && title.equals(shell.getText())) {
						HOST.getDisplay().timerExec(200, () -> {
							filler.accept(shell);
							if (button != null) {
								press(shell, button);
							}
						});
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
			File dir = new File(new File(Workbench.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots");
			dir.mkdirs();
			// half a second of events for the paints (not until the jobs are done: a dialog may be open while jobs wait for it)
			for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end;) {
				if (!HOST.getDisplay().readAndDispatch()) {
					Thread.sleep(20);
				}
			}
			WorkbenchHost.snapshot(shell, new File(dir, name + ".png"));
		} catch (java.net.URISyntaxException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Presses the enabled button with the label, as the user clicks it. */
	public static void press(Composite parent, String label) {
		Button button = button(parent, label);
		if (!button.isEnabled()) {
			throw new AssertionError(label + " is disabled");
		}
		if ((button.getStyle() & SWT.RADIO) != 0) {
			// a click on a radio button deselects the one of its group that was selected, which hears of it too
			for (Control sibling : button.getParent().getChildren()) {
				if (sibling != button && sibling instanceof Button && (sibling.getStyle() & SWT.RADIO) != 0 && ((Button) sibling).getSelection()) {
					((Button) sibling).setSelection(false);
					sibling.notifyListeners(SWT.Selection, new Event());
				}
			}
			button.setSelection(true);
		} else if ((button.getStyle() & SWT.CHECK) != 0) {
			button.setSelection(!button.getSelection());
		}
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The button with the label (mnemonics aside). */
	public static Button button(Composite parent, String label) {
		for (Button button : all(parent, Button.class)) {
			if (label.equals(button.getText().replace("&", ""))) {
				return button;
			}
		}
		throw new AssertionError(label + " is missing");
	}

	/** Types into the text field that follows the label, as the user does. */
	public static Text type(Composite parent, String label, String text) {
		Text field = text(parent, label);
		field.setText(text);
		HOST.settle();
		return field;
	}

	/** The text field that follows the label. */
	public static Text text(Composite parent, String label) {
		List<Control> controls = all(parent, Control.class);
		for (int i = 0; i < controls.size(); i++) {
			if (controls.get(i) instanceof Label && label.equals(((Label) controls.get(i)).getText())) {
				for (int j = i + 1; j < controls.size(); j++) {
					if (controls.get(j) instanceof Text) {
						return (Text) controls.get(j);
					}
				}
			}
		}
		throw new AssertionError("no text after " + label);
	}

	/** The controls of the kind under the parent, in the order they are laid out. */
	public static <T extends Control> List<T> all(Composite parent, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (kind.isInstance(child)) {
				found.add(kind.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite) child, kind));
			}
		}
		return found;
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
