// Stand-in for the z/OS IDE platform: finds existing physical resources by identifier.
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IPhysicalResourceFinder {

	/** The existing resource the identifier names (system, data set, member), or null. */
	IPhysicalResource findPhysicalResource(Object identifier);
}
