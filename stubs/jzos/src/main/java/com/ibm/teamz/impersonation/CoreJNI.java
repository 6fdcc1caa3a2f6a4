// Stand-in for the z/OS native security call (pthread_security_np) that switches the RACF identity of a thread.
package com.ibm.teamz.impersonation;

/**
 * Sets or resets the security identity of the calling thread from a user id and a PassTicket for
 * an application id. Only z/OS has the call; elsewhere a thread keeps the identity of the process,
 * so the switch has nothing to do and succeeds (0) once it has a user id and an application id to
 * switch to.
 */
public final class CoreJNI {

	/** Return code: the identity was switched (or reset). */
	public static final int RC_OK = 0;

	/** Return code: a user id or an application id is missing. */
	public static final int RC_MISSING_PARAMETER = 8;

	private CoreJNI() {
	}

	/**
	 * @param user the user id (upper case) to run the thread as
	 * @param passTicket the PassTicket of the user for the application id (not checked off z/OS)
	 * @param applId the application id the PassTicket was made for
	 * @param set true to take the identity, false to give it back
	 * @return 0 when done, else a nonzero return code
	 */
	public static int pThreadSecurity(String user, String passTicket, String applId, boolean set) {
		if (user == null || user.length() == 0 || applId == null || applId.length() == 0) {
			return RC_MISSING_PARAMETER;
		}
		return RC_OK;
	}
}
