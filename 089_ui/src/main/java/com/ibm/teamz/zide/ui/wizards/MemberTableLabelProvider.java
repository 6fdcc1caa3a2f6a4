/*
 * Labels the rows of a member table: each column shows the element's name, wrapped in the
 * Status_AlreadyExists message when the configuration given to the constructor reports that member
 * as already present in the z project, and no column has an image.
 */
package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;

/**
 * LabelProvider to show modelResourceInfo
 *
 */
class MemberTableLabelProvider extends LabelProvider implements
		ITableLabelProvider {

    ShareToZProjectConfiguration configuration;
    
    public MemberTableLabelProvider(ShareToZProjectConfiguration configuration){
        this.configuration = configuration;
    }
    
	/** (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	/** (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	@Override
	public String getColumnText(Object element, int columnIndex) {
		// Every element must be an IModelResourceInfo; any other type throws ClassCastException
		// here.
		IModelResourceInfo mri = (IModelResourceInfo) element;
        // Checked anew on each call, through the collection's contains, so the elements' equality
        // decides the marking.
        if (configuration.getMembersThatExistInZProject().contains(mri)){
            return NLS.bind(Messages.Status_AlreadyExists, new String[] { mri.getName() });
        }
		return mri.getName();
	}
}
