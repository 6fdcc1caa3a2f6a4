// Stand-in for the Eclipse workbench: the site of an editor or view opened by the example host.
package zdevtools.workbench;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.INestableKeyBindingService;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.services.IServiceLocatorCreator;
import org.eclipse.ui.internal.services.ServiceLocatorCreator;

/**
 * The site of one opened part: its page and window, its own shell, its selection provider, action
 * bars (real JFace managers) and services. Command and key-binding services do nothing here. The
 * part gets it as a {@link WorkbenchPartSite}.
 */
final class Site {

	/** What the part gets as its site (an editor site and a view site). */
	final IWorkbenchPartSite proxy;

	private final Page fPage;
	private final IConfigurationElement fElement;
	private final IEditorActionBarContributor fContributor;
	private final IActionBars fActionBars = StandIn.of(new ActionBars(), IActionBars.class);
	IWorkbenchPart fPart;
	Shell fShell;
	private ISelectionProvider fSelectionProvider;

	Site(Page page, IConfigurationElement element, IEditorActionBarContributor contributor) {
		fPage = page;
		fElement = element;
		fContributor = contributor;
		proxy = WorkbenchPartSite.of(this);
	}

	public IWorkbenchPage getPage() {
		return fPage.proxy;
	}

	IEclipseContext getWindowContext() {
		return fPage.fWindow.fContext;
	}

	public IWorkbenchWindow getWorkbenchWindow() {
		return fPage.fWindow.proxy;
	}

	public Shell getShell() {
		return fShell != null ? fShell : fPage.fWindow.getShell();
	}

	public IWorkbenchPart getPart() {
		return fPart;
	}

	public String getId() {
		return fElement.getAttribute("id"); //$NON-NLS-1$
	}

	public String getPluginId() {
		return fElement.getNamespaceIdentifier();
	}

	public String getRegisteredName() {
		return fElement.getAttribute("name"); //$NON-NLS-1$
	}

	public String getSecondaryId() {
		return null;
	}

	public ISelectionProvider getSelectionProvider() {
		return fSelectionProvider;
	}

	public void setSelectionProvider(ISelectionProvider provider) {
		fSelectionProvider = provider;
	}

	public IEditorActionBarContributor getActionBarContributor() {
		return fContributor;
	}

	public IActionBars getActionBars() {
		return fActionBars;
	}

	public IKeyBindingService getKeyBindingService() {
		return StandIn.inert(INestableKeyBindingService.class);
	}

	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider) {
	}

	public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider) {
	}

	public Object getService(Class<?> api) {
		if (api == IPartService.class || api == IWorkbenchPage.class) {
			return fPage.proxy;
		}
		if (api == IServiceLocatorCreator.class) {
			return new ServiceLocatorCreator();
		}
		if (api == IHandlerService.class || api == IContextService.class) {
			return StandIn.inert(api);
		}
		return null;
	}

	public boolean hasService(Class<?> api) {
		return getService(api) != null;
	}

	public Object getAdapter(Class<?> adapter) {
		return null;
	}

	/**
	 * The part's action bars, with JFace's own managers. A view's tool bar is shown above it (see
	 * Page) and follows each update, e.g. of a page book's page contributing to its view. The
	 * parts' icons are blank placeholders here, so an item whose icon shows nothing and that has no
	 * text shows its tool tip.
	 */
	final class ActionBars {

		private final MenuManager fMenu = new MenuManager();
		private final ToolBarManager fToolBar = new ToolBarManager(SWT.FLAT | SWT.RIGHT | SWT.WRAP) {
			@Override
			public void update(boolean force) {
				super.update(force);
				if (getControl() != null && !getControl().isDisposed()) {
					for (ToolItem item : getControl().getItems()) {
						if (item.getText().isEmpty() && item.getToolTipText() != null && blank(item.getImage())) {
							item.setText(item.getToolTipText());
						}
					}
					getControl().getParent().layout(true);
				}
			}

			/** Not JFace's, which packs the tool bar's parent: the shell, here. */
			@Override
			protected void relayout(ToolBar layoutBar, int oldCount, int newCount) {
			}
		};
		private final StatusLineManager fStatusLine = new StatusLineManager();
		private final Map<String, IAction> fHandlers = new HashMap<String, IAction>();

		public MenuManager getMenuManager() {
			return fMenu;
		}

		public ToolBarManager getToolBarManager() {
			return fToolBar;
		}

		public StatusLineManager getStatusLineManager() {
			return fStatusLine;
		}

		public void setGlobalActionHandler(String actionId, IAction handler) {
			fHandlers.put(actionId, handler);
		}

		public IAction getGlobalActionHandler(String actionId) {
			return fHandlers.get(actionId);
		}

		public void clearGlobalActionHandlers() {
			fHandlers.clear();
		}

		private boolean blank(Image image) {
			ImageData data = image == null ? null : image.getImageData();
			for (int i = 0; data != null && i < data.width * data.height; i++) {
				if (data.getAlpha(i % data.width, i / data.width) != 0 && data.getPixel(i % data.width, i / data.width) != data.transparentPixel) {
					return false;
				}
			}
			return true;
		}

		public void updateActionBars() {
			fToolBar.update(false);
		}

		public Object getServiceLocator() {
			return proxy;
		}
	}
}
