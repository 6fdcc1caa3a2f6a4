// Stand-in for the team platform: a shareable with access to its storage and load metadata.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IShareableInternal extends IShareable {

	IFileStorage getFileStorage();

	FileItemInfo getFileItemInfo(IProgressMonitor monitor) throws FileSystemException;

	/** True if a share is rooted exactly here. */
	boolean isShare(IProgressMonitor monitor) throws FileSystemException;
}
