/*
 * Loads the localized strings from the messages bundle in this package into the static field
 * through NLS when the class loads; here that is only the login job's title.
 */
package com.ibm.teamz.supa.client.contextualsearch.core.service.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.client.contextualsearch.core.service.actions.messages"; //$NON-NLS-1$

	public static String SupaClientServiceManager_Job_Login_to_service;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
