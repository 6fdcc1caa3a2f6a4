package com.ibm.teamz.ref.integrity.ui.internal;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels of the search results: each reference node gives its own label and image.
 */
public class FileTreeLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return element instanceof ReferenceTreeNode ? ((ReferenceTreeNode) element).getLabel() : super.getText(element);
	}

	@Override
	public Image getImage(Object element) {
		return element instanceof ReferenceTreeNode ? ((ReferenceTreeNode) element).getImage() : null;
	}
}
