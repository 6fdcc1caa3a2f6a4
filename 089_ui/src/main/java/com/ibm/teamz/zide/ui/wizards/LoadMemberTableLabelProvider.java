/*
 * Labels the rows of the load-member table with each versionable's name. Names that the
 * configuration lists as already existing in the z project are marked in the label.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.scm.common.IVersionable;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;

class LoadMemberTableLabelProvider extends LabelProvider implements ITableLabelProvider {
	ShareToMVSProjectConfiguration configuration;
	
	public LoadMemberTableLabelProvider(ShareToMVSProjectConfiguration configuration) {
		this.configuration = configuration;
	}
	
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	/**
	 * The column index is ignored, so every column shows the same text. The element must be an
	 * IVersionable, or the cast throws ClassCastException.
	 */
	public String getColumnText(Object element, int columnIndex) {
		IVersionable mri = (IVersionable) element;
		if (configuration.getMembersThatExistInZProject().contains(mri)) {
			return NLS.bind(Messages.Status_AlreadyExists, mri.getName());
		}
		return mri.getName();
	}
	
}
