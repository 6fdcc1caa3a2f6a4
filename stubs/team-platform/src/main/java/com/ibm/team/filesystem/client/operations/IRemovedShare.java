// Stand-in for the team platform: a share a load replaces.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IRelativeLocation;

public interface IRemovedShare {

	IShare getShare();

	boolean isToBeDeleted();

	/** Whether the content of the share is deleted (true) or kept unshared (false). */
	void isToBeDeleted(boolean delete);

	/** The path of the removed share below its sandbox root. */
	default IRelativeLocation getLocalPath() {
		return getShare().getPath();
	}
}
