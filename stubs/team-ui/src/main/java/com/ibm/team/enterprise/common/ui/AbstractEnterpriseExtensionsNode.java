// Stand-in for the team platform's UI: a node of the "Enterprise Extensions" domain in the team navigator.
package com.ibm.team.enterprise.common.ui;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;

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
 * in the background through {@link #fetchDeferredChildren}.
 */
public abstract class AbstractEnterpriseExtensionsNode {

	private IProjectAreaHandle fProjectAreaHandle;
	private DomainSubtreeRoot fDomainSubtreeRoot;
	private Object fParent;
	private StructuredViewer fViewer;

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
}
