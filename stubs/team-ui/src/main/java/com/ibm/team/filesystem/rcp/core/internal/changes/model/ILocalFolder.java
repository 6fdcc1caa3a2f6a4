// Stand-in for the team platform UI: a folder node of the Pending Changes view, grouping local changes below it.
package com.ibm.team.filesystem.rcp.core.internal.changes.model;

import com.ibm.team.filesystem.client.IRelativeLocation;

public interface ILocalFolder {

	/** The changes the folder groups. */
	ILocalChangeSource getLocalChangeSource();

	/** The folder's path in its sandbox. */
	IRelativeLocation getPath();
}
