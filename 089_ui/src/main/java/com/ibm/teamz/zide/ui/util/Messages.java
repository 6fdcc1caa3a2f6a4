package com.ibm.teamz.zide.ui.util;

import com.ibm.team.repository.common.util.CommonMessages;

import java.util.MissingResourceException;

/**
 * The <code>Messages</code> class manages internationalizable strings of this component.
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.zide.helper.messages"; //$NON-NLS-1$

    /**
     * Single instance handed to CommonMessages along with the bundle name.
     */
    private static final Messages SELF = new Messages();

    private Messages() {
        super();
    }

    /**
     * Retrieve the string for the given key from the message bundle, or the key
     * enclosed in '!' if it is missing.
     */
    public static String getCommonString(String key) {
        try {
            return CommonMessages.getString(SELF, BUNDLE_NAME, key);
        } catch (MissingResourceException e) {
            // A missing key yields e.g. "!title!" instead of an exception, so the gap shows up in
            // the text.
            return '!' + key + '!';
        }
    }

}
