// Stand-in for the Eclipse workbench: the page of the example host, which shows each part in a Shell of its own.
package zdevtools.workbench;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Opens the editors and views registered at org.eclipse.ui.editors and org.eclipse.ui.views, each
 * in a Shell of its own; closing the shell closes the part. An editor already open on an equal
 * input is brought to the front instead of opened again; Ctrl+S in its shell saves it, as the
 * workbench's Save does. A view's tool bar is shown above the view, as the workbench shows it.
 */
final class Page {

	final IWorkbenchPage proxy = StandIn.of(this, IWorkbenchPage.class);
	final Window fWindow;
	private final List<Site> fParts = new ArrayList<Site>();
	private final List<IPartListener> fPartListeners = new CopyOnWriteArrayList<IPartListener>();
	private final List<org.eclipse.ui.IPartListener2> fPartListeners2 = new CopyOnWriteArrayList<org.eclipse.ui.IPartListener2>();
	private IWorkbenchPart fActive;

	Page(Window window) {
		fWindow = window;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return fWindow.proxy;
	}

	public IEditorPart openEditor(IEditorInput input, String editorId) throws PartInitException {
		return openEditor(input, editorId, true);
	}

	/**
	 * The activate flag is ignored: a found or newly opened editor is always activated and
	 * focused, whereas the Eclipse workbench opens the editor without activating it when the flag
	 * is false.
	 */
	public IEditorPart openEditor(IEditorInput input, String editorId, boolean activate) throws PartInitException {
		for (Site site : fParts) {
			if (site.fPart instanceof IEditorPart && editorId.equals(site.getId()) && input.equals(((IEditorPart) site.fPart).getEditorInput())) {
				activate(site);
				return (IEditorPart) site.fPart;
			}
		}
		IConfigurationElement element = WorkbenchHost.find("org.eclipse.ui.editors", editorId); //$NON-NLS-1$
		IEditorPart editor = (IEditorPart) create(element, "class"); //$NON-NLS-1$
		IEditorActionBarContributor contributor = element.getAttribute("contributorClass") != null //$NON-NLS-1$
				? (IEditorActionBarContributor) create(element, "contributorClass") : null; //$NON-NLS-1$
		Site site = new Site(this, element, contributor);
		if (contributor != null) {
			contributor.init(site.getActionBars(), proxy);
		}
		editor.init((IEditorSite) site.proxy, input);
		show(site, editor);
		return editor;
	}

	public IViewPart showView(String viewId) throws PartInitException {
		IViewPart open = findView(viewId);
		// An already open view is returned as it is, without being activated or focused, unlike
		// the Eclipse workbench, whose showView also gives the view focus.
		if (open != null) {
			return open;
		}
		IConfigurationElement element = WorkbenchHost.find("org.eclipse.ui.views", viewId); //$NON-NLS-1$
		IViewPart view = (IViewPart) create(element, "class"); //$NON-NLS-1$
		Site site = new Site(this, element, null);
		// as the workbench starts a view: with its saved state (none here)
		view.init((IViewSite) site.proxy, null);
		show(site, view);
		return view;
	}

	public IViewPart findView(String viewId) {
		for (Site site : fParts) {
			if (site.fPart instanceof IViewPart && viewId.equals(site.getId())) {
				return (IViewPart) site.fPart;
			}
		}
		return null;
	}

	/** Shows the view; the host opens one view per id, so the secondary id and the mode make no difference. */
	public IViewPart showView(String viewId, String secondaryId, int mode) throws PartInitException {
		return showView(viewId);
	}

	public org.eclipse.ui.IViewReference findViewReference(String viewId) {
		IViewPart view = findView(viewId);
		return view == null ? null : reference(view);
	}

	public org.eclipse.ui.IViewReference[] getViewReferences() {
		List<org.eclipse.ui.IViewReference> references = new ArrayList<org.eclipse.ui.IViewReference>();
		for (Site site : fParts) {
			if (site.fPart instanceof IViewPart) {
				references.add(reference((IViewPart) site.fPart));
			}
		}
		return references.toArray(new org.eclipse.ui.IViewReference[references.size()]);
	}

	public org.eclipse.ui.IEditorReference[] getEditorReferences() {
		List<org.eclipse.ui.IEditorReference> references = new ArrayList<org.eclipse.ui.IEditorReference>();
		for (Site site : fParts) {
			if (site.fPart instanceof IEditorPart) {
				references.add((org.eclipse.ui.IEditorReference) reference(site.fPart));
			}
		}
		return references.toArray(new org.eclipse.ui.IEditorReference[references.size()]);
	}

	/** The host keeps no history of the places the user went to (back/forward). */
	public org.eclipse.ui.INavigationHistory getNavigationHistory() {
		return StandIn.inert(org.eclipse.ui.INavigationHistory.class);
	}

