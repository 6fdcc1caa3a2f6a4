package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class represents a server side ISPF session. It maintains information about the session, such as the
 * repository connection and the sandboxes registered for the session.
 * 
 * Sessions are kept in a static map by session key. If the system properties
 * com.ibm.teamz.daemon.cleanup.interval and com.ibm.teamz.daemon.cleanup.threshhold are set to positive
 * values, a cleanup thread logs out inactive sessions.
 */
@SuppressWarnings("nls")
public class ISPFSession {

    private static Log LOG = LogFactory.getLog(ISPFSession.class);
	private final ITeamRepository repo;
	private String sessionKey;
	private final String mvsID;
	private final DateFormat dateFormat;

	// The last used project area.
	private IProjectAreaHandle connectedProjectArea;

	private Date lastUsed;

	private IOperationReport deliverReport;

	private final Set<ISandbox> registeredSandboxes = new HashSet<ISandbox>();

	private String propertiesFile;
	private Properties properties;

	/**
	 * The map is shared by every session and by the cleanup thread. Insertion, removal and the
	 * cleanup scan all synchronize on this map instance.
	 */
	private static final HashMap<String, ISPFSession> sessionMap = new HashMap<String, ISPFSession>();

    static {
    	// Cleanup runs only if both properties are set and both parse as positive longs. The
    	// values go straight to SessionCleanupThread, which treats both as milliseconds. For
    	// example, interval 60000 and threshhold 1800000 check every minute and log out sessions
    	// idle for more than 30 minutes.
    	final String intervalStr = System.getProperty("com.ibm.teamz.daemon.cleanup.interval");
    	final String threshholdStr = System.getProperty("com.ibm.teamz.daemon.cleanup.threshhold");
    	if (intervalStr != null && threshholdStr != null) {
    		long interval = -1;
    		long threshhold = -1;
    		try {
    			interval = Long.parseLong(intervalStr);
    			threshhold = Long.parseLong(threshholdStr);
    		} catch (Throwable t) {
    			interval = -1;
    			threshhold = -1;
    		}
    		if (interval > 0 && threshhold > 0) {
    			if (LOG.isInfoEnabled()) {
    				LOG.info("Starting cleanup thread with interval of " + interval + " and threshhold of " + threshhold);
    			}
    			final SessionCleanupThread cleanThread = new SessionCleanupThread(interval, threshhold, sessionMap);
    			cleanThread.start();
    		}
    	}
    }
    
	/**
	 * Get the session based on a given key.
	 * 
	 * @return the session with the given key, or null
	 */
	public static ISPFSession getSession(String sessionID){
		// Every lookup refreshes lastUsed, so any access counts as activity for the cleanup
		// thread. An unknown or null id returns null without changing anything.
		ISPFSession session = null;
		synchronized (sessionMap) {
			session = sessionMap.get(sessionID);
			if (null != session) {
				session.lastUsed = new Date();
			}
		}
		return session;
	}
	
	Date getLastUsedTime() {
		return lastUsed;
	}

	/**
	 * Logs the given session out and closes the session
	 * 
	 * @throws FileSystemException
	 */
	public static void logout(String sessionID, IProgressMonitor monitor)
			throws FileSystemException {

		// The session is removed under the lock first, so later lookups no longer find it. The
		// repository logout and sandbox deregistration then run outside the lock. A second logout
		// with the same id finds nothing and returns.
		ISPFSession oldSession = null;
		synchronized (sessionMap) {
			oldSession = sessionMap.remove(sessionID);
		}

		if (oldSession != null) {
			// Sandboxes are deregistered whether or not the repository is still logged in.
			if (oldSession.repo != null && oldSession.repo.loggedIn()) {
				if (LOG.isInfoEnabled()) {
					LOG.info(oldSession.mvsID + " logged out of " + oldSession.repo.getRepositoryURI());
				}
				oldSession.repo.logout();
			}
			// If deregister throws, the remaining sandboxes are skipped and the set is not
			// cleared. The exception reaches the caller.
			for (ISandbox sandbox : oldSession.registeredSandboxes) {
				FileSystemCore.getSharingManager().deregister(sandbox,
						monitor);
			}
			oldSession.registeredSandboxes.clear();
		}

	}

