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
import org.eclipse.swt.widgets.Shell;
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

	/** The part's action bars, with JFace's own managers. */
	final class ActionBars {

		private final MenuManager fMenu = new MenuManager();
		private final ToolBarManager fToolBar = new ToolBarManager();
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

		public void updateActionBars() {
		}

		public Object getServiceLocator() {
			return proxy;
		}
	}
}
