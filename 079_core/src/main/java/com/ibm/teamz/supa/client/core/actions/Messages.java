/*
 * Holds the localized names and descriptions of the built-in executors; the static block has
 * Eclipse NLS fill each public static String field from the key of the same name in the messages
 * bundle.
 */
package com.ibm.teamz.supa.client.core.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.client.core.actions.messages"; //$NON-NLS-1$


	/**
	 * Stays null until the class is initialized; a key absent from the bundle gets NLS's
	 * missing-message text instead of a value.
	 */
	public static String CtxSearchAction_CLASS_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_CLASS_EXECUTOR_NAME;

	public static String CtxSearchAction_CODE_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_CODE_EXECUTOR_NAME;

	public static String CtxSearchAction_COMMENT_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_COMMENT_EXECUTOR_NAME;

	public static String CtxSearchAction_FILE_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_FILE_EXECUTOR_NAME;

	public static String CtxSearchAction_FUNCTION_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_FUNCTION_EXECUTOR_NAME;

	public static String CtxSearchAction_TEXT_EXECUTOR_DESCRIPTION;

	public static String CtxSearchAction_TEXT_EXECUTOR_NAME;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * No instances are made; only the static fields are read.
	 */
	private Messages() {
	}
}
