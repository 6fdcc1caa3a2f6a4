/*
 * Resolves localized strings from this package's resource bundle through CommonMessages, passing
 * the single private instance.
 */
package com.ibm.teamz.internal.dependencyset.common.helper;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dependencyset.common.helper.messages"; //$NON-NLS-1$
	private static final Messages SELF = new Messages();

	private Messages() {}

	public static String getCommonString(String key) {
		try {
			return CommonMessages.getString(SELF, BUNDLE_NAME, key);
		} catch (MissingResourceException e) {
			// A missing key comes back as the key between exclamation marks, so callers still get
			// text.
			return '!' + key + '!';
		}
	}
}
