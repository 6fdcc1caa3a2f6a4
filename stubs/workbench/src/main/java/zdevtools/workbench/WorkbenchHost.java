// Stand-in for the Eclipse workbench: the example host that opens a registered part in a Shell (see its main).
package zdevtools.workbench;

import com.ibm.team.repository.common.internal.registry.RegistryHost;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.adapter.AdapterManagerListener;
import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.IPresentationEngine;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * Does the workbench's part for the plug-ins without OSGi. {@link #start()} reads every plugin.xml
 * into the extension registry, turns on the registered adapter factories, and makes the real
 * workbench object through its private constructor, with one stand-in window ({@link Window}), so
 * {@code PlatformUI.getWorkbench()} answers the parts (display, windows, help system, shared
 * images). It marks the runtime initialized so {@code Platform.getAdapterManager()} answers. The
 * parts' sites are the workbench's own PartSite type ({@link WorkbenchPartSite}), so page-book
 * views (the Search view with its result pages) and multi-page editors nest their pages; the
 * command services, the bundles the workbench's registry readers sort by ({@link Contributors}),
 * the text editors' plug-in and the IDE's resource adapters are there as the workbench's start
 * makes them. No class of the Eclipse jars is shadowed; private fields of Workbench and
 * InternalPlatform are set.
 * <p>
 * {@link #open(String, Object)} opens what a plugin.xml registers under an id: an editor (with the
 * given input), a view, a wizard, an action (run on the given selection), a property or preference
 * page, or any other registered class that is a JFace window (opened) or an action (run).
 * <p>
 * Run: {@code java zdevtools.workbench.WorkbenchHost <id>...}; with {@code -Dworkbench.png=<file>}
 * it waits until the jobs are done, saves the newest shell as a PNG and ends; with
 * {@code -Dworkbench.earlyStartup=true} it first runs the registered start-ups; with
 * {@code -Dworkbench.plugins=true} it first opens the workspace and starts the plug-in classes;
 * with {@code -Dsearch.engines=<id>,...} it starts those search engines (the engine stand-in, which
 * must be on the class path) on {@code team.repository.uri} before it opens the parts.
 */
public final class WorkbenchHost {

