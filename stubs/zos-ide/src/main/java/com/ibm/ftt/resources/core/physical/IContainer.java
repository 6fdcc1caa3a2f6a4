// Stand-in for the z/OS IDE platform: a physical resource holding others (catalog, partitioned data set).
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IContainer extends IPhysicalResource {

	/** The existing child of this name (case and a local file extension ignored), or null. */
	IPhysicalResource findMember(String name);

	IAdaptable[] members(boolean refresh);

	/** The children whose names match the pattern (* and % wildcards, case ignored). */
	IAdaptable[] members(String pattern, boolean refresh);
}
