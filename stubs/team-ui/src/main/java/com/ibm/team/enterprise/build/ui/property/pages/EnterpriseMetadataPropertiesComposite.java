// Stand-in for the team platform UI: the body of a build metadata property page.
package com.ibm.team.enterprise.build.ui.property.pages;

import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;

import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/** Shows the metadata given to {@link #initialize} and answers the edited values from {@link #getProperties}. */
public abstract class EnterpriseMetadataPropertiesComposite extends Composite {

	public EnterpriseMetadataPropertiesComposite(Composite parent) {
		super(parent, SWT.NONE);
	}

	/** @param metadata the resource's metadata; null when it has none (not shared) */
	public abstract void initialize(IMetadata metadata);

	public abstract Properties getProperties();
}
