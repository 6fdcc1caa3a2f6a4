/*
 * Loads localized strings from the messages bundle into the public static String fields whose
 * names match their keys, when the class first loads.
 */
package com.ibm.teamz.supa.search.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Provides easy access to translatable message strings.
 */
public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.ui.messages"; //$NON-NLS-1$
    
    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() { }

    public static String ProjectAreaConnectionUtils_PROJECT_AREA_AND_REPOSITORY;
}
