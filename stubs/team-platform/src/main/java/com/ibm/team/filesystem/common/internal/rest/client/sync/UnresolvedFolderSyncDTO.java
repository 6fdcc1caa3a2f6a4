// Stand-in for the team platform: a folder of a component with unresolved (not checked-in) local changes.
package com.ibm.team.filesystem.common.internal.rest.client.sync;

public class UnresolvedFolderSyncDTO {

	private final String fPath;

	public UnresolvedFolderSyncDTO(String path) {
		fPath = path;
	}

	/** The folder's path in the component, e.g. "project/zOSsrc/COBOL". */
	public String getPath() {
		return fPath;
	}
}
