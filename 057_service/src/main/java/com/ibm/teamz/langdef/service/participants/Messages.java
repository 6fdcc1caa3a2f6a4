/*
 * Looks up localized strings from one properties bundle in two ways. Client strings go through
 * ClientMessages, with the private singleton passed along with the bundle name. Server strings are
 * read from a bundle loaded once when the class initializes.
 */
package com.ibm.teamz.langdef.service.participants;

import com.ibm.team.repository.service.ClientMessages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

    private static final String BUNDLE_NAME = "com.ibm.teamz.langdef.service.participants.messages"; //$NON-NLS-1$

    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private static final Messages SELF = new Messages();
    
    private Messages() {
    }

    public static String getClientString(String key) {
        try {
            return ClientMessages.getString(SELF, BUNDLE_NAME, key);
        } catch (MissingResourceException e) {
            // A missing key is returned wrapped in exclamation marks, so key A.B comes back as
            // !A.B!, and the gap shows in the text instead of failing the caller.
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
    }

    public static String getServerString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return new StringBuilder(String.valueOf('!')).append(key).append('!').toString();
        }
    }
}
