package com.ibm.teamz.dependencyset.service.nls;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to the messages of the dependency set service.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.teamz.dependencyset.service.nls.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * The message for the key, or the key enclosed in exclamation marks when there is none.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder().append('!').append(key).append('!').toString();
		}
	}
}
