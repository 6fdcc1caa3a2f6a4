/*
 * Wraps either connection details or an existing team repository and hands out a logged-in
 * repository from whichever one was given. Each constructor sets exactly one of the two fields,
 * and every accessor branches on whether the connection details are present.
 */
package com.ibm.teamz.fileagent.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.IConnection;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.fileagent.internal.utility.InternalRepoUtility;
import com.ibm.teamz.fileagent.operations.ConnectionInfo;

import org.eclipse.osgi.util.NLS;

/**
 * Support class for connecting to repo
 */
public class Connection implements IConnection {

	/**
	 * Set only by the ConnectionInfo constructor. When non-null it takes precedence in every
	 * accessor.
	 */
	private ConnectionInfo fConnectionInfo;
	/**
	 * Set by the repository constructor. When connection details are used, it is overwritten with
	 * the login result on each call to getLoggedTeamrepository.
	 */
	private ITeamRepository fTeamRepository;
	

	/**
	 * Simple constructor
	 */
	public Connection(ConnectionInfo connectionInfo) {
		if (connectionInfo == null) {
			throw new IllegalArgumentException(NLS.bind(Messages.ILLEGAL_ARG, "null", "ConnectionInfo")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		fConnectionInfo = connectionInfo;
	}
	/*
	 * constructor taking eclipse logged ITeamRepo
	 */
	public Connection(ITeamRepository teamRepository) {
		if (teamRepository == null) {
			throw new IllegalArgumentException(NLS.bind(Messages.ILLEGAL_ARG, "null", "ITeamRepository")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		fTeamRepository = teamRepository;
	}
	

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ibm.teamz.fileagent.IConnection#getLoggedTeamrepository()
	 */
	@Override
	public ITeamRepository getLoggedTeamrepository() throws FileAgentRepositoryException {
		// the null-check tells which constructor was used to build the Connection
		if (fConnectionInfo != null) {
			// With connection details, the login call runs on every invocation and its result
			// replaces the stored repository. A supplied repository is only logged in when it
			// reports it is not yet logged in.
			fTeamRepository = RepositoryUtility.login(fConnectionInfo);
		} else if (!fTeamRepository.loggedIn()) { 
			// the supplied ITeamRepository is not logged in yet
			InternalRepoUtility.login(fTeamRepository);
		}		
		return fTeamRepository;
	}

	@Override
	public String getJazzRepositoryUri() {
		// URI and user id come straight from the connection details when present, so reading them
		// needs no login.
		if (fConnectionInfo != null) {
			return (fConnectionInfo.getJazzRepositoryUri());
		} else {
		return fTeamRepository.getRepositoryURI();
		}	
	}
	
	@Override
	public String getUserId() {
		if (fConnectionInfo != null) {
			return (fConnectionInfo.getUserId());
		} else {
		return fTeamRepository.getUserId();
		}
	}
	
}
