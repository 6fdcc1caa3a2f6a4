// Stand-in for the team platform: loads items of workspace components into sandboxes.
package com.ibm.team.filesystem.client.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILoadFilter;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.common.IComponentHandle;

import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILoadOperation extends IFileSystemOperation {

	/**
	 * Requests the versionables (children of a folder of the component, or any items of it) to
	 * be loaded into the sandbox, below the alias path (null: the sandbox root).
	 */
	void requestLoad(ISandbox sandbox, IRelativeLocation alias, IConnection connection, IComponentHandle component,
			Collection versionables) throws TeamRepositoryException;

	/** The load requests made so far, one per requested item (each an ILoadLocation and an ILoadRequest). */
	@SuppressWarnings("rawtypes")
	Collection getLoadRequests();

	/**
	 * Options of loads into Eclipse projects (e.g. whether loaded folders become projects); with
	 * any option set, the top folders loaded into the Eclipse workspace's sandbox become open
	 * projects.
	 */
	default void setEclipseSpecificLoadOptions(int options) {
	}

	void setLoadFilter(ILoadFilter filter);

	void setDownloadListener(IDownloadListener listener);

	/** Withdraws load requests made before (elements of {@link #getLoadRequests()}). */
	@SuppressWarnings("rawtypes")
	default void removeLoadRequests(Collection requests) {
		throw new UnsupportedOperationException();
	}

	/** The requested items that want the same place in a sandbox. */
	default Collection<ICollision> getCollisions() {
		throw new UnsupportedOperationException();
	}

	/** The requests that have no place to load into (no sandbox, or a sandbox without a root). */
	default Collection<IInvalidLoadLocation> getInvalidLoadLocations() {
		throw new UnsupportedOperationException();
	}

	/** Runs the requested loads. */
	void run(IProgressMonitor monitor) throws FileSystemException;

	/** Requests the shares to be loaded again from where they were loaded (their repository found through the resolver). */
	void requestReLoad(java.util.List<com.ibm.team.filesystem.client.IShare> shares, com.ibm.team.filesystem.client.internal.IRepositoryResolver resolver,
			IProgressMonitor monitor) throws TeamRepositoryException;
}
