// Stand-in for the team platform: the base of the storage managers of enterprise (z/OS) storage types.
package com.ibm.team.enterprise.scmee.common;

import com.ibm.team.filesystem.client.internal.StorageManager;

public abstract class SCMEEStorageManager extends StorageManager {

	protected SCMEEStorageManager() {
	}
}
