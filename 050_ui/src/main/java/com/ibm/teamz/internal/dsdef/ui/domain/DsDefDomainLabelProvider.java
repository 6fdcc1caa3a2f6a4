/*
 * Supplies tree labels: a DataSetDefinitionNode gives its own text and image, a
 * PendingUpdateAdapter placeholder shows a localized pending message, and any other element falls
 * back to the LabelProvider defaults.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import com.ibm.teamz.internal.dsdef.ui.DsDefUIMessages;

import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class DsDefDomainLabelProvider extends LabelProvider implements ITreePathLabelProvider {
	@Override
	public String getText(Object element) {
		if (element instanceof DataSetDefinitionNode) {
			return ((DataSetDefinitionNode) element).getLabel();
		} else if (element instanceof PendingUpdateAdapter) {
			return DsDefUIMessages.PendingUpdateAdapter_PENDING;
		}
		return super.getText(element);
	}

	/**
	 * Only the last path segment is used, so an element gets the same label wherever it sits in
	 * the tree.
	 */
	public void updateLabel(ViewerLabel label, TreePath elementPath) {
		Object element = elementPath.getLastSegment();
		label.setText(getText(element));
		label.setImage(getImage(element));
	}

	@Override
	public Image getImage(Object element) {
		if (element instanceof DataSetDefinitionNode) {
			return ((DataSetDefinitionNode) element).getImage();
		}
		return super.getImage(element);
	}
}
