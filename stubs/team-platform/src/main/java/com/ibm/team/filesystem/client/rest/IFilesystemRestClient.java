// Stand-in for the team platform: the client of the local file system daemon subcommands work through.
package com.ibm.team.filesystem.client.rest;

public interface IFilesystemRestClient {

	/** The URI of the daemon. */
	String getDaemonUri();

	/** The files and folders below the paths that the sandbox's ignore rules leave out of source control. */
	default com.ibm.team.filesystem.common.internal.rest.client.ignores.IgnoredResourcesDTO getIgnoredResources(
			com.ibm.team.filesystem.client.rest.parameters.ParmsGetIgnoredResourcesPaths parms, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		return com.ibm.team.filesystem.client.internal.rest.LocalDaemon.ignoredResources(parms, monitor);
	}

	/** The loaded workspaces and components with their unresolved local changes. */
	default com.ibm.team.filesystem.common.internal.rest.client.sync.SyncViewDTO getSyncView(org.eclipse.core.runtime.IProgressMonitor monitor) {
		try {
			return com.ibm.team.filesystem.client.internal.rest.LocalDaemon.syncView(monitor);
		} catch (com.ibm.team.repository.common.TeamRepositoryException e) {
			throw new com.ibm.team.filesystem.client.restproxy.exceptions.RestProxyException(e.getMessage());
		}
	}

	/** The sync view, once the daemon has finished computing it. */
	default com.ibm.team.filesystem.common.internal.rest.client.sync.SyncViewDTO getJoinSyncView(org.eclipse.core.runtime.IProgressMonitor monitor) {
		return getSyncView(monitor);
	}

	/** Drops the sync view entries of the workspaces (they are computed again when asked for). */
	default void postDeactivate(com.ibm.team.filesystem.client.rest.parameters.ParmsDeactivate parms, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		// the view is computed on each request: nothing is kept to drop
	}

	/** Checks in the local changes at or below the paths. */
	default void postCheckInChanges(com.ibm.team.filesystem.client.rest.parameters.ParmsCheckInChanges parms, org.eclipse.core.runtime.IProgressMonitor monitor)
			throws com.ibm.team.repository.common.TeamRepositoryException {
		com.ibm.team.filesystem.client.internal.rest.LocalDaemon.checkIn(parms, monitor);
	}
}
