// Stand-in for the z/OS IDE platform: makes handles of physical resources (which may not exist yet).
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IPhysicalResourceFactory {

	/** The resource of this kind and name in the container, e.g. a member to create or a data set to allocate. */
	IPhysicalResource getPhysicalResource(IContainer parent, Class<?> type, String name);
}
