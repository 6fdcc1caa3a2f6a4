/*
 * Holds the localized texts of the File Agent load operation; the static block fills each public
 * static field from the message bundle named by BUNDLE_NAME when the class first loads.
 */
package com.ibm.teamz.fileagent.miner.client;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.fileagent.miner.client.messages"; //$NON-NLS-1$

	public static String FileAgentLoadOperation_NO_CONNECTION;
	public static String FileAgentLoadOperation_NO_FILE_AGENT;
	public static String FileAgentLoadOperation_LOAD_FAILED;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
