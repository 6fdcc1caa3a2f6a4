/*
 * Looks up localized strings by key in one resource bundle, passing CommonMessages a single
 * private instance of this class.
 */
package com.ibm.teamz.internal.dsdef.common.helper;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.dsdef.common.helper.messages";
    private static final Messages SELF = new Messages();
    public static String getCommonString(String key)
    {
        try
        {
            return CommonMessages.getString(SELF, BUNDLE_NAME, key);
        }
        catch (MissingResourceException e1)
        {
            // A missing key yields the key between exclamation marks, so "X" becomes "!X!",
            // instead of an exception.
            return new StringBuilder().append('!').append(key).append('!').toString();
        }
    }

private Messages() {
	}
}
