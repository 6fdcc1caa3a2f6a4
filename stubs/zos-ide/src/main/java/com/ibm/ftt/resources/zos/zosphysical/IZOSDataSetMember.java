// Stand-in for the z/OS IDE platform: a member of a partitioned data set.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

public interface IZOSDataSetMember extends IZOSResource, IPhysicalFile {

	IZOSPartitionedDataSet getDataset();
}
