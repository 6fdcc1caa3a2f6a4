/*
 * Represents a workspace file in a reference search tree, labelled with the file name and drawn
 * with a file icon. It accepts two action ids: "edit_properties", which opens the resource's
 * property dialog, and "open", which opens the file in its default editor on the site's page.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.langdefs;

import com.ibm.teamz.ref.integrity.ui.internal.search.ReferenceTreeNode;
import com.ibm.teamz.zcomponent.ui.Activator;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.dialogs.PropertyDialog;

public class FileTreeNode extends ReferenceTreeNode {

    public FileTreeNode(Object value) {
        super(value);
    }

    @Override
    public Image getImage() {
        return Activator.getImage("icons/obj16/zfile_nav.gif"); //$NON-NLS-1$
    }

    @Override
    public String getLabel() { 
        // The stored value is cast without a check, so any value other than an IFile throws
        // ClassCastException here.
        return ((IFile)getValue()).getName();
    }
    
    public void handleDoubleClick(IWorkbenchSite site) {
        // createDialogOn can return null when no dialog can be built, so the dialog is opened only
        // when one exists.
        PreferenceDialog propertyDialog = PropertyDialog.createDialogOn(
				site.getShell(), null, this.getValue());
        if (propertyDialog != null) {
        	propertyDialog.open();
        }
    }

    @Override
    public void performAction(String actionId, IWorkbenchSite site) {
        if (actionId.equals("edit_properties")) //$NON-NLS-1$
            handleDoubleClick(site);
        else if (actionId.equals("open") && getValue() instanceof IFile) { //$NON-NLS-1$
            IFile selectedFile = (IFile)getValue();

            try {
                IDE.openEditor(site.getPage(), selectedFile);
            } catch (PartInitException e) {
                // A failed editor open is printed and swallowed, so the caller gets no error back.
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean supportsAction(String actionId) {
        // Exactly the two ids handled by performAction count as supported; a null actionId throws
        // NullPointerException.
        if (!actionId.equals("open") && !actionId.equals("edit_properties")) //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        
        return true;
    }
}
