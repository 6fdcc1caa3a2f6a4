// Stand-in for the team platform UI: a property page that shows and saves the build metadata of a resource.
package com.ibm.team.enterprise.build.ui.property.pages;

import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.build.ui.metadata.api.RTCMetadataFactory;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * The subclass makes the composite; the page gives it the metadata of the selected resource and,
 * on OK, saves what the composite answers.
 */
public abstract class EnterpriseMetadataPropertiesPage extends PropertyPage {

	protected EnterpriseMetadataPropertiesComposite fComposite;

	protected RTCMetadataFactory fMetadataFactory = RTCMetadataFactory.getInstance();

	/** The selected element as a resource, or null. */
	protected IResource getSelectedResource() {
		IAdaptable element = getElement();
		return element == null ? null : (IResource) element.getAdapter(IResource.class);
	}

	protected IMetadata getMetadata() {
		return fMetadataFactory.getBuildMetadata(getSelectedResource());
	}

	protected abstract EnterpriseMetadataPropertiesComposite createComposite(Composite parent);

	@Override
	protected Control createContents(Composite parent) {
		noDefaultAndApplyButton();
		fComposite = createComposite(parent);
		fComposite.initialize(getMetadata());
		return fComposite;
	}

	@Override
	public boolean performOk() {
		IMetadata metadata = getMetadata();
		if (metadata != null) {
			metadata.setProperties(fComposite.getProperties());
		}
		return true;
	}
}
