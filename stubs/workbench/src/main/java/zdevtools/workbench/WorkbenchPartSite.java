// Stand-in for the Eclipse workbench: the site of a part, as the workbench's own PartSite type that page books need.
package zdevtools.workbench;

import java.lang.reflect.Constructor;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.swt.factories.IRendererFactory;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.SubActionBars;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.services.ServiceLocator;
import org.eclipse.ui.internal.services.ServiceLocatorCreator;
import org.eclipse.ui.services.IServiceLocator;

/**
 * The site the host hands to a part. Eclipse code that nests pages in a part (PageSite: every
 * PageBookView such as the Search view, and views that keep a page book of their own) takes the
 * part's site for the workbench's own PartSite and asks it for its e4 context, so the host's site
 * is a PartSite. It is made without PartSite's constructor, which needs the real workbench window
 * and part model, and forwards every call to the host's {@link Site}. Its services come from a
 * context of its own (the part's model; no renderer: context menus stay plain JFace menus) and
 * then from the Site, as before.
 */
final class WorkbenchPartSite extends PartSite implements IViewSite, IEditorSite {

	private Site fSite;
	private IEclipseContext fContext;

	private WorkbenchPartSite() {
		super(null, null, null, null); // never runs: see of(Site)
	}

	static WorkbenchPartSite of(Site site) {
		WorkbenchPartSite made;
		try {
			// allocated as deserialization allocates, running only Object's constructor
			@SuppressWarnings("unchecked")
			Constructor<WorkbenchPartSite> allocate = (Constructor<WorkbenchPartSite>) sun.reflect.ReflectionFactory.getReflectionFactory()
					.newConstructorForSerialization(WorkbenchPartSite.class, Object.class.getDeclaredConstructor());
			made = allocate.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make a part site", e); //$NON-NLS-1$
		}
		made.fSite = site;
		made.fContext = site.getWindowContext().createChild("part site " + site.getId()); //$NON-NLS-1$
		made.model = MBasicFactory.INSTANCE.createPart();
		made.model.setElementId(site.getId());
		made.model.setContext(made.fContext);
		made.fContext.set(MPart.class, made.model);
		made.fContext.set(IRendererFactory.class, StandIn.inert(IRendererFactory.class));
		made.serviceLocator = (ServiceLocator) new ServiceLocatorCreator().createServiceLocator(StandIn.of(site, IServiceLocator.class), null,
				() -> {
				}, made.fContext);
		return made;
	}

	@Override
	public IEclipseContext getContext() {
		return fContext;
	}

	@Override
	public IActionBars getActionBars() {
		return fSite.getActionBars();
	}

	@Override
	public String getId() {
		return fSite.getId();
	}

	@Override
	public String getPluginId() {
		return fSite.getPluginId();
	}

	@Override
	public String getRegisteredName() {
		return fSite.getRegisteredName();
	}

	@Override
	public String getSecondaryId() {
		return fSite.getSecondaryId();
	}

	@Override
	public IWorkbenchPage getPage() {
		return fSite.getPage();
	}

	@Override
	public IWorkbenchPart getPart() {
		return fSite.getPart();
	}

	@Override
	public IWorkbenchWindow getWorkbenchWindow() {
		return fSite.getWorkbenchWindow();
	}

	@Override
	public Shell getShell() {
		return fSite.getShell();
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return fSite.getSelectionProvider();
	}

	@Override
	public void setSelectionProvider(ISelectionProvider provider) {
		fSite.setSelectionProvider(provider);
	}

	@Override
	public IEditorActionBarContributor getActionBarContributor() {
		return fSite.getActionBarContributor();
	}

	@Override
	public IKeyBindingService getKeyBindingService() {
		return fSite.getKeyBindingService();
	}

	@Override
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider) {
		fSite.registerContextMenu(menuManager, selectionProvider);
	}

	@Override
	public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider) {
		fSite.registerContextMenu(menuId, menuManager, selectionProvider);
	}

	@Override
	public void registerContextMenu(MenuManager menuManager, ISelectionProvider selectionProvider, boolean includeEditorInput) {
		fSite.registerContextMenu(menuManager, selectionProvider);
	}

	@Override
	public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider, boolean includeEditorInput) {
		fSite.registerContextMenu(menuId, menuManager, selectionProvider);
	}

	@Override
	public String[] getContextMenuIds() {
		return new String[0];
	}

	/** The host's action bars are the part's own: nothing to switch. */
	@Override
	public void setActionBars(SubActionBars bars) {
	}

	@Override
	public void activateActionBars(boolean forceVisibility) {
	}

	@Override
	public void deactivateActionBars(boolean forceHide) {
	}

	@Override
	public void dispose() {
		serviceLocator.dispose();
		fContext.dispose();
	}

	@Override
	public String toString() {
		return "Site of " + getId(); //$NON-NLS-1$
	}
}
