/*
 * Holds localized strings for this UI domain; NLS.initializeMessages fills each public static
 * field from the messages bundle when the class is first loaded.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.domain.messages"; //$NON-NLS-1$

	public static String DsDefDomainContentProvider_DSDEF_DOMAIN_NODE;

	public static String DsDefDomainActionHelper_NEW_DATA_SET_DEFINITION;

	public static String DsDefDomainActionHelper_NEW_DATA_SET_DEFINITION_ID;

	public static String DsDefDomainContentProvider_REFRESH_NODE_JOB_NAME;

	public static String DsDefDomainItemChangeListener_JOB_LABEL;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	/**
	 * Private, so the strings are only reached through the static fields.
	 */
	private Messages() {
	}

}
