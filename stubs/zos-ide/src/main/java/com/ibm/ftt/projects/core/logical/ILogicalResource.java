// Stand-in for the z/OS IDE platform: a resource of a logical (MVS) project.
package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IAbstractResource;

public interface ILogicalResource extends IAbstractResource {

	/** The physical resource the logical one stands for. */
	com.ibm.ftt.resources.core.physical.IPhysicalResource getPhysicalResource();
}
