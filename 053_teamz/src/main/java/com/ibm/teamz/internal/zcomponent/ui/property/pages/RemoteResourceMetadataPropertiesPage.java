/*
 * Property page that edits build metadata for a remote resource. The selected element is adapted
 * to an AbstractAdaptableRemoteResource, then to an IShareable. A platform type is also chosen
 * from the resource's "remoteType" attribute. createComposite builds the shareable composite from
 * both values and stores it in pageComposite, which isValid and performOk later read, so the
 * composite has to exist before either is called. On OK, the edited properties are written to the
 * metadata that MetadataFactory returns for the shareable, and the properties the composite
 * reports as removed are dropped.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.build.ui.metadata.api.AbstractMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.core.api.MetadataFactory;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesComposite;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseMetadataPropertiesPage;
import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseShareableMetadataPropertiesComposite;
import com.ibm.team.enterprise.systemdefinition.common.model.IIBMiPlatformObject;
import com.ibm.team.enterprise.systemdefinition.common.model.IPlatformObject;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosPlatformObject;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.internal.filesystem.ui.adapters.AbstractAdaptableRemoteResource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Composite;

/**
 * A property page for metadata.
 */
public class RemoteResourceMetadataPropertiesPage extends EnterpriseMetadataPropertiesPage
{
    /**
     * Assigned only in createComposite; isValid and performOk dereference it without a check.
     */
    private EnterpriseShareableMetadataPropertiesComposite  pageComposite;
    public RemoteResourceMetadataPropertiesPage()
    {
    }
    
    public boolean isValid()
    {
        // A status of any severity becomes the page message, but only ERROR makes the page
        // invalid; for example, a WARNING status shows its text and still returns true, while no
        // status clears the message.
        IStatus status = pageComposite.getErrorStatus();
        if (status != null)
        {
            setMessage(status.getMessage(), status.getSeverity());
            return status.getSeverity() != IStatus.ERROR;
        }
        setMessage(null);
        return true;
    }
    
    protected IShareable getShareable() {
        // Adaptation runs in two steps, element to remote resource adapter to IShareable; when the
        // first step yields no adapter the result is null.
        IAdaptable obj = getElement();
        AbstractAdaptableRemoteResource aarr = obj.getAdapter(AbstractAdaptableRemoteResource.class);
        if(aarr!=null){
            return aarr.getAdapter(IShareable.class);
        }else{
            return null;
        }
    }
    
    protected Class<? extends IPlatformObject> getPlatform() {
        IAdaptable obj = getElement();
        AbstractAdaptableRemoteResource aarr = obj.getAdapter(AbstractAdaptableRemoteResource.class);
        if(aarr!=null){
            try {
                // "zos" is tested before "ibmi", so z/OS wins if both match; null results when
                // there is no adapter, neither value matches, or testAttribute throws any
                // exception.
                if (aarr.testAttribute(aarr, "remoteType", "zos")) { //$NON-NLS-1$ //$NON-NLS-2$
                    return IZosPlatformObject.class;
                } 
                if (aarr.testAttribute(aarr, "remoteType", "ibmi")) { //$NON-NLS-1$ //$NON-NLS-2$
                    return IIBMiPlatformObject.class;
                }
            } catch (Exception e) {
                return null;
            }
        }else{
            return null;
        }
        return null;
    }
    
    /*
     * Returns the metadata containing the attributes for this part.
     */
    protected IMetadata getMetadata()
    {
        // The shareable is passed to the factory as is, including null when the element does not
        // adapt.
        return MetadataFactory.getInstance().getMetadata(getShareable());
    }
    
    
    /**
     * Invoked when the user clicks on the OK button. Sets the properties on the
     * metadata and returns success.
     */
    public boolean performOk()
    {
        ((AbstractMetadata)getMetadata()).setProperties(fComposite.getProperties(), true);
        ((AbstractMetadata)getMetadata()).removeVersionableClientProperties(pageComposite.getRemovedProperties());
        // Success is reported regardless of outcome; the two writes above each obtain the metadata
        // through their own getMetadata call.
        return true;
    }
    
    /**
     * Create the composite for the shareable metadata.
     */
    @Override
    protected EnterpriseMetadataPropertiesComposite createComposite(Composite parent) {
        // Shareable and platform are resolved once, here, and the composite keeps working from
        // these values afterwards.
        pageComposite = new EnterpriseShareableMetadataPropertiesComposite(parent, getShareable(), getPlatform());
        return pageComposite;
    }
}
