// Stand-in for the team platform: what a client library gets from its repository.
package com.ibm.team.repository.client.util;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IClientLibraryContext {

	ITeamRepository teamRepository();

	/**
	 * The server service registered for the interface. Calls go to the service in this JVM on
	 * behalf of the logged-in user; they fail with NotLoggedInException when nobody is logged in.
	 */
	Object getServiceInterface(Class serviceInterface);

	/** Runs service calls; the monitor may cancel before the call starts. */
	Object callCancelableService(IServiceRunnable runnable, IProgressMonitor monitor) throws TeamRepositoryException;

	interface IServiceRunnable {
		Object run(IProgressMonitor monitor) throws TeamRepositoryException;
	}
}
