// Stand-in for the z/OS IDE platform: the local copies of remote files (project RemoteSystemsTempFiles/SYSTEM/...).
package com.ibm.ftt.resources.core.impl;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public final class CacheManager {

	public static final String TEMP_PROJECT = "RemoteSystemsTempFiles"; //$NON-NLS-1$

	private CacheManager() {
	}

	/** The project holding the local copies (it may not exist yet). */
	public static IProject getProject() {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(TEMP_PROJECT);
	}

	public static boolean isCachedResource(IFile file) {
		IPath path = file.getFullPath();
		return path.segmentCount() > 2 && TEMP_PROJECT.equals(path.segment(0));
	}

	/** The system of a local copy's workspace path. */
	public static String getSystemName(IPath fullPath) {
		return fullPath.segment(1);
	}

	/** The remote path of a local copy's workspace path: DATA.SET/MEMBER.ext */
	public static IPath getResourcePath(IPath fullPath) {
		return fullPath.removeFirstSegments(2);
	}
}
