// Stand-in for the team platform: reads a service's message texts for the client's locale.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ClientMessages {

	private ClientMessages() {
	}

	/**
	 * The text of the key in the bundle, loaded with the requestor's class loader.
	 *
	 * @throws MissingResourceException if the bundle or key does not exist
	 */
	public static String getString(Object requestor, String bundleName, String key) {
		return CommonMessages.getString(requestor, bundleName, key);
	}

	/** The text for the first of the client's locales the bundle has (else the default locale). */
	public static String getString(Object requestor, String bundleName, String key, Enumeration<Locale> locales) {
		ClassLoader loader = requestor.getClass().getClassLoader();
		if (locales != null && locales.hasMoreElements()) {
			return ResourceBundle.getBundle(bundleName, locales.nextElement(), loader).getString(key);
		}
		return getString(requestor, bundleName, key);
	}
}
