package com.ibm.teamz.internal.buildablesubset.service.nls;

import org.eclipse.osgi.util.NLS;

/**
 * NLS messages
 */
public class Messages extends NLS {
    /**
     * NLS fills each public static String field from the bundle key of the same name, so renaming
     * a field needs the key renamed too.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.buildablesubset.service.messages"; //$NON-NLS-1$

    private Messages() {
    }

    /**
     * Default error message of the buildable subset service.
     */
    public static String BuildableSubsetService_ERROR_DEFAULT;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
