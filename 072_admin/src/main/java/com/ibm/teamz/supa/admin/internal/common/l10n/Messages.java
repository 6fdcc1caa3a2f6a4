/*
 * Resolves localized strings by key from one resource bundle through CommonMessages, passing a
 * private singleton instance along with the bundle name.
 */
package com.ibm.teamz.supa.admin.internal.common.l10n;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

public class Messages {

	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.common.l10n.messages"; //$NON-NLS-1$	
	private static final Messages SELF = new Messages();
		
	private Messages() {
	}
	
	public static String getCommonString(String key) {
		try {
			return CommonMessages.getString(SELF, BUNDLE_NAME, key);
		} catch (MissingResourceException e) {
			// A missing key "x" returns "!x!" instead of throwing, so the gap shows in the text.
			return new StringBuilder().append('!').append(key).append('!').toString(); //$NON-NLS-1$
		}
	}
}
