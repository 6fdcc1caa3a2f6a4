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

	/**
	 * Shares each location into the folder of the component (below the path given in it, created
	 * as needed), under its own name; locations of one sandbox (the registered sandbox holding
	 * them, else one rooted at their parent) are shared together.
	 */
	default void share(IWorkspaceConnection workspace, IChangeSetHandle changeSet, IComponentHandle component, IFolderHandle parent,
			String[] pathBelowParent, List<ILocation> toShare, boolean allowOverwrite, IProgressMonitor monitor) {
		Map<ISandbox, List<IRelativeLocation>> bySandbox = new java.util.LinkedHashMap<ISandbox, List<IRelativeLocation>>();
		for (ILocation location : toShare) {
			ISandbox sandbox = null;
			for (ISandbox registered : com.ibm.team.filesystem.client.internal.SharingManager.getInstance().getSandboxes()) {
				if (registered.getRoot().isPrefixOf(location) && !registered.getRoot().sameLocation(location, location.isCaseSensitive())) {
					sandbox = registered;
				}
			}
			if (sandbox == null) {
				sandbox = com.ibm.team.filesystem.client.internal.SharingManager.getInstance().getSandbox(location.getParent(), true);
			}
			bySandbox.computeIfAbsent(sandbox, s -> new java.util.ArrayList<IRelativeLocation>()).add(location.getLocationRelativeTo(sandbox.getRoot()));
		}
		for (Map.Entry<ISandbox, List<IRelativeLocation>> entry : bySandbox.entrySet()) {
			share(workspace, changeSet, component, parent, pathBelowParent, entry.getKey(), entry.getValue(), null, allowOverwrite, null, monitor);
		}
	}

	/** Sets the line delimiter and content type a shared file gets. */
	void assignFileProperties(ILocation location, FileLineDelimiter lineDelimiter, String contentType, IProgressMonitor monitor);

	/** Sets user properties a shared item gets. */
	void assignProperties(ILocation location, Map<String, String> properties, IProgressMonitor monitor);

	/** The change sets the run checked in to. */
	Collection<IChangeSetHandle> getCommittedChangeSets();
}
