// Stand-in for the z/OS IDE platform: the logical resource standing for a physical one in a project.
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IAbstractResource;

public interface ILogicalResourceFactory {

	/** The resource of the logical parent (an MVS subproject) standing for the physical resource, added when absent. */
	IAbstractResource getResource(Object logicalParent, Object physicalResource) throws org.eclipse.core.runtime.CoreException;
}
