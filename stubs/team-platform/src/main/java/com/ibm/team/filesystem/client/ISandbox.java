// Stand-in for the team platform: a local area items are loaded into (a folder, a data set prefix, ...).
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISandbox {

	ILocation getRoot();

	/** The shareable at the path (whether or not something is there). */
	IShareable findShareable(IRelativeLocation path, ResourceType type);

	/** Where the versionable of the component of the workspace is loaded in this sandbox, or null. */
	IShareable findShareable(IContextHandle context, IComponentHandle component, IVersionableHandle versionable,
			IProgressMonitor monitor) throws FileSystemException;

	/** Every share of the sandbox. */
	IShare[] allShares(IProgressMonitor monitor) throws FileSystemException;

	default boolean isCaseSensitive() {
		return getRoot().isCaseSensitive();
	}
}
