// Stand-in for the team platform: creates data set locations (through the storage manager registered for data sets).
package com.ibm.team.enterprise.scmee.zos;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.StorageManager;

public final class DataSetLocationFactory {

	/** The storage id of data set locations. */
	public static final String STORAGE_ID = "com.ibm.teamz.filesystem.mvs"; //$NON-NLS-1$

	private DataSetLocationFactory() {
	}

	/** The location of a data set prefix (high level qualifier). */
	public static ILocation createDataSetLocation(String prefix) {
		return StorageManager.forStorageId(STORAGE_ID).createLocation(prefix);
	}

	/** The location of a member (or of the data set, with a null member) below the prefix. */
	public static ILocation createDataSetLocation(String prefix, String dataSetName, String memberName) {
		ILocation location = createDataSetLocation(prefix);
		if (dataSetName != null) {
			location = location.append(dataSetName);
			if (memberName != null) {
				location = location.append(memberName);
			}
		}
		return location;
	}
}
