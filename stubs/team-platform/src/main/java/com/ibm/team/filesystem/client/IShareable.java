// Stand-in for the team platform: a local file or folder that may be shared with a repository through source control.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IShareable {

	/** The share the shareable belongs to, or null when it is not shared. */
	IShare getShare(IProgressMonitor monitor) throws FileSystemException;
}
