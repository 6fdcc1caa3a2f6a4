// Stand-in for the team platform UI: the base of build metadata that is kept with the resource in source control.
package com.ibm.team.enterprise.build.ui.metadata.api;

import java.util.Collection;
import java.util.Properties;

import org.eclipse.core.runtime.IStatus;

public abstract class AbstractMetadata implements IMetadata {

	/**
	 * Sets the properties; with {@code versionable} true they are kept as the versionable (source
	 * controlled) properties of the resource. An empty value removes the property.
	 */
	public abstract IStatus setProperties(Properties properties, boolean versionable);

	/** Removes the named user properties from the resource's versionable properties. */
	public abstract IStatus removeVersionableClientProperties(Collection<String> names);
}
