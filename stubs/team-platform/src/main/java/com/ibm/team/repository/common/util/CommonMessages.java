// Stand-in for the team platform: reads message texts from a part's resource bundle.
package com.ibm.team.repository.common.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CommonMessages {

	private CommonMessages() {
	}

	/**
	 * The text of the key in the named bundle, loaded with the class loader of the given object.
	 *
	 * @throws MissingResourceException if the bundle or the key does not exist
	 */
	public static String getString(Object requestor, String bundleName, String key) {
		ClassLoader loader = requestor == null ? CommonMessages.class.getClassLoader()
				: (requestor instanceof Class ? ((Class<?>) requestor).getClassLoader() : requestor.getClass().getClassLoader());
		return ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader).getString(key);
	}
}
