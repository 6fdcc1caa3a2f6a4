package com.ibm.teamz.internal.buildablesubset.common.helper;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

/**
 * NLS Messages Accessor
 * 
 */
public class Messages
{
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.buildablesubset.common.helper.messages"; //$NON-NLS-1$

    /**
     * self-reference
     */
    private final static Messages SELF = new Messages();

    /**
     * The private constructor keeps SELF as the only instance.
     */
    private Messages() {
    }

    /**
     * Retrieve a common resource-bundle string-value
     * 
     * @param key
     * @return string-value bound to key
     */
    public static String getCommonString(String key) {
        try {
            return CommonMessages.getString(SELF, BUNDLE_NAME, key);
        } catch (MissingResourceException e) {
            // A missing key returns "!key!" instead of throwing, for example
            // "!ValidationHelper.0!".
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
    }

}
