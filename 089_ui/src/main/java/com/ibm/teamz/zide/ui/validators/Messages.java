package com.ibm.teamz.zide.ui.validators;

import org.eclipse.osgi.util.NLS;

/**
 * This is that class is to store the Externalized Strings
 *
 */
public class Messages extends NLS {
    /**
     * Keys are read from the wizards package bundle. Each public static String below takes the
     * value of its same-named key.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.zide.ui.wizards.messages"; //$NON-NLS-1$

    public static String UserBuildLockValidator_Locked_By_Another_User;
    public static String UserBuildLockValidator_Unable_To_Validate;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }

    
}
