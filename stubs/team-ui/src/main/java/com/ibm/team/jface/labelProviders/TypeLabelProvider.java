// Stand-in for the team platform UI: the base of the label providers of one type of element (icon and text in team views).
package com.ibm.team.jface.labelProviders;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.IViewerLabelProvider;
import org.eclipse.jface.viewers.ViewerLabel;

/** A viewer label provider whose subclass fills the label of an element of its type. */
public abstract class TypeLabelProvider extends BaseLabelProvider implements IViewerLabelProvider {

	public abstract void updateLabel(ViewerLabel label, Object element);
}
