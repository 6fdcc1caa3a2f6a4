// Stand-in for the z/OS IDE platform: a resource of an MVS subproject.
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.ILogicalResource;

public interface ILZOSResource extends ILogicalResource {

	ILZOSSubProject getSubProject();

	/** The system of the resource. */
	com.ibm.ftt.resources.core.physical.IOSImage getSystem();
}
