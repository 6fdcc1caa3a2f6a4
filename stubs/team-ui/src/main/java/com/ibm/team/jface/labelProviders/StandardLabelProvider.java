// Stand-in for the team platform UI: labels of repository items (a work item as "id: summary").
package com.ibm.team.jface.labelProviders;

import com.ibm.team.workitem.common.model.IWorkItem;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class StandardLabelProvider extends LabelProvider {

	private final IElementRemovedNotifier notifier;

	public StandardLabelProvider(IElementRemovedNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof IWorkItem) {
			IWorkItem workItem = (IWorkItem) element;
			return workItem.getId() + ": " + (workItem.getHTMLSummary() == null ? "" : workItem.getHTMLSummary().getPlainText()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		if (element == null) {
			return ""; //$NON-NLS-1$
		}
		return super.getText(element);
	}

	/** Items have no image here. */
	@Override
	public Image getImage(Object element) {
		return null;
	}

	public IElementRemovedNotifier getNotifier() {
		return notifier;
	}
}
