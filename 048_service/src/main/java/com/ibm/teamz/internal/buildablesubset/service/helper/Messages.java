package com.ibm.teamz.internal.buildablesubset.service.helper;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

public class Messages {

    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.buildablesubset.service.helper.messages"; //$NON-NLS-1$

    private static final Messages SELF = new Messages();

    private Messages() {
        // Prevent instantiation
    }

    /**
     * Utility method to get a localized message.
     * 
     * @param key the resource key
     * @return The message for the given resource key, or the key enclosed in '!' if it is missing
     */
    public static String getCommonString(String key) {

        try {
            // The private singleton instance is passed as the owner of the bundle lookup.
            return CommonMessages.getString(SELF, BUNDLE_NAME, key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in '!' instead of throwing, so the gap shows
            // up in the text.
            return '!' + key + '!';
        }

    }

}
