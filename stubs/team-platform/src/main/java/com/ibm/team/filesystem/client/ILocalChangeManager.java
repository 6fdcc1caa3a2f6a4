// Stand-in for the team platform: finds the local changes of loaded content.
package com.ibm.team.filesystem.client;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILocalChangeManager {

	enum RefreshType {
		/** Look at every known item of the shares. */
		TRAVERSE_ALL_KNOWN,
		/** Look at every item on disk below the shares. */
		TRAVERSE_ALL,
		/** Look at the items known to have changed. */
		OPTIMIZED_TRAVERSAL,
		/** Everything known, computing the changes of known items again. */
		TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN
	}

	/** The pending local change of the shareable, or null when it has none. */
	ILocalChange getPendingChange(IShareable shareable, IProgressMonitor monitor) throws FileSystemException;

	void refreshChanges(IShare[] shares, RefreshType type, IProgressMonitor monitor) throws FileSystemException;

	/** True if the content on disk is not the content loaded. */
	boolean isContentDirty(IShareable shareable, IProgressMonitor monitor) throws FileSystemException;

	/** Queues the shareable for a refresh of its local changes. */
	default void addToRefresh(IShareable shareable, RefreshType type) {
		try {
			refreshChangesAsync(java.util.Collections.singleton(shareable), type);
		} catch (FileSystemException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Refreshes the local changes of the shareables in the background. */
	void refreshChangesAsync(java.util.Collection<IShareable> shareables, RefreshType type) throws FileSystemException;

	/** Computes the local changes of the component loaded from the workspace into the sandbox (see getPendingChanges). */
	void syncPendingChanges(com.ibm.team.scm.common.IContextHandle workspace, com.ibm.team.scm.common.IComponentHandle component, ISandbox sandbox,
			IProgressMonitor monitor) throws FileSystemException;

	/** The local changes found by the last syncPendingChanges of the configuration in the sandbox. */
	ILocalChange[] getPendingChanges(com.ibm.team.scm.common.IContextHandle workspace, com.ibm.team.scm.common.IComponentHandle component,
			ISandbox sandbox);

	/** Undoes the local changes (loaded content restored, additions deleted). */
	void undoChanges(ILocalChange[] changes, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver, Object options,
			IProgressMonitor monitor) throws com.ibm.team.repository.common.TeamRepositoryException;

	/** Looks at the sandboxes again for local changes. */
	void refreshChanges(ISandbox[] sandboxes, RefreshType type, IProgressMonitor monitor) throws FileSystemException;

	/** Looks at the shareables again for local changes. */
	void refreshChanges(java.util.Collection<IShareable> shareables, RefreshType type, IProgressMonitor monitor) throws FileSystemException;
}
