package com.ibm.teamz.zide.ui.viewer;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content of the repository node model (repository > workspace > component > zProject >
 * folder > zFile). The input is a node, whose children are the tree's top elements, or an array
 * or collection of nodes, which are the top elements themselves. Children are fetched by the
 * nodes on first request (the calling thread waits).
 */
public class NodeContentProvider implements ITreeContentProvider {

	private static final Object[] NONE = new Object[0];

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof AbstractNode) {
			return ((AbstractNode) inputElement).getChildren();
		}
		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}
		if (inputElement instanceof Collection<?>) {
			return ((Collection<?>) inputElement).toArray();
		}
		return NONE;
	}

	public Object[] getChildren(Object parentElement) {
		return parentElement instanceof AbstractNode ? ((AbstractNode) parentElement).getChildren() : NONE;
	}

	public Object getParent(Object element) {
		return element instanceof AbstractNode ? ((AbstractNode) element).getParent() : null;
	}

	public boolean hasChildren(Object element) {
		return element instanceof AbstractNode && ((AbstractNode) element).hasChildren();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
