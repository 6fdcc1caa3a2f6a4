package com.ibm.teamz.zide.ui.wizards;

import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * Tree Content Provider, for providing filesystem content
 *
 */
public class UserBuildFileSelectionContentProvider extends WorkbenchContentProvider {

	/**
	 * Default Constructor
	 */
	public UserBuildFileSelectionContentProvider() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.model.WorkbenchContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object element) {
		// Returns the workbench children unchanged.
		return super.getChildren(element);
	}
}
