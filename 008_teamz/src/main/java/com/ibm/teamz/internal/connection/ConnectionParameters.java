/*
 * Holds one repository URL with its user and password, and hands out a single logged-in repository
 * object, created on the first getITeamConnection call and reused on later calls.
 */
package com.ibm.teamz.internal.connection;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.core.RepositoryUtility;
import com.ibm.teamz.rseminer.FileAgentMiner;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The parameter of a connection
 * All connections parameters required to create one TeamConnection
 */
public class ConnectionParameters {

	private static final Log logger = LogFactory
	.getLog(FileAgentMiner.class);
	private final String url;
	private final String user;
	private final String passwd;
	// only one iTeam connection 
	private ITeamRepository iteamConnection;

	public String getUser() {
		return user;
	}

	public String getPasswd() {
		return passwd;
	}
	/**
	 * Create and return one iTeam Connection
	 * @throws FileAgentRepositoryException
	 */
	public ITeamRepository getITeamConnection()
			throws FileAgentRepositoryException {
		if (iteamConnection == null) {
			logger.debug("Try to log " + url + " user:" + user);
			// If login throws, the field stays null and the exception reaches the caller, so the
			// next call tries to log in again.
			iteamConnection = RepositoryUtility.login(url, user, passwd);
			logger.debug("log done" + url + " user:" + user);
		}
		return iteamConnection;
	}

	/**
	 * Stores the values as given; no login happens until getITeamConnection is called.
	 */
	public ConnectionParameters(String url, String user, String passwd) {
		this.url = url;
		this.user = user;
		this.passwd = passwd;
	}

	@Override
	protected void finalize()  {
	}
}
