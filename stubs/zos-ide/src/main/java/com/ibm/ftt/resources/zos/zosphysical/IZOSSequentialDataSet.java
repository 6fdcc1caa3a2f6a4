// Stand-in for the z/OS IDE platform: a sequential data set.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

public interface IZOSSequentialDataSet extends IZOSDataSet, IPhysicalFile {
}
