/*
 * Property page that hosts FolderMetadataPropertiesComposite. createComposite keeps the composite
 * so that isValid can turn its error status into the page message.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesComposite;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesPage;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * This is the Z Folder property page for the ZComponent project.
 */
public class FolderMetadataPropertiesPage extends EnterpriseMetadataPropertiesPage {
    
    private FolderMetadataPropertiesComposite pageComposite;
    
	/**
	 * Constructor of FolderMetadataPropertiesPage.
	 */
    public FolderMetadataPropertiesPage() {
	}

    protected EnterpriseMetadataPropertiesComposite createComposite(Composite parent) {
		pageComposite = new FolderMetadataPropertiesComposite(parent, getSelectedResource());
		return pageComposite;
	}
    
    public boolean isValid() {
    	// Relies on createComposite having set pageComposite before validation runs.
    	IStatus status = pageComposite.getErrorStatus();

        if (status != null) {
        	setMessage(status.getMessage(), status.getSeverity());
        	// An unshared project produces an INFO status, so the page shows the notice and stays
        	// valid; a null status clears any old message.
        	return (status.getSeverity() != IStatus.ERROR);
        } else {
        	setMessage(null); // clear error message after error is resolved
            return true;
        }
    }
}
