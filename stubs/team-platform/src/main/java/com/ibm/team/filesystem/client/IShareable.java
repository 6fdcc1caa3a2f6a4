// Stand-in for the team platform: a local file or folder that may be shared with a repository through source control.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IShareable {

	/** The share the shareable belongs to, or null when it is not shared. */
	IShare getShare(IProgressMonitor monitor) throws FileSystemException;

	ISandbox getSandbox();

	/** The path below the sandbox root. */
	IRelativeLocation getLocalPath();

	/** The sandbox root with the local path appended. */
	ILocation getFullPath();

	boolean exists(IProgressMonitor monitor) throws FileSystemException;

	/** What is on disk at the path; null when nothing is. */
	ResourceType getResourceType(IProgressMonitor monitor) throws FileSystemException;

	/** The state loaded here, or null when nothing was loaded here. */
	com.ibm.team.scm.common.IVersionableHandle getRemote(IProgressMonitor monitor) throws FileSystemException;

	/** The user properties of the loaded item (as loaded, with local changes). */
	IMetadataProperties getMetadataProperties(IProgressMonitor monitor) throws FileSystemException;

	/** The content type of the loaded file, or null when unknown. */
	String getContentType(IProgressMonitor monitor) throws FileSystemException;

	/** The line delimiter of the loaded file, or null when unknown. */
	com.ibm.team.filesystem.common.FileLineDelimiter getLineDelimiter(IProgressMonitor monitor) throws FileSystemException;

	Object getAdapter(Class adaptTo);

	/** True when this shareable is the root of a share. */
	boolean isShare(IProgressMonitor monitor) throws FileSystemException;

	/** The versionable loaded here (the same as {@link #getRemote}), or null. */
	default com.ibm.team.scm.common.IVersionableHandle getVersionable(IProgressMonitor monitor) throws FileSystemException {
		return getRemote(monitor);
	}

	/** True when the sandbox's ignore rules (.jazzignore files) exclude this shareable from source control. */
	default boolean shouldBeIgnored(IProgressMonitor monitor) {
		return com.ibm.team.filesystem.client.internal.ignore.IgnoreManager.getInstance().shouldBeIgnored(this, monitor);
	}
}