	/** An open part is visible: each has a shell of its own. */
	public boolean isPartVisible(IWorkbenchPart part) {
		return siteOf(part) != null;
	}

	private org.eclipse.ui.IViewReference reference(IViewPart view) {
		return StandIn.of(new ViewReference(view), org.eclipse.ui.IViewReference.class);
	}

	/** The reference of an open view or editor. */
	private org.eclipse.ui.IWorkbenchPartReference reference(IWorkbenchPart part) {
		return part instanceof IViewPart ? reference((IViewPart) part)
				: StandIn.of(new ViewReference(part), org.eclipse.ui.IEditorReference.class);
	}

	/** The reference of an open view (or editor). */
	final class ViewReference {

		private final IWorkbenchPart fView;

		ViewReference(IWorkbenchPart view) {
			fView = view;
		}

		public IEditorPart getEditor(boolean restore) {
			return (IEditorPart) fView;
		}

		public IEditorInput getEditorInput() {
			return ((IEditorPart) fView).getEditorInput();
		}

		public String getId() {
			return fView.getSite().getId();
		}

		public String getSecondaryId() {
			return null;
		}

		public IViewPart getView(boolean restore) {
			return (IViewPart) fView;
		}

		public IWorkbenchPart getPart(boolean restore) {
			return fView;
		}

		public IWorkbenchPage getPage() {
			return proxy;
		}

		/**
		 * Answers the part's title, whereas Eclipse part references answer the part's name, which
		 * can differ from its title.
		 */
		public String getPartName() {
			return fView.getTitle();
		}

		public String getTitle() {
			return fView.getTitle();
		}
	}

	public IEditorPart findEditor(IEditorInput input) {
		for (Site site : fParts) {
			if (site.fPart instanceof IEditorPart && input.equals(((IEditorPart) site.fPart).getEditorInput())) {
				return (IEditorPart) site.fPart;
			}
		}
		return null;
	}

	/**
	 * Gives null while a view is the active part, unlike the Eclipse workbench, which still
	 * answers the most recently active editor then.
	 */
	public IEditorPart getActiveEditor() {
		return fActive instanceof IEditorPart ? (IEditorPart) fActive : null;
	}

	public IWorkbenchPart getActivePart() {
		return fActive;
	}

	public ISelection getSelection() {
		Site site = siteOf(fActive);
		return site != null && site.getSelectionProvider() != null ? site.getSelectionProvider().getSelection() : StructuredSelection.EMPTY;
	}

	/** Saves a dirty editor; the save runs outside the UI thread while the UI keeps running. */
	public boolean saveEditor(final IEditorPart editor, boolean confirm) {
		// The confirm argument is ignored, so a dirty editor is saved without asking, while the
		// Eclipse workbench asks the user first when confirm is true.
		if (!editor.isDirty()) {
			return true;
		}
		try {
			fWindow.run(true, false, monitor -> editor.doSave(monitor));
			return true;
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		} catch (InterruptedException e) {
			return false;
		}
	}

	public boolean closeEditor(IEditorPart editor, boolean save) {
		// With save set, a dirty editor is saved at once, without the prompt the Eclipse workbench
		// gives the user before closing.
		if (save && !saveEditor(editor, false)) {
			return false;
		}
		Site site = siteOf(editor);
		if (site != null) {
			site.fShell.dispose();
		}
		return true;
	}

	public void hideView(IViewPart view) {
		Site site = siteOf(view);
		if (site != null) {
			site.fShell.dispose();
		}
	}

	public void activate(IWorkbenchPart part) {
		Site site = siteOf(part);
		if (site != null) {
			activate(site);
		}
	}

	public void addPartListener(IPartListener listener) {
		fPartListeners.add(listener);
	}

	public void removePartListener(IPartListener listener) {
		fPartListeners.remove(listener);
	}

	/** Part listeners with references (e.g. of page-book views): told of the same events. */
	public void addPartListener(org.eclipse.ui.IPartListener2 listener) {
		fPartListeners2.add(listener);
	}

	public void removePartListener(org.eclipse.ui.IPartListener2 listener) {
		fPartListeners2.remove(listener);
	}

