package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.ZOSResourceShadowMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Filter for the user build file selection viewer
 *
 */
public class UserBuildFileViewerFilter extends ViewerFilter {

	public UserBuildFileViewerFilter() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ViewerFilter#select(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// Projects are shown only if they have the zComponent nature and are not yet shared. A
		// nature check failure, such as on a closed project, hides the project.
		if (element instanceof IProject) {
			try {
				// only zComponent projects that are not shared are shown
				if ((((IProject)element).hasNature("com.ibm.teamz.zcomponent.zComponent"))) { //$NON-NLS-1$
					if (!ZOSResourceShadowMap.INSTANCE.hasShared((IProject)element))
						return true;
				}
				return false;
			} catch (CoreException e) {
				LogUtil.log(IStatus.ERROR, "UserBuildFileViewerFilter.select(): " + e.getMessage(), "com.ibm.teamz.zide.ui", e);  //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
		} else if (element instanceof IResource){
            // need to filter out all files starting with '.'
            if (((IResource)element).getName().startsWith("."))  //$NON-NLS-1$
                return false;			
			return true;
		}
		// Elements that are not resources are never shown.
		return false;
	}
}
