// Stand-in for the z/OS IDE platform: a member of a partitioned data set.
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

public interface IZOSDataSetMember extends IZOSResource, IPhysicalFile {

	IZOSPartitionedDataSet getDataset();

	/** The name without the local file extension: the member name ("PROG.cbl" gives "PROG"). */
	default String getNameWithoutExtension() {
		String name = getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
