/*
 * Localized strings for the engine-limit information dialog, filled by Eclipse NLS from the common
 * messages bundle when the class loads.
 */
package com.ibm.teamz.supa.admin.internal.ui.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.common.messages"; //$NON-NLS-1$
    
    public static String MaximumSupportedEngines_CANT_CREATE_NEW_ENGINE;
    public static String MaximumSupportedEngines_REACHED_MAXIMUM_SUPPORTED_ENGINES;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
