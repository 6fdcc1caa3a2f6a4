/*
 * Property page that shows and saves metadata for the selected resource. createContents builds the
 * subclass's composite and fills it from the resource's metadata. performOk fetches the metadata
 * again, stores the composite's properties in it, then refreshes the resource's whole project from
 * the local file system.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.IRTCzMetadataFactory;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public abstract class MetadataPropertiesPage extends PropertyPage {
    
    protected MetadataPropertiesComposite fComposite;
    
    protected IRTCzMetadataFactory fMetadataFactory = RTCzMetadataFactory.getInstance();

    protected IResource getSelectedResource() {
        IAdaptable element = getElement();
        // Null when the page has no element or the element does not adapt to IResource.
        return element == null?null:element.getAdapter(IResource.class);
    }

    private IMetadata getMetadata() {
        return fMetadataFactory.getBuildzMetadata(getSelectedResource());
    }
    
    protected abstract MetadataPropertiesComposite createComposite(Composite parent);

    @Override
    protected Control createContents(Composite parent) {
        noDefaultAndApplyButton();
        fComposite = createComposite(parent);
        fComposite.initialize(getMetadata());
        return fComposite;
    }
    
    public boolean performOk() {
        // Relies on createContents having already set fComposite.
        getMetadata().setProperties(fComposite.getProperties());
        try {
            getSelectedResource().getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
        } catch (CoreException e) {
            return true;
        }
        return true;
    }
}
