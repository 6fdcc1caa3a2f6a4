/*
 * Supplies navigator icons and labels for workspace elements. getImage tests the element against
 * Utils predicates in a fixed order (project, source folder, folder, file) and returns the icon of
 * the first match. getText uses the resource name for Z objects and otherwise asks the element's
 * workbench adapter for a label. A CoreException from any check yields no image or an empty label.
 */
package com.ibm.teamz.internal.zcomponent.ui.packageexplorer;

import com.ibm.teamz.internal.zcomponent.ui.utils.Utils;
import com.ibm.teamz.zcomponent.ui.Activator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * This is a label provider for ZComponent's package explorer
 *
 */
public class ZComponentLabelProvider extends LabelProvider {

    @Override
    public Image getImage(Object element) {
        try {
            // The order of the tests decides the icon when an element satisfies more than one
            // predicate.
            if (Utils.isZComponentProject(element)) {
                return Activator.getImage("icons/obj16/zcomp_nav.gif"); //$NON-NLS-1$
            } else if (Utils.isZSourceFolder(element) || Utils.isZBinSourceFolder(element)) {
                return Activator.getImage("icons/obj16/zsrc_nav.gif"); //$NON-NLS-1$
            } else if (Utils.isZFolder(element) || Utils.isZBinFolder(element)) {
                return Activator.getImage("icons/obj16/zfold_nav.gif"); //$NON-NLS-1$
            } else if (Utils.isZFile(element)) {
                return Activator.getImage("icons/obj16/zfile_nav.gif"); //$NON-NLS-1$
            }
        } catch (CoreException ce) {
        }

        // A null result means no icon, both for unmatched elements and when a check throws.
        return null;
    }

    @Override
    public String getText(Object obj) {
    	
    	try {
    		if (Utils.isZObject(obj))
    		{
    			// The cast relies on isZObject returning true only for IResource instances.
    			return ((IResource)obj).getName();
    		}
    		else
    		{
    			// Elements that are not adaptable, or that have no workbench adapter, get an empty
    			// label rather than null.
    			if (!(obj instanceof IAdaptable))
    				return "";
    			IWorkbenchAdapter wbadapter = ((IAdaptable)obj).getAdapter(IWorkbenchAdapter.class);
    			if (null == wbadapter)
    				return "";
    			return wbadapter.getLabel(obj);
    		}
    	} catch (CoreException ce) {
    		
    	}
    	return "";
    }
}
