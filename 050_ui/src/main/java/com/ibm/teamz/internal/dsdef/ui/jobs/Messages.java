/*
 * Holds the localized texts for data set definition job errors; loading the class fills each
 * public static field from the messages bundle entry whose key equals the field name.
 */
package com.ibm.teamz.internal.dsdef.ui.jobs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.ui.jobs.messages"; //$NON-NLS-1$
	public static String DsDefJobContext_NOT_LOGGED_IN;
	public static String DsDefJobContext_LOGIN_FAILURE;
	public static String DsDefJobContext_AUTHENTICATION_FAILURE;
	public static String DsDefJobContext_CONNECTION_ERROR;
	public static String DsDefJobContext_LOGIN_CANCELED;
	public static String DsDefJobContext_COULD_NOT_CONNECT;
	public static String DsDefJobContext_UNKNOWN_HOST;
	public static String DsDefJobContext_STALE_DATA;
	/**
	 * This text and COULD_NOT_FIND_DELETED_ITEM are bound in DsDefJobHelper with the item type
	 * name as argument {0}.
	 */
	public static String DsDefJobContext_STALE_DATA_X;
	public static String DsDefJobContext_ITEM_NOT_FOUND;
	public static String DsDefJobContext_MULTIPLE_ERRORS;
	public static String DsDefJobContext_COULD_NOT_FIND_DELETED_ITEM;
	public static String DsDefJobContext_ERROR_DURING_JOB;
	public static String DsDefJobContext_JOB_FAILED;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
