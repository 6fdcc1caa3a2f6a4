// Stand-in for the team platform UI: the body of the build metadata page of a shared file outside the workspace (e.g. a remote member).
package com.ibm.team.enterprise.build.ui.property.pages;

import com.ibm.team.enterprise.systemdefinition.common.model.IPlatformObject;
import com.ibm.team.filesystem.client.IShareable;

import org.eclipse.swt.widgets.Composite;

/** The language definition of the shareable, as for a workspace file. */
public class EnterpriseShareableMetadataPropertiesComposite extends EnterpriseFileMetadataPropertiesComposite {

	public EnterpriseShareableMetadataPropertiesComposite(Composite parent, IShareable shareable, Class<? extends IPlatformObject> platform) {
		super(parent, shareable, shareable == null ? "" : shareable.getLocalPath().getName(), platform); //$NON-NLS-1$
	}
}
