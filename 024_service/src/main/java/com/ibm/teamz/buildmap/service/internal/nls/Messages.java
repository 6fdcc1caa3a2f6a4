/*
 * Looks up localized strings from one message bundle, for clients through ClientMessages with
 * optional preferred locales, or for the server through a bundle loaded once at class load; a
 * missing key returns the key wrapped in exclamation marks instead of throwing.
 */
package com.ibm.teamz.buildmap.service.internal.nls;

import com.ibm.team.repository.service.ClientMessages;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.buildmap.service.internal.nls.messages";//$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);
	/**
	 * Single instance handed to ClientMessages along with the bundle name.
	 */
	private static final Messages SELF = new Messages();

	private Messages() {
	}

	public static String getClientString(String key) {
		try {
			return ClientMessages.getString(SELF, BUNDLE_NAME, key);
		} catch (MissingResourceException e) {
			// Because key is a String, this concatenates; key "foo" yields "!foo!".
			return '!' + key + '!';
		}
	}

	public static String getClientString(String key, Vector<Locale> locales) {
		// Null locales falls back to the overload without locales.
		if (locales == null)
			return getClientString(key);
		try {
			return ClientMessages.getString(SELF, BUNDLE_NAME, key,
					locales.elements());
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static String getServerString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
