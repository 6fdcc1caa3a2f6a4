/*
 * Property page for a file's build metadata. It creates a FileMetadataPropertiesComposite for the
 * selected resource and derives its validity and message from that composite's error status. On OK
 * it writes the edited properties into the resource's build metadata, removes the properties the
 * composite reports as removed, and refreshes the project.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.build.ui.metadata.api.AbstractMetadata;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesComposite;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesPage;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

public class FileMetadataPropertiesPage extends EnterpriseMetadataPropertiesPage {

	protected FileMetadataPropertiesComposite pageComposite;

	protected EnterpriseMetadataPropertiesComposite createComposite(Composite parent) {
		pageComposite = new FileMetadataPropertiesComposite(parent, getSelectedResource());
		return pageComposite;
	}
	
    public boolean isValid() {
    	// Relies on createComposite having run first, because that is where pageComposite is set.
    	IStatus status = pageComposite.getErrorStatus();
        if (status != null) {
        	setMessage(status.getMessage(), status.getSeverity());
        	// Warning and info statuses still show their message but leave the page valid; only
        	// ERROR blocks it.
        	return (status.getSeverity() != IStatus.ERROR);
        } else {
        	setMessage(null); // clear error message after error is resolved
            return true;
        }
    }
    
    public boolean performOk() {
    	((AbstractMetadata) fMetadataFactory.getBuildMetadata(getSelectedResource())).setProperties(fComposite.getProperties(), true);
        ((AbstractMetadata) fMetadataFactory.getBuildMetadata(getSelectedResource())).removeVersionableClientProperties( pageComposite.getRemovedProperties() );

		try {
			// Refreshes the whole project to full depth after the metadata is written. A failure
			// is only printed, and performOk still returns true.
			getSelectedResource().getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			e.printStackTrace();
		}
    	
    	return true;
    }
}
