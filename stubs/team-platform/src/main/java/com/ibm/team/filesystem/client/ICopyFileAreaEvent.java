// Stand-in for the team platform: a change of what a copy file area holds (an item loaded, a share removed, ...).
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IVersionableHandle;

public interface ICopyFileAreaEvent {

	/** An item was loaded (added to the copy file area). */
	int ADDED = 1;
	/** A share was removed. */
	int SHARING_REMOVED = 2;
	/** A component was unloaded. */
	int COMPONENT_UNLOADED = 8;

	int getReason();

	/** The root of the copy file area. */
	ILocation getCopyFileAreaRoot();

	/** The path of the item below the root. */
	IRelativeLocation getPath();

	/** The item (a file or folder handle). */
	IVersionableHandle getVersionable();
}
