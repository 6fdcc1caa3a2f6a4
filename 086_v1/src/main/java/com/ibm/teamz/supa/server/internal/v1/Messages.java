package com.ibm.teamz.supa.server.internal.v1;

import org.eclipse.osgi.util.NLS;

/**Identifies the NLS keys used in messages.properties
 *
 */
public class Messages extends NLS {

	/**
	 * Base name of the properties file that NLS loads into the public static fields below.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.server.internal.v1.messages"; //$NON-NLS-1$

	public static String SUPAService_SERVICE_NO_LONGER_ACTIVE;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
