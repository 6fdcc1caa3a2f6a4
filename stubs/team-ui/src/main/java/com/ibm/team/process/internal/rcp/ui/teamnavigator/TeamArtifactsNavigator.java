// Stand-in for the team platform's UI: the Team Artifacts view that shows the registered navigator domains.
package com.ibm.team.process.internal.rcp.ui.teamnavigator;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.Domain;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryChangeEvent;
import com.ibm.team.process.rcp.ui.teamnavigator.IConnectedProjectAreaRegistryListener;
import com.ibm.team.process.rcp.ui.teamnavigator.IMenuOperationTarget;
import com.ibm.team.process.rcp.ui.teamnavigator.ProjectAreaCategory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.ITreeSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows each connected project area with the subtree of every domain registered at
 * {@link #DOMAINS_POINT} that supports it. The context menu has the groups "jazz.open.group" and
 * "jazz.refactoring.group" for the domains' actions, and Open, Delete and Refresh for the selection.
 */
public class TeamArtifactsNavigator extends ViewPart implements IConnectedProjectAreaRegistryListener {

	public static final String ID = "com.ibm.team.process.rcp.ui.teamArtifactsNavigator"; //$NON-NLS-1$

	public static final String DOMAINS_POINT = "com.ibm.team.process.rcp.ui.teamNavigatorDomains"; //$NON-NLS-1$

	public static final String OPEN = "jazz.open"; //$NON-NLS-1$

	private final List<Domain> fDomains = new ArrayList<Domain>();
	private final ConnectedProjectAreaRegistry fRegistry = ConnectedProjectAreaRegistry.getDefault();
	private TreeViewer fViewer;

	public void createPartControl(Composite parent) {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(DOMAINS_POINT)) {
			try {
				Domain domain = (Domain) element.createExecutableExtension("class"); //$NON-NLS-1$
				domain.init(this, fRegistry);
				fDomains.add(domain);
			} catch (CoreException e) {
				throw new IllegalStateException(e.getStatus().getMessage(), e);
			}
		}
		fViewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		fViewer.setUseHashlookup(true);
		fViewer.setContentProvider(new Content());
		fViewer.setLabelProvider(new Labels());
		fViewer.setComparator(new Order());
		if (fRegistry.getConnectedProjectAreas().length == 0) {
			Connections.restore(fRegistry);
		}
		fViewer.setInput(fRegistry);
		fViewer.addDoubleClickListener(event -> open((IStructuredSelection) event.getSelection()));
		MenuManager menu = new MenuManager("#PopupMenu"); //$NON-NLS-1$
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(this::fillContextMenu);
		fViewer.getControl().setMenu(menu.createContextMenu(fViewer.getControl()));
		getSite().setSelectionProvider(fViewer);
		fRegistry.addListener(this);
	}

	public TreeViewer getViewer() {
		return fViewer;
	}

	/** Fills the context menu for the current selection, as when the user right-clicks. */
	public void fillContextMenu(IMenuManager menu) {
		menu.add(new Separator("jazz.open.group")); //$NON-NLS-1$
		menu.add(new Separator("jazz.refactoring.group")); //$NON-NLS-1$
		menu.add(new Separator("jazz.operations.group")); //$NON-NLS-1$
		menu.add(new Separator(org.eclipse.ui.IWorkbenchActionConstants.MB_ADDITIONS));
		final ITreeSelection selection = (ITreeSelection) fViewer.getSelection();
		if (selection.isEmpty()) {
			return;
		}
		Domain domain = domainOf(selection.getPaths()[0]);
		if (domain != null) {
			domain.contributeContextMenuActions(menu, selection);
		}
		final IMenuOperationTarget target = Adapters.adapt(selection.getFirstElement(), IMenuOperationTarget.class);
		for (final String operation : new String[] { OPEN, IMenuOperationTarget.DELETE }) {
			if (target != null && target.canDoOperation(operation, selection)) {
				String label = target.getLabel(operation);
				menu.appendToGroup("jazz.operations.group", new Action(label != null ? label : OPEN.equals(operation) ? "Open" : "Delete") { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					@Override
					public void run() {
						target.doOperation(operation, getSite(), selection);
					}
				});
			}
		}
		menu.appendToGroup("jazz.operations.group", new Action("Refresh") { //$NON-NLS-1$ //$NON-NLS-2$
			@Override
			public void run() {
				for (TreePath path : selection.getPaths()) {
					Domain owner = domainOf(path);
					if (owner == null || !owner.refresh(path.getLastSegment())) {
						fViewer.refresh(path.getLastSegment());
					}
				}
			}
		});
	}

	/** Opens the selection: through its operation target, else through its domain. */
	public void open(IStructuredSelection selection) {
		if (selection.isEmpty()) {
			return;
		}
		IMenuOperationTarget target = Adapters.adapt(selection.getFirstElement(), IMenuOperationTarget.class);
		if (target != null && target.canDoOperation(OPEN, selection)) {
			target.doOperation(OPEN, getSite(), selection);
			return;
		}
		Domain domain = domainOf(((ITreeSelection) selection).getPaths()[0]);
		if (domain != null && !domain.open(getSite(), selection)) {
			fViewer.setExpandedState(selection.getFirstElement(), !fViewer.getExpandedState(selection.getFirstElement()));
		}
	}

	/** Children in the order their parent node's sorter, else their domain's sorter, gives. */
	@SuppressWarnings("deprecation")
	private static final class Order extends org.eclipse.jface.viewers.TreePathViewerSorter {
		@Override
		public int compare(Viewer viewer, TreePath parentPath, Object e1, Object e2) {
			Object parent = parentPath == null ? null : parentPath.getLastSegment();
			org.eclipse.jface.viewers.ViewerSorter sorter = parent instanceof com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode
					? ((com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode) parent).getSorter() : null;
			if (sorter == null && parentPath != null) {
				Domain domain = domainOf(parentPath.createChildPath(e1));
				sorter = domain == null ? null : domain.getSorter();
			}
			return sorter == null ? 0 : sorter.compare(viewer, e1, e2);
		}
	}

	private static Domain domainOf(TreePath path) {
		return path.getSegmentCount() > 1 && path.getSegment(1) instanceof DomainSubtreeRoot ? ((DomainSubtreeRoot) path.getSegment(1)).getDomain() : null;
	}

	public void connectedProjectAreaRegistryChanged(IConnectedProjectAreaRegistryChangeEvent changeEvent) {
		Display.getDefault().asyncExec(() -> {
			if (!fViewer.getControl().isDisposed()) {
				fViewer.refresh();
			}
		});
	}

	public void setFocus() {
		fViewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		fRegistry.removeListener(this);
		for (Domain domain : fDomains) {
			domain.dispose();
		}
		super.dispose();
	}

	/** Project areas at the top, then one subtree per domain; below that each domain's own content. */
	private final class Content implements ITreePathContentProvider {

		public Object[] getElements(Object input) {
			IProjectAreaHandle[] projectAreas = fRegistry.getConnectedProjectAreas();
			Object[] categories = new Object[projectAreas.length];
			for (int i = 0; i < projectAreas.length; i++) {
				categories[i] = new ProjectAreaCategory(projectAreas[i]);
			}
			return categories;
		}

		public Object[] getChildren(TreePath parentPath) {
			if (parentPath.getSegmentCount() == 1) {
				ProjectAreaCategory category = (ProjectAreaCategory) parentPath.getFirstSegment();
				List<DomainSubtreeRoot> roots = new ArrayList<DomainSubtreeRoot>();
				for (Domain domain : fDomains) {
					if (domain.supportsCategory(category)) {
						roots.add(new DomainSubtreeRoot(domain, category.getElement()));
					}
				}
				return roots.toArray();
			}
			Object[] children = domainOf(parentPath).getContentProvider().getChildren(parentPath);
			return children != null ? children : new Object[0];
		}

		public boolean hasChildren(TreePath path) {
			return path.getSegmentCount() == 1 || domainOf(path).getContentProvider().hasChildren(path);
		}

		public TreePath[] getParents(Object element) {
			return new TreePath[0];
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			for (Domain domain : fDomains) {
				domain.getContentProvider().inputChanged(viewer, oldInput, newInput);
			}
		}

		public void dispose() {
		}
	}

	private static final class Labels extends LabelProvider implements ITreePathLabelProvider {

		public void updateLabel(ViewerLabel label, TreePath path) {
			if (path.getSegmentCount() == 1) {
				label.setText(((ProjectAreaCategory) path.getFirstSegment()).getLabel());
			} else {
				domainOf(path).getLabelProvider().updateLabel(label, path);
			}
		}
	}
}
