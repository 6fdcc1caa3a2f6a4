/*
 * Binds the four public static strings to same-named keys in the messages resource bundle; NLS
 * fills them once, when the class initializes.
 */
package com.ibm.teamz.supa.search.common.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.common.ui.messages"; //$NON-NLS-1$

	public static String SearchTypeManager_UNRESOLVED_WORK_ITEM_EXECUTOR_DESCRIPTION;

	public static String SearchTypeManager_UNRESOLVED_WORK_ITEM_EXECUTOR_NAME;

	public static String SearchTypeManager_WORK_ITEM_EXECUTOR_DESCRIPTION;

	public static String SearchTypeManager_WORK_ITEM_EXECUTOR_NAME;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor, because only the static fields are meant to be used.
	 */
	private Messages() {
	}
}
