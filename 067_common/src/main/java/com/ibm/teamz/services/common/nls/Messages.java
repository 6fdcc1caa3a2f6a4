/*
 * Loads localized message strings from the messages bundle into the public static fields when the
 * class loads, and offers a lookup by key that falls back to a marked key when the bundle lacks
 * it.
 */
package com.ibm.teamz.services.common.nls;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.services.common.nls.messages"; //$NON-NLS-1$
	private static final Messages SELF = new Messages();

	public static String SourceControlUtility_MULTIPLE_COMPONENT_ACCEPT_FLOWS;
	public static String SourceControlUtility_SNAPSHOT_CREATED_BY_BUILD;
	public static String ConfigurationUtility_ITEM_ABSENT;
	public static String ConfigurationUtility_ITEM_NOT_FOUND;
	static {
		// Fills each public static String field from the bundle entry of the same name, once, at
		// class load.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
		
	public static String getCommonString(String key) {
		try {
			return CommonMessages.getString(SELF, BUNDLE_NAME, key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, so key FOO gives !FOO!,
			// which shows up visibly instead of throwing.
			return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
		}
	}
}