	/**
	 * Logs in the user and creates the <code>ISPFSession</code> instance
	 * 
	 * @throws TeamRepositoryException
	 */
	public ISPFSession(String username, String password, String repositoryURI,
			String mvsID, DateFormat dateFormat, IProgressMonitor monitor)
			throws TeamRepositoryException {

		this.repo = TeamPlatform.getTeamRepositoryService().getUnmanagedRepository(repositoryURI);

		// The handler must be registered before login so that its challenge supplies the
		// credentials.
		ISPFLoginHandler loginHandler = new ISPFLoginHandler(username, password);
		repo.registerLoginHandler(loginHandler);
		try {
			repo.login(monitor);
		} catch (TeamRepositoryException ex) { // $JL-EXC$
			// The exception captured by the handler is preferred over the one thrown by login.
			// When none was captured, the original exception is rethrown.
			TeamRepositoryException authException = loginHandler.getAuthException();
			if (authException != null) {
				throw authException;
			} else {
				throw ex;
			}
		}
        if (LOG.isInfoEnabled()) {
            LOG.info("MVS user "+mvsID+" logged in to "+repositoryURI+" as "+username+".");
        }		
		// The session is added to the map only after a successful login, so a failed login leaves
		// no entry behind.
		sessionKey = UUID.randomUUID().toString();
		synchronized (sessionMap) {
			// generate another UUID if one already exists (should only need to
			// run once) - $JL-LOOP$
			while (sessionMap.containsKey(sessionKey)) {
				sessionKey = UUID.randomUUID().toString();
			}
			sessionMap.put(sessionKey, this);
		}

		this.mvsID = mvsID;
		this.dateFormat = dateFormat;
		// The idle clock starts at login time.
		this.lastUsed = new Date();
		this.propertiesFile = null;
		this.properties = null;

	}

	public String getKey() {
		return sessionKey;
	}

	/**
	 * @return the logged in ITeamRepository if the user is logged in and the
	 *         repository is connected
	 * @throws NotLoggedInException if the repository is not logged in
	 */
	public ITeamRepository getLoggedInRepository()
			throws NotLoggedInException {
		// Also throws after logout, because the repository is then no longer logged in.
		if (repo != null && repo.loggedIn())
			return repo;

		throw new NotLoggedInException();
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public String getMVSID() {
		return mvsID;
	}

	/**
	 * @return the <code>IProjectAreaHandle</code> for the last connected
	 *         project area
	 */
	public IProjectAreaHandle getProjectArea() {
		return connectedProjectArea;
	}

	/**
	 * Sets the <code>IProjectAreaHandle</code> for the last connected project
	 * area to the given <code>IProjectAreaHandle</code>
	 */
	public void setProjectArea(IProjectAreaHandle projectArea) {
		this.connectedProjectArea = projectArea;
	}

	public void setPendingDeliver(IOperationReport report) {
		this.deliverReport = report;
	}

	public IOperationReport getPendingDeliver() {
		return deliverReport;
	}

	public void registerSandboxes(Set<ISandbox> sandboxRequests,
			IProgressMonitor monitor) throws FileSystemException {
		// Registration happens before the local set is updated. If register throws, nothing is
		// added, so logout will not deregister these sandboxes.
		FileSystemCore.getSharingManager().register(
				new ArrayList<ISandbox>(sandboxRequests), monitor);
		registeredSandboxes.addAll(sandboxRequests);
	}

	public void removeRegisteredSandboxes(Collection<ISandbox> sandboxes) {
		// This only forgets the sandboxes. It does not deregister them from the sharing manager.
		registeredSandboxes.removeAll(sandboxes);
	}

	public Collection<ISandbox> getRegisteredSandboxes() {
		// Returns a copy, so changes made by callers do not affect the session's own set.
		return new HashSet<ISandbox>(registeredSandboxes);
	}

	public void setPropertiesFile(String propertiesFile) {
		this.propertiesFile = propertiesFile;
	}

	public String getPropertiesFile() {
		return propertiesFile;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
