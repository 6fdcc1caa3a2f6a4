package com.ibm.teamz.zide.ui.wizards;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class to get NLSed message for a given key in this plugin.
 */
public class BuildUIDialogMessages {
    private static final String BUNDLE_NAME = "com.ibm.teamz.zide.ui.wizards.messages"; //$NON-NLS-1$
    /**
     * The bundle is loaded once when the class initializes. If it cannot be found, getBundle
     * throws and the class fails to initialize.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private BuildUIDialogMessages() {
    }

    /**
     * Returns the message for the given key, or the key surrounded by '!' if it is missing.
     * @param key
     * @return the message
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key "foo" shows as "!foo!", so untranslated text is visible rather than
            // fatal.
            return '!' + key + '!';
        }
    }
}
