// Stand-in for the team platform: helpers for local paths of loaded items.
package com.ibm.team.filesystem.client.internal.utils;

import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;

public final class PathUtils {

	private PathUtils() {
	}

	/** True when the item named so remotely is loaded under another local name. */
	public static boolean isLoadedWithAnotherName(ISandbox sandbox, IRelativeLocation localPath, String remoteName) {
		return remoteName != null && !remoteName.equals(localPath.getName());
	}

	/** The path as text: its segments separated by "/" (empty for the root). */
	public static String getString(IRelativeLocation path) {
		return path == null ? "" : String.join("/", path.segments()); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
