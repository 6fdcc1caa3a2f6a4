/*
 * Loads the localized texts for job errors (login, connection, stale data, missing items and job
 * failure) by filling each public static String field below from the messages bundle once, when
 * the class is first loaded.
 */
package com.ibm.teamz.internal.langdef.ui.jobs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.jobs.messages"; //$NON-NLS-1$

	/**
	 * NLS matches each field to the bundle key of the same name by reflection, so renaming a field
	 * without renaming its key leaves it without the intended text.
	 */
	public static String LangDefJobContext_NOT_LOGGED_IN;
	public static String LangDefJobContext_LOGIN_FAILURE;
	public static String LangDefJobContext_AUTHENTICATION_FAILURE;
	public static String LangDefJobContext_CONNECTION_ERROR;
	public static String LangDefJobContext_LOGIN_CANCELED;
	public static String LangDefJobContext_COULD_NOT_CONNECT;
	public static String LangDefJobContext_UNKNOWN_HOST;
	public static String LangDefJobContext_STALE_DATA;
	public static String LangDefJobContext_STALE_DATA_X;
	public static String LangDefJobContext_ITEM_NOT_FOUND;
	public static String LangDefJobContext_MULTIPLE_ERRORS;
	public static String LangDefJobContext_COULD_NOT_FIND_DELETED_ITEM;
	public static String LangDefJobContext_ERROR_DURING_JOB;
	public static String LangDefJobContext_JOB_FAILED;


	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	/**
	 * The private constructor keeps code outside this class from creating instances; callers only
	 * read the static fields.
	 */
	private Messages() {}
}
