/*
 * Builds the inherited file metadata properties editor for a resource, passing
 * IZosPlatformObject.class to the superclass as its platform object type.
 */
package com.ibm.teamz.internal.zcomponent.ui.property.pages;

import com.ibm.team.enterprise.build.ui.property.pages.EnterpriseFileMetadataPropertiesComposite;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosPlatformObject;

import org.eclipse.core.resources.IResource;
import org.eclipse.swt.widgets.Composite;

public class FileMetadataPropertiesComposite extends EnterpriseFileMetadataPropertiesComposite {
	
	public FileMetadataPropertiesComposite(Composite parent, IResource resource) {
		super(parent, resource, IZosPlatformObject.class);
	}
}
