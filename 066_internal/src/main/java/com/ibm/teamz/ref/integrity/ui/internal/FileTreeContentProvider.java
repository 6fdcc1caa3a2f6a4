package com.ibm.teamz.ref.integrity.ui.internal;

import java.util.List;

import org.eclipse.jface.viewers.TreeNodeContentProvider;

/**
 * The tree of the search results: the input is the list of result trees (the roots are the items
 * searched for), and each node's children are its JFace tree node children.
 */
public class FileTreeContentProvider extends TreeNodeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List<?>) inputElement).toArray();
		}
		return super.getElements(inputElement);
	}
}
