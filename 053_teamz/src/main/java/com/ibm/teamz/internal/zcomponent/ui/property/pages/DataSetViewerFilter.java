package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * This is a base class for viewer filters for dataset selectors.
 */
public abstract class DataSetViewerFilter extends ViewerFilter
{
    /**
     * Fixed at construction. It stays false when no resource is given or the zBin check fails.
     */
    private boolean isZBinFolder = false;
    
    protected DataSetViewerFilter() {
    	this(null);
    }

    /**
     * Create a viewer filter for dataset selectors.
     * 
     * @param resource The resource being looked at.  This is used to
     * tell whether the resource is a zBin folder.
     */
    protected DataSetViewerFilter(Object resource) {
    	// A null resource or a CoreException leaves the flag false, so such filters act as for a
    	// non-zBin folder.
    	if (null != resource)
    	{
	    	try {
				this.isZBinFolder = Utils.isZBinFolder(resource);
			} catch (CoreException e) {
			}
    	}
    }
    
    public boolean isZBinFolder() {
    	return this.isZBinFolder;
    }
}