	private static final String[] WORKBENCH_POINTS = { "org.eclipse.ui.editors", "org.eclipse.ui.views", //$NON-NLS-1$ //$NON-NLS-2$
			"org.eclipse.ui.newWizards", "org.eclipse.ui.importWizards", "org.eclipse.ui.exportWizards", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"org.eclipse.ui.popupMenus", "org.eclipse.ui.actionSets", "org.eclipse.ui.propertyPages", "org.eclipse.ui.preferencePages" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private static WorkbenchHost fInstance;

	private final Display fDisplay;
	private final Window fWindow;

	private WorkbenchHost(Display display) throws Exception {
		fDisplay = display;
		IExtensionRegistry registry = RegistryHost.start();
		new AdapterManagerListener();
		set(InternalPlatform.getDefault(), "initialized", Boolean.TRUE); //$NON-NLS-1$
		new WorkbenchPlugin();
		// the workbench runs with the display's data binding realm as the default realm
		new org.eclipse.core.databinding.observable.Realm() {
			{
				setDefault(org.eclipse.jface.databinding.swt.DisplayRealm.getRealm(display));
			}

			@Override
			public boolean isCurrent() {
				return false;
			}
		};
		Contributors.start(registry);
		IEclipseContext context = EclipseContextFactory.create("workbench"); //$NON-NLS-1$
		context.set(IExtensionRegistry.class, registry);
		context.set(IPresentationEngine.class, StandIn.inert(IPresentationEngine.class));
		fWindow = new Window(display);
		context.set(org.eclipse.ui.progress.IProgressService.class, StandIn.of(new Progress(fWindow), org.eclipse.ui.progress.IProgressService.class));
		context.set(org.eclipse.core.runtime.dynamichelpers.IExtensionTracker.class, new org.eclipse.core.runtime.dynamichelpers.ExtensionTracker(registry));
		MApplication application = MApplicationFactory.INSTANCE.createApplication();
		MWindow window = MBasicFactory.INSTANCE.createWindow();
		window.setContext(context.createChild());
		window.getContext().set(IWorkbenchWindow.class, fWindow.proxy);
		fWindow.fContext = window.getContext();
		// the command and handler services (e4), which the handler services of the parts' sites use
		org.eclipse.e4.core.contexts.ContextInjectionFactory.make(org.eclipse.e4.core.commands.CommandServiceAddon.class, context);
		context.set(org.eclipse.ui.commands.ICommandService.class,
				new org.eclipse.ui.internal.commands.CommandService(context.get(org.eclipse.core.commands.CommandManager.class), context));
		application.getChildren().add(window);
		Constructor<Workbench> constructor = Workbench.class.getDeclaredConstructor(Display.class, WorkbenchAdvisor.class,
				MApplication.class, IEclipseContext.class);
		constructor.setAccessible(true);
		Workbench workbench = constructor.newInstance(display, new WorkbenchAdvisor() {
			@Override
			public String getInitialWindowPerspectiveId() {
				return null;
			}
		}, application, context);
		set(workbench, "initializationDone", Boolean.TRUE); //$NON-NLS-1$
		set(workbench, "windowWhileInit", fWindow.proxy); //$NON-NLS-1$
		// the workbench's registries (editors, decorators, perspectives, ...) are made from the context, as at its start
		WorkbenchPlugin.getDefault().initializeContext(context);
		// the workbench's API preferences (org.eclipse.ui), as the workbench gives them at its start
		org.eclipse.ui.internal.util.PrefUtil.setUICallback(new org.eclipse.ui.internal.util.PrefUtil.ICallback() {
			private org.eclipse.jface.preference.IPreferenceStore fStore;

			public synchronized org.eclipse.jface.preference.IPreferenceStore getPreferenceStore() {
				if (fStore == null) {
					fStore = new org.eclipse.ui.preferences.ScopedPreferenceStore(org.eclipse.core.runtime.preferences.InstanceScope.INSTANCE,
							PlatformUI.PLUGIN_ID);
				}
				return fStore;
			}

			public void savePreferences() {
			}
		});
		// the host shows parts in shells of their own: it has no perspectives
		context.set(org.eclipse.ui.IPerspectiveRegistry.class, StandIn.inert(org.eclipse.ui.IPerspectiveRegistry.class));
		context.set(org.eclipse.ui.activities.IWorkbenchActivitySupport.class,
				StandIn.of(new Activities(), org.eclipse.ui.activities.IWorkbenchActivitySupport.class));
		// the text editors' plug-in (made with the other Eclipse plug-ins) starts with the workbench, as its editors need
		startPlugin("org.eclipse.ui.internal.texteditor.TextEditorPlugin"); //$NON-NLS-1$
		// the labels, images and properties of the workspace's resources, as the IDE's start registers them
		try {
			Class.forName("org.eclipse.ui.ide.IDE", true, RegistryHost.classLoader()).getMethod("registerAdapters").invoke(null); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (ClassNotFoundException e) {
			// no IDE on the class path
		}
	}

	/** Starts the host on the calling thread, which becomes the UI thread; later calls answer the same host. */
	public static synchronized WorkbenchHost start() {
		if (fInstance == null) {
			try {
				fInstance = new WorkbenchHost(Display.getDefault());
			} catch (Exception e) {
				throw new IllegalStateException("Cannot make the workbench", e); //$NON-NLS-1$
			}
		}
		return fInstance;
	}

	public Display getDisplay() {
		return fDisplay;
	}

	public IWorkbenchWindow getWindow() {
		return fWindow.proxy;
	}

	public IWorkbenchPage getPage() {
		return fWindow.fPage.proxy;
	}

	/**
	 * Runs the registered start-ups ({@code org.eclipse.ui.startup}, {@code IStartup.earlyStartup})
	 * off the UI thread as the workbench does once it is up, and waits for them (not for the work
	 * they post to the UI thread: {@link #settle()} runs that).
	 */
	public void earlyStartup() throws Exception {
		List<Thread> started = new ArrayList<Thread>();
		for (IConfigurationElement element : RegistryHost.start().getConfigurationElementsFor("org.eclipse.ui.startup")) { //$NON-NLS-1$
			if (element.getAttribute("class") == null) { //$NON-NLS-1$
				continue;
			}
			final org.eclipse.ui.IStartup startup = (org.eclipse.ui.IStartup) element.createExecutableExtension("class"); //$NON-NLS-1$
			Thread thread = new Thread(startup::earlyStartup, "Workbench early start-up"); //$NON-NLS-1$
			thread.start();
			started.add(thread);
		}
		for (Thread thread : started) {
			while (thread.isAlive()) {
				if (!fDisplay.readAndDispatch()) {
					thread.join(20);
				}
			}
		}
	}

	/** Opens what is registered under the id; see the class comment. */
	public Object open(String id) throws Exception {
		return open(id, null);
	}

	/**
	 * Opens what is registered under the id. The argument is the editor input for an editor, the
	 * element for a property page, and the selection (or its one element) for a wizard or action;
	 * without it they get the active part's selection.
	 */
	public Object open(String id, Object argument) throws Exception {
		IConfigurationElement element = find(id);
		String point = element.getDeclaringExtension().getExtensionPointUniqueIdentifier();
		Shell shell = fWindow.getShell();
		if (point.equals("org.eclipse.ui.editors")) { //$NON-NLS-1$
			return getPage().openEditor((IEditorInput) argument, id);
		}
		if (point.equals("org.eclipse.ui.views")) { //$NON-NLS-1$
			return getPage().showView(id);
		}
		Object created = element.createExecutableExtension("class"); //$NON-NLS-1$
		if (created instanceof IWorkbenchWizard) {
			((IWorkbenchWizard) created).init(PlatformUI.getWorkbench(), selection(argument));
			WizardDialog dialog = new WizardDialog(shell, (IWorkbenchWizard) created);
			dialog.setBlockOnOpen(false);
			dialog.open();
			return dialog;
		}
		if (created instanceof IPreferencePage) {
			if (created instanceof IWorkbenchPropertyPage) {
				((IWorkbenchPropertyPage) created).setElement((IAdaptable) argument);
			} else if (created instanceof IWorkbenchPreferencePage) {
				((IWorkbenchPreferencePage) created).init(PlatformUI.getWorkbench());
			}
			PreferenceManager manager = new PreferenceManager();
			manager.addToRoot(new PreferenceNode(id, (IPreferencePage) created));
			PreferenceDialog dialog = new PreferenceDialog(shell, manager);
			dialog.setBlockOnOpen(false);
			dialog.open();
			return dialog;
		}
		if (created instanceof IActionDelegate) {
			IAction action = new Action(element.getAttribute("label")) { //$NON-NLS-1$
			};
			action.setId(id);
			if (created instanceof IWorkbenchWindowActionDelegate) {
				((IWorkbenchWindowActionDelegate) created).init(getWindow());
			}
			if (created instanceof IObjectActionDelegate) {
				((IObjectActionDelegate) created).setActivePart(action, getPage().getActivePart());
			}
			((IActionDelegate) created).selectionChanged(action, selection(argument));
			((IActionDelegate) created).run(action);
			return created;
		}
		if (created instanceof IAction) {
			((IAction) created).run();
			return created;
		}
		if (created instanceof org.eclipse.jface.window.Window) {
			((org.eclipse.jface.window.Window) created).setBlockOnOpen(false);
			((org.eclipse.jface.window.Window) created).open();
			return created;
		}
		throw new IllegalArgumentException(id + " (" + created.getClass().getName() + ") is nothing the host can open"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private IStructuredSelection selection(Object argument) {
		if (argument instanceof IStructuredSelection) {
			return (IStructuredSelection) argument;
		}
		if (argument != null) {
			return new StructuredSelection(argument);
		}
		ISelection selection = getPage().getSelection();
		return selection instanceof IStructuredSelection ? (IStructuredSelection) selection : StructuredSelection.EMPTY;
	}

	/** The element registered with the id at the given point; fails when there is none. */
	static IConfigurationElement find(String point, String id) {
		List<IConfigurationElement> found = new ArrayList<IConfigurationElement>();
		collect(RegistryHost.start().getConfigurationElementsFor(point), id, found);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("Nothing is registered with id " + id + " at " + point); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return found.get(0);
	}

	/** The element with the id and a class: at the workbench's points first, then at any point. */
	static IConfigurationElement find(String id) {
		List<IConfigurationElement> found = new ArrayList<IConfigurationElement>();
		for (String point : WORKBENCH_POINTS) {
			collect(RegistryHost.start().getConfigurationElementsFor(point), id, found);
		}
		for (IExtensionPoint point : RegistryHost.start().getExtensionPoints()) {
			collect(point.getConfigurationElements(), id, found);
		}
		if (found.isEmpty()) {
			throw new IllegalArgumentException("Nothing with a class is registered with id " + id); //$NON-NLS-1$
		}
		return found.get(0);
	}

	private static void collect(IConfigurationElement[] elements, String id, List<IConfigurationElement> found) {
		for (IConfigurationElement element : elements) {
			if (id.equals(element.getAttribute("id")) && element.getAttribute("class") != null) { //$NON-NLS-1$ //$NON-NLS-2$
				found.add(element);
			}
			collect(element.getChildren(), id, found);
		}
	}

	/**
	 * Runs the event loop until the jobs are done and no event is pending any more, as the UI does
	 * between two user actions (at most 20 seconds).
	 */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 10 && System.currentTimeMillis() < end) {
			if (fDisplay.readAndDispatch()) {
				quiet = 0;
			} else if (!Job.getJobManager().isIdle()) {
				quiet = 0;
				sleep();
			} else {
				quiet++;
				sleep();
			}
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Saves what the shell shows as a PNG file. */
	public static void snapshot(Shell shell, File png) {
		Point size = shell.getSize();
		Image image = new Image(shell.getDisplay(), size.x, size.y);
		GC gc = new GC(image);
		shell.print(gc);
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(png.getPath(), SWT.IMAGE_PNG);
		image.dispose();
	}

	/** The newest shell still open, e.g. the last part or dialog opened. */
	public Shell newestShell() {
		Shell newest = null;
		for (Shell shell : fDisplay.getShells()) {
			if (shell.isVisible()) {
				newest = shell;
			}
		}
		return newest;
	}

	/** Starts the Eclipse plug-in object of the class, made but not started (nothing when its jar is absent). */
	private static void startPlugin(String type) throws Exception {
		Class<?> found;
		try {
			found = Class.forName(type, true, RegistryHost.classLoader());
		} catch (ClassNotFoundException e) {
			return;
		}
		org.eclipse.core.runtime.Plugin plugin = (org.eclipse.core.runtime.Plugin) found.getMethod("getDefault").invoke(null); //$NON-NLS-1$
		if (plugin != null && plugin.getBundle() != null) {
			plugin.start(StandIn.of(new JarBundles.NoServices(plugin.getBundle()), org.osgi.framework.BundleContext.class));
		}
	}

	private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
		Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	/**
	 * Starts a search engine for each id (separated by commas) that logs in to the broker of the
	 * repository {@code team.repository.uri} and answers its messages; the broker keeps the engine
	 * sessions in memory, so the engines run in this JVM.
	 */
	private static void startSearchEngines(String ids) throws Exception {
		if (ids == null) {
			return;
		}
		String uri = System.getProperty("team.repository.uri"); //$NON-NLS-1$
		if (uri == null) {
			throw new IllegalArgumentException("search.engines needs team.repository.uri"); //$NON-NLS-1$
		}
		Class<?> type = Class.forName("com.ibm.teamz.supa.engine.SearchEngine", true, RegistryHost.classLoader()); //$NON-NLS-1$
		for (String id : ids.split(",")) { //$NON-NLS-1$
			Object engine = type.getConstructor(String.class, String.class).newInstance(uri, id.trim());
			type.getMethod("start", boolean.class).invoke(engine, Boolean.TRUE); //$NON-NLS-1$
		}
	}

	/** Opens each id given, then runs until every shell is closed (or saves a PNG, see the class comment). */
	public static void main(String[] args) throws Exception {
		if (Boolean.getBoolean("workbench.plugins")) { //$NON-NLS-1$
			// the Eclipse workspace and the parts' plug-in classes first, as the framework starts them
			com.ibm.team.repository.common.internal.registry.WorkspaceHost.start();
		}
		WorkbenchHost host = start();
		startSearchEngines(System.getProperty("search.engines")); //$NON-NLS-1$
		if (Boolean.getBoolean("workbench.earlyStartup")) { //$NON-NLS-1$
			host.earlyStartup();
		}
		for (String id : args) {
			host.open(id);
		}
		String png = System.getProperty("workbench.png"); //$NON-NLS-1$
		if (png != null) {
			host.settle();
			snapshot(host.newestShell(), new File(png));
			return;
		}
		while (host.newestShell() != null) {
			if (!host.fDisplay.readAndDispatch()) {
				host.fDisplay.sleep();
			}
		}
	}
}