	private void show(final Site site, final IWorkbenchPart part) {
		final Shell shell = new Shell(fWindow.getShell(), SWT.SHELL_TRIM);
		site.fShell = shell;
		site.fPart = part;
		ToolBarManager toolBar = (ToolBarManager) site.getActionBars().getToolBarManager();
		shell.setLayout(part instanceof IViewPart ? new ViewLayout(toolBar) : new FillLayout());
		shell.setText(part.getTitle());
		part.createPartControl(shell);
		if (part instanceof IViewPart) {
			toolBar.createControl(shell);
		}
		part.addPropertyListener((source, property) -> {
			if (property == IWorkbenchPart.PROP_TITLE && !shell.isDisposed()) {
				shell.setText(part.getTitle());
			}
		});
		shell.addDisposeListener(event -> closed(site));
		if (part instanceof IEditorPart) {
			Listener save = event -> {
				if (event.widget instanceof Control && ((Control) event.widget).getShell() == shell && (event.stateMask & SWT.MOD1) != 0 && event.keyCode == 's') {
					saveEditor((IEditorPart) part, false);
				}
			};
			shell.getDisplay().addFilter(SWT.KeyDown, save);
			shell.addDisposeListener(event -> event.display.removeFilter(SWT.KeyDown, save));
		}
		// wide enough for the view's tool bar as the view made it (later items that do not fit go to its overflow menu)
		shell.setSize(Math.max(800, toolBar.getControl() != null ? shell.computeTrim(0, 0, toolBar.getControl().computeSize(SWT.DEFAULT, SWT.DEFAULT).x, 0).width : 0), 600);
		fParts.add(site);
		shell.open();
		for (IPartListener listener : fPartListeners) {
			listener.partOpened(part);
		}
		for (org.eclipse.ui.IPartListener2 listener : fPartListeners2) {
			listener.partOpened(reference(part));
		}
		activate(site);
	}

	private void activate(Site site) {
		fActive = site.fPart;
		site.fShell.setActive();
		site.fPart.setFocus();
		for (IPartListener listener : fPartListeners) {
			listener.partActivated(site.fPart);
		}
		for (org.eclipse.ui.IPartListener2 listener : fPartListeners2) {
			listener.partActivated(reference(site.fPart));
		}
	}

	private void closed(Site site) {
		fParts.remove(site);
		if (fActive == site.fPart) {
			// The last opened part becomes active without its shell being activated or
			// partActivated being sent, unlike the Eclipse workbench, which activates the next
			// part and tells its listeners.
			fActive = fParts.isEmpty() ? null : fParts.get(fParts.size() - 1).fPart;
		}
		for (IPartListener listener : fPartListeners) {
			listener.partClosed(site.fPart);
		}
		for (org.eclipse.ui.IPartListener2 listener : fPartListeners2) {
			listener.partClosed(reference(site.fPart));
		}
		site.fPart.dispose();
		if (site.getActionBarContributor() != null) {
			site.getActionBarContributor().dispose();
		}
	}

	private Site siteOf(IWorkbenchPart part) {
		for (Site site : fParts) {
			if (site.fPart == part) {
				return site;
			}
		}
		return null;
	}

	/**
	 * Lays a view's tool bar across the top of its shell (none while it is empty) and the view's
	 * controls below it, side by side as FillLayout lays them.
	 */
	private static final class ViewLayout extends Layout {

		private final ToolBarManager fToolBar;

		ViewLayout(ToolBarManager toolBar) {
			fToolBar = toolBar;
		}

		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			Point size = new Point(0, 0);
			List<Control> parts = parts(composite);
			for (Control part : parts) {
				Point own = part.computeSize(SWT.DEFAULT, SWT.DEFAULT, flushCache);
				size.x = Math.max(size.x, own.x);
				size.y = Math.max(size.y, own.y);
			}
			size.x *= parts.size();
			size.y += top(size.x, flushCache);
			return size;
		}

		@Override
		protected void layout(Composite composite, boolean flushCache) {
			Rectangle area = composite.getClientArea();
			int top = top(area.width, flushCache);
			if (fToolBar.getControl() != null) {
				fToolBar.getControl().setVisible(top > 0);
				fToolBar.getControl().setBounds(area.x, area.y, area.width, top);
			}
			List<Control> parts = parts(composite);
			for (int i = 0; i < parts.size(); i++) {
				int x = area.width * i / parts.size();
				parts.get(i).setBounds(area.x + x, area.y + top, area.width * (i + 1) / parts.size() - x, area.height - top);
			}
		}

		private int top(int width, boolean flushCache) {
			ToolBar toolBar = fToolBar.getControl();
			return toolBar == null || toolBar.getItemCount() == 0 ? 0 : toolBar.computeSize(width, SWT.DEFAULT, flushCache).y;
		}

		private List<Control> parts(Composite composite) {
			List<Control> parts = new ArrayList<Control>(Arrays.asList(composite.getChildren()));
			parts.remove(fToolBar.getControl());
			return parts;
		}
	}

	private static Object create(IConfigurationElement element, String attribute) throws PartInitException {
		try {
			return element.createExecutableExtension(attribute);
		} catch (CoreException e) {
			throw new PartInitException(e.getStatus());
		}
	}
}
