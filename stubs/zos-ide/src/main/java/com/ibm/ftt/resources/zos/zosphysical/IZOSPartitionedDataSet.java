// Stand-in for the z/OS IDE platform: a partitioned data set; its members are the data set members.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IContainer;

public interface IZOSPartitionedDataSet extends IZOSDataSet, IContainer {
}
