// Stand-in for the team platform's UI: a node of the "Enterprise Extensions" domain in the team navigator.
package com.ibm.team.enterprise.common.ui;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.progress.IElementCollector;

/**
 * Top nodes are registered at the extension point
 * {@code com.ibm.team.enterprise.common.ui.enterpriseExtensionsNodes} (element {@code node},
 * attribute {@code class}); the domain makes one per project area. Nodes with children fetch them
 * in the background through {@link #fetchDeferredChildren}. A registered node may also name an
 * {@code id} and a {@code pathId} ("Parent/Child"): a node whose path has a parent is shown under
 * the registered node of that path. Nodes that are not {@link #isVisible() visible} are not shown.
 */
public abstract class AbstractEnterpriseExtensionsNode {

	private IProjectAreaHandle fProjectAreaHandle;
	private DomainSubtreeRoot fDomainSubtreeRoot;
	private Object fParent;
	private StructuredViewer fViewer;
	private String fId;
	private String fPathId;

	public abstract String getLabel();

	public abstract Image getIcon();

	public boolean hasChildren() {
		return false;
	}

	/** Adds the children to the collector; the default node has none. */
	public void fetchDeferredChildren(IElementCollector collector, IProgressMonitor monitor) {
		collector.done();
	}

	public void contributeContextMenuActions(IMenuManager menu, IStructuredSelection selection) {
	}

	/** Opens the selection; false when the node does not handle it. */
	public boolean open(IWorkbenchPartSite partSite, IStructuredSelection selection) {
		return false;
	}

	/** Refreshes the node; false when nothing was scheduled. */
	public boolean refresh() {
		return false;
	}

	public IProjectAreaHandle getProjectAreaHandle() {
		return fProjectAreaHandle;
	}

	public void setProjectAreaHandle(IProjectAreaHandle projectAreaHandle) {
		fProjectAreaHandle = projectAreaHandle;
	}

	public DomainSubtreeRoot getDomainSubtreeRoot() {
		return fDomainSubtreeRoot;
	}

	public void setDomainSubtreeRoot(DomainSubtreeRoot domainSubtreeRoot) {
		fDomainSubtreeRoot = domainSubtreeRoot;
	}

	public Object getParent() {
		return fParent;
	}

	public void setParent(Object parent) {
		fParent = parent;
	}

	/** The navigator's viewer; a child node answers its parent's. */
	public StructuredViewer getViewer() {
		if (fViewer == null && fParent instanceof AbstractEnterpriseExtensionsNode) {
			return ((AbstractEnterpriseExtensionsNode) fParent).getViewer();
		}
		return fViewer;
	}

	public void setViewer(StructuredViewer viewer) {
		fViewer = viewer;
	}

	/** Keeps the viewer when it is a structured one (the navigator's tree), else none. */
	public void setViewer(Viewer viewer) {
		fViewer = viewer instanceof StructuredViewer ? (StructuredViewer) viewer : null;
	}

	public String getId() {
		return fId;
	}

	public void setId(String id) {
		fId = id;
	}

	/** The node's path among the domain's nodes, e.g. "Parent/Child"; may be null. */
	public String getPathId() {
		return fPathId;
	}

	public void setPathId(String pathId) {
		fPathId = pathId;
	}

	/** The ids of the process operations the node stands for; none by default. */
	protected String[] getOperationIds() {
		return new String[0];
	}

	/** The order of the node's children; null keeps the order they are fetched in. */
	@SuppressWarnings("deprecation")
	public org.eclipse.jface.viewers.ViewerSorter getSorter() {
		return null;
	}

	/** Whether the domain shows the node; true by default. */
	public boolean isVisible() {
		return true;
	}

	/** The repository of the node's project area. */
	public ITeamRepository getTeamRepository() {
		return (ITeamRepository) getProjectAreaHandle().getOrigin();
	}
}
