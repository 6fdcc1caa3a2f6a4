// Stand-in for the team platform: the base of the file storages of enterprise (z/OS) storage types.
package com.ibm.team.enterprise.scmee.common;

import com.ibm.team.filesystem.client.internal.FileStorage;
import com.ibm.team.filesystem.client.internal.IFileStorage;

public abstract class SCMEEFileStorage extends FileStorage {

	protected SCMEEFileStorage(IFileStorage storage) {
		super(storage);
	}
}
