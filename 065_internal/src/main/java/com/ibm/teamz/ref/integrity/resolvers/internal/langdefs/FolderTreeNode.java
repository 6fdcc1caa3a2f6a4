/*
 * Represents a workspace folder in a reference search tree, with a folder icon and the folder name
 * as its label. The only action it accepts is "edit_properties", which opens the folder's property
 * dialog, also reached through handleDoubleClick.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.langdefs;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.zcomponent.ui.Activator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.internal.dialogs.PropertyDialog;

public class FolderTreeNode extends ReferenceTreeNode {

    
    public FolderTreeNode(Object value) {
        super(value);
    }

    @Override
    public Image getImage() {
        return Activator.getImage("icons/obj16/zfold_nav.gif"); //$NON-NLS-1$
    }

    public String getLabel() {
        // The value must be an IFolder; any other type fails this cast with ClassCastException.
        return ((IFolder)getValue()).getName();
    }
    
    public void handleDoubleClick(IWorkbenchSite site) {
        // A null dialog means none could be built for the value, and nothing is opened.
        PreferenceDialog propertyDialog = PropertyDialog.createDialogOn(
				site.getShell(), null, this.getValue());
        if (propertyDialog != null) {
        	propertyDialog.open();
        }
    }
    
    public void performAction(String actionId, IWorkbenchSite site) {
        if (actionId.equals("edit_properties")) { //$NON-NLS-1$
            handleDoubleClick(site);
        }
    }

    @Override
    public boolean supportsAction(String actionId) {
        // Only "edit_properties" is supported; a null actionId throws here.
        if (!actionId.equals("edit_properties")) //$NON-NLS-1$
            return false;
        
        return true;
    }
}
