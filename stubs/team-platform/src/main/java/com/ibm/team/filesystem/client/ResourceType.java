// Stand-in for the team platform: the kinds of shareable resources.
package com.ibm.team.filesystem.client;

import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.common.ISymbolicLinkHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionableHandle;

public enum ResourceType {

	FILE, FOLDER, SYMBOLIC_LINK;

	/** The kind of a versionable; null for an unknown kind. */
	public static ResourceType getResourceType(IVersionableHandle versionable) {
		if (versionable instanceof IFileItemHandle) {
			return FILE;
		}
		if (versionable instanceof IFolderHandle) {
			return FOLDER;
		}
		if (versionable instanceof ISymbolicLinkHandle) {
			return SYMBOLIC_LINK;
		}
		return null;
	}
}
