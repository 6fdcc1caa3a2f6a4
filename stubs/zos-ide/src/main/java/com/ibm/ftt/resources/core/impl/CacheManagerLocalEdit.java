// Stand-in for the z/OS IDE platform: the local edit cache: copies of team files made for editing with z/OS attributes.
package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;

/** A team's copy of workspace file /P/F is RemoteSystemsTempFiles/.localedit/TEAM/P/F. */
public final class CacheManagerLocalEdit {

	public static final String FOLDER = ".localedit"; //$NON-NLS-1$

	private CacheManagerLocalEdit() {
	}

	/** The cache file (not created) of the team's copy of the workspace file at this path. */
	public static IFile getFile(String teamId, IPath fullPath) {
		return CacheManager.getProject().getFolder(FOLDER).getFolder(teamId).getFile(fullPath.makeRelative());
	}
}
