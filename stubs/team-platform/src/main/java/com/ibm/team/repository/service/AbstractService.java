// Stand-in for the team platform: the base class of server services, advisors and participants.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.internal.Server;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractService {

	protected AbstractService() {
	}

	/** Called once when the host has created the service, before its first use. */
	protected void activate() {
		// nothing to start
	}

	/** Called when the host stops the service. */
	protected void deactivate() {
		// nothing to stop
	}

	/** The service registered (in a plugin.xml) for the interface. */
	public <T> T getService(Class<T> serviceInterface) {
		return Server.getService(serviceInterface);
	}

	public Log getLog() {
		return LogFactory.getLog(getClass());
	}

	/** Runs the work as one transaction (see ITransactionService). */
	protected <T> T runInTransaction(boolean readOnly, ITransactionRunnable<T> runnable) throws TeamRepositoryException {
		return getService(ITransactionService.class).runInTransaction(readOnly, runnable);
	}

	/**
	 * Checks that the calling work may run in the current transaction state (the depth names the caller
	 * to report). The stand-in runs every call in one valid transaction context, so nothing is refused.
	 */
	protected void checkValidTransaction(int depth) {
		// every state of the stand-in is valid
	}

	/** The contributor on whose behalf the current call runs. */
	protected IContributor getAuthenticatedContributor() throws TeamRepositoryException {
		IContributorHandle caller = Server.getCaller();
		if (caller == null) {
			return null;
		}
		return (IContributor) getService(IRepositoryItemService.class).fetchItem(caller, IRepositoryItemService.COMPLETE);
	}

	/** A setting of the server: a system property of this JVM. */
	public String getProperty(String name) {
		return System.getProperty(name);
	}

	/** The URL under which the server is published: the system property team.repository.url, by default https://localhost:9443/ccm. */
	public static String publicRepositoryURL() {
		return System.getProperty("team.repository.url", "https://localhost:9443/ccm"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected String getPublicRepositoryURL() {
		return publicRepositoryURL();
	}

	protected String getRepositoryURL() {
		return getPublicRepositoryURL();
	}
}
