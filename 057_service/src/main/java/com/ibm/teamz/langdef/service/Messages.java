/*
 * Looks up localized strings in one fixed bundle through ClientMessages, with a single private
 * instance passed as the lookup owner.
 */
package com.ibm.teamz.langdef.service;

import com.ibm.team.repository.service.ClientMessages;

import java.util.MissingResourceException;

/**
 * Routines to retrieve localized string retrieving
 * 
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.ibm.teamz.langdef.service.messages"; //$NON-NLS-1$

    private static final Messages SELF = new Messages();

    private Messages() {
    }

    public static String getClientString(String key) {
        try {
            return ClientMessages.getString(SELF, BUNDLE_NAME, key);
        } catch (MissingResourceException e) {
            // A missing key yields the key between exclamation marks, for example !name!, instead
            // of an exception.
            return '!' + key + '!';
        }
    }
}
