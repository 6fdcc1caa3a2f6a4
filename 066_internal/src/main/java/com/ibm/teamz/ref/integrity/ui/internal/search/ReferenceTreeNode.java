/*
 * Base tree node for reference search results; subclasses supply the image, label, double-click
 * handling and the named actions, which the results page checks with supportsAction before calling
 * performAction.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import org.eclipse.jface.viewers.TreeNode;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;

public abstract class ReferenceTreeNode extends TreeNode
{
    public static final String OPEN_ACTION = "open"; //$NON-NLS-1$
    public static final String OPEN_PROPERTIES = "edit_properties"; //$NON-NLS-1$
    
    public ReferenceTreeNode(Object value)
    {
        super(value);
    }
    
    public abstract Image getImage();
    
    public abstract String getLabel();
    
    public abstract void handleDoubleClick(IWorkbenchSite site);
    
    public abstract boolean supportsAction(String action);
    
    public abstract void performAction(String action, IWorkbenchSite site);
    
    public void setValue(Object value)
    {
        // Writes the value field that is inherited from TreeNode.
        this.value = value;
    }
    
    /**
     * Joins the labels of the ancestors below the root: for root R with child B and grandchild C,
     * C returns "/B/C", and a root returns "".
     */
    public String getPath()
    {
        String path = ""; //$NON-NLS-1$
        
        if (getParent() != null)
        {
            path = ((ReferenceTreeNode) getParent()).getPath();
            return path + "/" + getLabel();  //$NON-NLS-1$
        }
        
        return path; 
    }    

}
