// Stand-in for the team platform: shares local files into a component of a workspace.
package com.ibm.team.filesystem.client.operations;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;

public interface IShareOperation extends IFileSystemOperation {

	/** Shares each location (its own name, at the root of the component). */
	void share(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IComponentHandle component, List<ILocation> toShare, boolean allowOverwrite,
			IProgressMonitor monitor);

	/**
	 * Shares the paths of the sandbox into the folder of the component (below the path given in
	 * it, created as needed), each under its remote name when one is given.
	 */
	void share(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IComponentHandle component, IFolderHandle parent, String[] pathBelowParent,
			ISandbox sandbox, List<IRelativeLocation> paths, List<String> remoteNames, boolean allowOverwrite, Object options, IProgressMonitor monitor);

	/** Sets the line delimiter and content type a shared file gets. */
	void assignFileProperties(ILocation location, FileLineDelimiter lineDelimiter, String contentType, IProgressMonitor monitor);

	/** Sets user properties a shared item gets. */
	void assignProperties(ILocation location, Map<String, String> properties, IProgressMonitor monitor);

	/** The change sets the run checked in to. */
	Collection<IChangeSetHandle> getCommittedChangeSets();
}
