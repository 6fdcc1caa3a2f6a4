/*
 * Turns domain tree elements into text and icons by checking each element's type and asking the
 * matching node for its label and image. Pending placeholders get a fixed text, and anything else
 * falls back to the plain LabelProvider behaviour.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import com.ibm.teamz.internal.langdef.ui.LangDefUIMessages;

import org.eclipse.jface.viewers.ITreePathLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.progress.PendingUpdateAdapter;

public class LangDefDomainLabelProvider extends LabelProvider implements ITreePathLabelProvider {

	public LangDefDomainLabelProvider() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.LabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		if (element instanceof LanguageDefinitionNode) {
			return ((LanguageDefinitionNode) element).getLabel();
		}
		else if (element instanceof TranslatorNode) {
			return ((TranslatorNode) element).getLabel();
		}
		else if (element instanceof AbstractLanguageDefinitionItemFolderNode) {
			return ((AbstractLanguageDefinitionItemFolderNode) element).getLabel();
		}
		else if (element instanceof PendingUpdateAdapter) {
			// Placeholders shown while deferred children load get text here but no image, since
			// getImage does not handle them.
			return LangDefUIMessages.PendingUpdateAdapter_PENDING;
		}
		return super.getText(element);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITreePathLabelProvider#updateLabel(org.eclipse.jface.viewers.ViewerLabel, org.eclipse.jface.viewers.TreePath)
	 */
	public void updateLabel(ViewerLabel label, TreePath elementPath) {
		// Only the last path segment is used, so a node is labelled the same wherever it appears
		// in the tree.
		Object element = elementPath.getLastSegment();

		label.setText(getText(element));
		label.setImage(getImage(element));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.LabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		if (element instanceof LanguageDefinitionNode) {
			return ((LanguageDefinitionNode) element).getImage();
		}
		else if (element instanceof TranslatorNode) {
			return ((TranslatorNode) element).getImage();
		}
		else if (element instanceof AbstractLanguageDefinitionItemFolderNode) {
			return ((AbstractLanguageDefinitionItemFolderNode) element).getImage();
		}
		// For unrecognised elements the default LabelProvider returns no image.
		return super.getImage(element);
	}

}
