// Stand-in for the team platform's UI: the "Enterprise Extensions" domain of the team navigator.
package com.ibm.team.enterprise.internal.common.ui;

import com.ibm.team.enterprise.common.ui.AbstractEnterpriseExtensionsNode;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.Category;
import com.ibm.team.process.rcp.ui.teamnavigator.Domain;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.process.rcp.ui.teamnavigator.ProjectAreaCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.progress.DeferredTreeContentManager;
import org.eclipse.ui.progress.IDeferredWorkbenchAdapter;
import org.eclipse.ui.progress.IElementCollector;
import org.eclipse.ui.progress.PendingUpdateAdapter;

/**
 * Shows, under each project area, the nodes registered at
 * {@code com.ibm.team.enterprise.common.ui.enterpriseExtensionsNodes}; the children of a node are
 * fetched in the background.
 */
public class EnterpriseExtensionsDomain extends Domain {

	public static final String NODES_POINT = "com.ibm.team.enterprise.common.ui.enterpriseExtensionsNodes"; //$NON-NLS-1$

	private final Map<DomainSubtreeRoot, List<AbstractEnterpriseExtensionsNode>> fNodes = new HashMap<DomainSubtreeRoot, List<AbstractEnterpriseExtensionsNode>>();
	private AbstractTreeViewer fViewer;
	private DeferredTreeContentManager fDeferred;
	private ContentProvider fContentProvider;
	private Labels fLabelProvider;

	public ITreePathContentProvider getContentProvider() {
		if (fContentProvider == null) {
			fContentProvider = new ContentProvider();
		}
		return fContentProvider;
	}

	public ITreePathLabelProvider getLabelProvider() {
		if (fLabelProvider == null) {
			fLabelProvider = new Labels();
		}
		return fLabelProvider;
	}

	public Object getRoot() {
		return this;
	}

	public boolean supportsCategory(Category category) {
		return category instanceof ProjectAreaCategory;
	}

	public boolean contains(Object element) {
		return element instanceof AbstractEnterpriseExtensionsNode;
	}

