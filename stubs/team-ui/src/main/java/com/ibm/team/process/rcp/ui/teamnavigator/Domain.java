// Stand-in for the team platform's UI: a domain contributed to the team navigator.
package com.ibm.team.process.rcp.ui.teamnavigator;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreePathContentProvider;
import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * A domain shows its own subtree (a {@link DomainSubtreeRoot}) under each category it supports.
 * Domains are registered at the extension point
 * {@code com.ibm.team.process.rcp.ui.teamNavigatorDomains} (element {@code domain}, attribute
 * {@code class}); the navigator calls {@link #init} before asking for the providers.
 */
public abstract class Domain {

	private IWorkbenchPart fWorkbenchPart;
	private IConnectedProjectAreaRegistry fRegistry;

	public void init(IWorkbenchPart part, IConnectedProjectAreaRegistry registry) {
		fWorkbenchPart = part;
		fRegistry = registry;
	}

	public IWorkbenchPart getWorkbenchPart() {
		return fWorkbenchPart;
	}

	public IConnectedProjectAreaRegistry getConnectedProjectAreaRegistry() {
		return fRegistry;
	}

	public abstract ITreePathContentProvider getContentProvider();

	public abstract ITreePathLabelProvider getLabelProvider();

	public abstract Object getRoot();

	/** The order of the domain's elements; null keeps the order the content provider gives. */
	@SuppressWarnings("deprecation")
	public ViewerSorter getSorter() {
		return null;
	}

	public abstract boolean supportsCategory(Category category);

	public abstract boolean contains(Object element);

	/** Opens the selected elements; false when the domain does not handle them. */
	public boolean open(IWorkbenchPartSite site, IStructuredSelection selection) {
		return false;
	}

	/** Refreshes one element; false when nothing was scheduled. */
	public boolean refresh(Object element) {
		return false;
	}

	public void contributeContextMenuActions(IMenuManager manager, IStructuredSelection selection) {
	}

	public void dispose() {
	}
}
