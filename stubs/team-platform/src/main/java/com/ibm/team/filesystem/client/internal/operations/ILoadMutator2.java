// Stand-in for the team platform: a load mutator that reports the files it loads and can keep local changes.
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.internal.load.LockAndLoadFileVisitor;

public interface ILoadMutator2 extends ILoadMutator {

	/** Told of each file the load writes. */
	void setLoadedFileVisitor(LockAndLoadFileVisitor visitor);

	/** True: files with local changes are left as they are. */
	void setPreserveLocalChanges(boolean preserve);
}
