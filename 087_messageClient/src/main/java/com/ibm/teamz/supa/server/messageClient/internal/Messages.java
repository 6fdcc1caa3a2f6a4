/*
 * Looks up localized strings by key in a resource bundle that is loaded once, when the class
 * initializes.
 */
package com.ibm.teamz.supa.server.messageClient.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.server.messageClient.internal.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, e.g. "abc" gives
			// "!abc!", instead of throwing.
			return '!' + key + '!';
		}
	}
}
