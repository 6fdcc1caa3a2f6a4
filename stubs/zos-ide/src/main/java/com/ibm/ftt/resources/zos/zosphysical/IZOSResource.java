// Stand-in for the z/OS IDE platform: a z/OS resource (catalog, data set, member).
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IZOSResource extends IPhysicalResource {

	IZOSSystemImage getSystem();
}
