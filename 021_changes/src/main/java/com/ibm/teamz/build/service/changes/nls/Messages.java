/*
 * Looks up localized strings in one properties bundle, either through the client message lookup or
 * straight from a bundle loaded once at class load. A missing key yields the key wrapped in
 * exclamation marks, so "Foo" becomes "!Foo!".
 */
package com.ibm.teamz.build.service.changes.nls;

import com.ibm.team.repository.service.ClientMessages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.build.service.changes.nls.messages"; //$NON-NLS-1$
	
	/**
	 * ResourceBundle.getBundle throws if the bundle cannot be found, which makes initialization of
	 * this class fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	private static final Messages SELF = new Messages();

	/**
	 * Hidden constructor.
	 */
	private Messages() {
	}
	
	public static String getClientString(String key) {
		try {
			return ClientMessages.getString(SELF, BUNDLE_NAME, key);
		} catch (MissingResourceException e) {
			return new StringBuilder().append('!').append(key).append('!').toString();
		}
	}
	
	public static String getServerString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder().append('!').append(key).append('!').toString();
		}
	}
}
