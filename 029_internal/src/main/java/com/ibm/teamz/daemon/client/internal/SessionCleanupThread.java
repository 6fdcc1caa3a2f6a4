package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.filesystem.client.FileSystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Daemon thread that repeatedly logs out sessions whose last use is older than the threshold, then
 * sleeps. The loop never ends.
 */
public class SessionCleanupThread extends Thread {

    private static Log LOG = LogFactory.getLog(SessionCleanupThread.class);

	private final long sleepTime;
	private final long inactiveThreshhold;
	/**
	 * This is the same map instance as ISPFSession's static map, so locking on it coordinates with
	 * login and logout.
	 */
	private final HashMap<String, ISPFSession> sessionMap;

	/**
	 * 
	 * @param sleepTime duration to wait between runs in milliseconds
	 * @param inactiveThreshhold time since last access to consider a session inactive
	 * @param sessionMap the sessions to check, by session key
	 */
	public SessionCleanupThread(long sleepTime, long inactiveThreshhold, HashMap<String, ISPFSession> sessionMap) {
		super("ISPF Session Cleanup");
		// Being a daemon thread, it does not keep the JVM alive.
		setDaemon(true);
		this.sessionMap = sessionMap;
		this.sleepTime = sleepTime;
		this.inactiveThreshhold = inactiveThreshhold;
	}

	public void run() {
		while (true) {
            if (LOG.isInfoEnabled()) {
                LOG.info("Running ISPF session cleanup...");
            }
			// get sessions that have been inactive for more than inactiveThreshhold
        	List<ISPFSession> sessionsToRemove = new ArrayList<ISPFSession>();
			// Candidates are collected under the lock and logged out afterwards.
			// ISPFSession.logout removes entries from this map, which would break an iteration
			// still in progress over values().
			synchronized (sessionMap) {
				Collection<ISPFSession> sessions = sessionMap.values();
				if (null != sessions) {
	            	if (LOG.isInfoEnabled()) {
	            		LOG.info("Running ISPF session cleanup...");
	            	}
					Iterator<ISPFSession> itr = sessions.iterator();
					while (itr.hasNext()) {
						ISPFSession thisSession = itr.next();
						// Example: last used 10:00:00 and now 10:31:00 gives 1860000 ms. That
						// exceeds a threshhold of 1800000, so the session is removed. An idle time
						// exactly equal to the threshhold is kept.
						if ((new Date().getTime() - thisSession.getLastUsedTime().getTime()) > inactiveThreshhold) {
							sessionsToRemove.add(thisSession);							
						}
					}
				}
			}
			// remove the unused sessions
			Iterator<ISPFSession> itr = sessionsToRemove.iterator();
			while (itr.hasNext()) {
				ISPFSession thisSession = itr.next();
				String repoURI;
				try {
					// The URI is used only for the log line. It falls back to "?" when the
					// repository is no longer logged in.
					repoURI = thisSession.getLoggedInRepository().getRepositoryURI();
				} catch (Throwable t) {
					repoURI = "?";
				}
				if (LOG.isInfoEnabled()) {
					LOG.info("Session for " + thisSession.getMVSID() + " @ " + repoURI + " inactive since " + thisSession.getLastUsedTime() + ". Logging out.");
				}
				try {
					// Logout goes by key. If the session was already logged out elsewhere, nothing
					// happens. The session is logged out only if it is still the one under its key
					// and is still idle when checked again under the lock.
					synchronized (sessionMap) {
						if (sessionMap.get(thisSession.getKey()) == thisSession
								&& (new Date().getTime() - thisSession.getLastUsedTime().getTime()) > inactiveThreshhold) {
							ISPFSession.logout(thisSession.getKey(), new NullProgressMonitor());
						}
					}
				} catch (FileSystemException ex) {					
	            	if (LOG.isInfoEnabled()) {
	            		LOG.info("Problem deregistering sandboxes:", ex);
	            	}
				}
			}
        	if (LOG.isInfoEnabled()) {
        		LOG.info("Session cleanup completed.");
			}
			//wait until next time to run
			try {
				// The sleep time is in milliseconds. An interrupt only cuts the sleep short, and
				// the next run starts immediately.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				// ignored, the next run starts right away
			}
		}
	}
}
