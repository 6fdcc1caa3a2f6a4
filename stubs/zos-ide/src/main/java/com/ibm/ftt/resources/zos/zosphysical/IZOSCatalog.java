// Stand-in for the z/OS IDE platform: the catalog of a z/OS system; its members are the data sets.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

public interface IZOSCatalog extends IZOSResource, IContainer {
}
