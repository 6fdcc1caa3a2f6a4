/*
 * Represents a workspace project in a reference search tree, shown with its own icon and labelled
 * with the project name. Its only action, "edit_properties", opens the project's property dialog
 * in the same way a double click does.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.langdefs;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.zcomponent.ui.Activator;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.internal.dialogs.PropertyDialog;

public class ProjectTreeNode extends ReferenceTreeNode {

    
    public ProjectTreeNode(Object value) {
        super(value);
    }

    @Override
    public Image getImage() {
        return Activator
				.getImage("icons/obj16/zcomp_nav.gif"); //$NON-NLS-1$
    }

    public String getLabel() {
        // The value must be an IProject; any other type fails this cast with ClassCastException.
        return ((IProject)getValue()).getName();
    }
    
    public void handleDoubleClick(IWorkbenchSite site) {
        // The dialog is opened only when createDialogOn returns one, since it may return null.
        PreferenceDialog propertyDialog = PropertyDialog.createDialogOn(
				site.getShell(), null, this.getValue());
        if (propertyDialog != null) {
        	propertyDialog.open();
        }
    }
           
    public void performAction(String actionId, IWorkbenchSite site) {
        if (actionId.equals("edit_properties")) //$NON-NLS-1$
            handleDoubleClick(site);
    }

    @Override
    public boolean supportsAction(String actionId) {
        // Any id other than "edit_properties" is reported as unsupported, and a null id throws.
        if (!actionId.equals("edit_properties")) //$NON-NLS-1$
            return false;
        
        return true;
    }
}
