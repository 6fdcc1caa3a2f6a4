// Stand-in for the z/OS IDE platform: an MVS file-system member.
package com.ibm.ftt.resources.zos.filesystem;

public interface IMember extends IMVSResource {

	/** The data set holding the member. */
	IMVSResource getPartitionedDataSet();
}