	@Override
	public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
		Object first = selection.getFirstElement();
		return first instanceof AbstractEnterpriseExtensionsNode && ((AbstractEnterpriseExtensionsNode) first).open(site, selection);
	}

	@Override
	public boolean refresh(Object element) {
		return element instanceof AbstractEnterpriseExtensionsNode && ((AbstractEnterpriseExtensionsNode) element).refresh();
	}

	@Override
	public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
		Object first = selection.getFirstElement();
		if (first instanceof AbstractEnterpriseExtensionsNode) {
			((AbstractEnterpriseExtensionsNode) first).contributeContextMenuActions(manager, selection);
		}
	}

	/** The registered top nodes for one project area, made on first use. */
	synchronized List<AbstractEnterpriseExtensionsNode> nodes(DomainSubtreeRoot root) {
		List<AbstractEnterpriseExtensionsNode> nodes = fNodes.get(root);
		if (nodes == null) {
			nodes = new ArrayList<AbstractEnterpriseExtensionsNode>();
			for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(NODES_POINT)) {
				try {
					AbstractEnterpriseExtensionsNode node = (AbstractEnterpriseExtensionsNode) element.createExecutableExtension("class"); //$NON-NLS-1$
					node.setProjectAreaHandle((IProjectAreaHandle) root.getCategoryElement());
					node.setDomainSubtreeRoot(root);
					node.setParent(root);
					node.setViewer(fViewer);
					node.setId(element.getAttribute("id")); //$NON-NLS-1$
					node.setPathId(element.getAttribute("pathId")); //$NON-NLS-1$
					nodes.add(node);
				} catch (CoreException e) {
					throw new IllegalStateException(e.getStatus().getMessage(), e);
				}
			}
			for (AbstractEnterpriseExtensionsNode node : nodes) {
				AbstractEnterpriseExtensionsNode parent = byPath(nodes, parentPath(node));
				if (parent != null) {
					node.setParent(parent);
				}
			}
			fNodes.put(root, nodes);
		}
		return nodes;
	}

	/** The visible registered nodes shown under the parent (the subtree root or a registered node). */
	List<AbstractEnterpriseExtensionsNode> children(DomainSubtreeRoot root, Object parent) {
		List<AbstractEnterpriseExtensionsNode> children = new ArrayList<AbstractEnterpriseExtensionsNode>();
		for (AbstractEnterpriseExtensionsNode node : nodes(root)) {
			if (node.getParent() == parent && node.isVisible()) {
				children.add(node);
			}
		}
		return children;
	}

	private static String parentPath(AbstractEnterpriseExtensionsNode node) {
		String path = node.getPathId();
		return path == null || path.lastIndexOf('/') < 0 ? null : path.substring(0, path.lastIndexOf('/'));
	}

	private static AbstractEnterpriseExtensionsNode byPath(List<AbstractEnterpriseExtensionsNode> nodes, String path) {
		for (AbstractEnterpriseExtensionsNode node : nodes) {
			if (path != null && path.equals(node.getPathId())) {
				return node;
			}
		}
		return null;
	}

	private final class ContentProvider implements ITreePathContentProvider {

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			fViewer = (AbstractTreeViewer) viewer;
			if (fDeferred == null) {
				fDeferred = new DeferredTreeContentManager(fViewer, getWorkbenchPart().getSite()) {
					@Override
					protected IDeferredWorkbenchAdapter getAdapter(Object element) {
						Object last = element instanceof TreePath ? ((TreePath) element).getLastSegment() : element;
						return last instanceof AbstractEnterpriseExtensionsNode ? new NodeFetch((AbstractEnterpriseExtensionsNode) last) : null;
					}
				};
			}
		}

		public Object[] getElements(Object inputElement) {
			return new Object[0];
		}

		public Object[] getChildren(TreePath parentPath) {
			Object last = parentPath.getLastSegment();
			if (last instanceof DomainSubtreeRoot) {
				return children((DomainSubtreeRoot) last, last).toArray();
			}
			List<Object> children = new ArrayList<Object>();
			if (last instanceof AbstractEnterpriseExtensionsNode) {
				AbstractEnterpriseExtensionsNode node = (AbstractEnterpriseExtensionsNode) last;
				if (node.getDomainSubtreeRoot() != null) {
					children.addAll(children(node.getDomainSubtreeRoot(), node));
				}
				if (node.hasChildren()) {
					Object[] fetched = fDeferred.getChildren(parentPath);
					if (fetched != null) {
						children.addAll(java.util.Arrays.asList(fetched));
					}
				}
			}
			return children.toArray();
		}

		public boolean hasChildren(TreePath path) {
			Object last = path.getLastSegment();
			if (!(last instanceof AbstractEnterpriseExtensionsNode)) {
				return last instanceof DomainSubtreeRoot;
			}
			AbstractEnterpriseExtensionsNode node = (AbstractEnterpriseExtensionsNode) last;
			return node.hasChildren() || node.getDomainSubtreeRoot() != null && !children(node.getDomainSubtreeRoot(), node).isEmpty();
		}

		public TreePath[] getParents(Object element) {
			return new TreePath[0];
		}

		public void dispose() {
		}
	}

	/** Lets the deferred content manager fetch a node's children through the node. */
	private static final class NodeFetch implements IDeferredWorkbenchAdapter {

		private final AbstractEnterpriseExtensionsNode fNode;

		NodeFetch(AbstractEnterpriseExtensionsNode node) {
			fNode = node;
		}

		public void fetchDeferredChildren(Object object, IElementCollector collector, IProgressMonitor monitor) {
			fNode.fetchDeferredChildren(collector, monitor);
		}

		public boolean isContainer() {
			return true;
		}

		public ISchedulingRule getRule(Object object) {
			return null;
		}

		public Object[] getChildren(Object o) {
			return new Object[0];
		}

		public ImageDescriptor getImageDescriptor(Object object) {
			return null;
		}

		public String getLabel(Object o) {
			return fNode.getLabel();
		}

		public Object getParent(Object o) {
			return fNode.getParent();
		}
	}

	private static final class Labels extends LabelProvider implements ITreePathLabelProvider {

		public void updateLabel(ViewerLabel label, TreePath elementPath) {
			Object element = elementPath.getLastSegment();
			if (element instanceof DomainSubtreeRoot) {
				label.setText("Enterprise Extensions"); //$NON-NLS-1$
			} else if (element instanceof AbstractEnterpriseExtensionsNode) {
				label.setText(((AbstractEnterpriseExtensionsNode) element).getLabel());
				label.setImage(((AbstractEnterpriseExtensionsNode) element).getIcon());
			} else if (element instanceof PendingUpdateAdapter) {
				label.setText(((PendingUpdateAdapter) element).getLabel(element));
			} else {
				label.setText(String.valueOf(element));
			}
		}
	}
}
