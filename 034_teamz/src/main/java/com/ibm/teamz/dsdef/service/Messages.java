package com.ibm.teamz.dsdef.service;

import com.ibm.team.repository.service.ClientMessages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides access to message resource bundle loading.
 */
public class Messages {

    private static final String BUNDLE_NAME = "com.ibm.teamz.dsdef.service.messages"; //$NON-NLS-1$
    /**
     * The bundle is loaded when the class initializes. If it is missing, Messages cannot be used
     * at all.
     */
    private final static ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    private final static Messages SELF = new Messages();
    private Messages() {
        /*
         * Hide implicitly defined constructor
         */
    }

    /**
     * Gets a string for value for the requested key.  If none is found, then the key enclosed in exclamation marks is returned.
     * @param key the string key
     * @return the value from the properties. Never null.
     */
    public static String getClientString(String key) {
            try {
                // Client strings come through ClientMessages, while server strings come from the
                // bundle loaded above.
                return ClientMessages.getString(SELF, BUNDLE_NAME, key);
            }
            catch (MissingResourceException e) {
                // A missing key comes back as the key inside exclamation marks, for example
                // "!DataSetDefinitionService.10!". The missing text then shows instead of failing.
                return new StringBuilder().append('!').append(key).append('!').toString();
            }
        }

    /**
     * Gets a string for value for the requested key.  If none is found, then the key enclosed in exclamation marks is returned.
     * @param key the string key
     * @return the value from the properties. Never null.
     */
    public static String getServerString(String key) {
            try {
                return RESOURCE_BUNDLE.getString(key);
            }
            catch (MissingResourceException e) {
                return new StringBuilder().append('!').append(key).append('!').toString();
            }
        }
}
