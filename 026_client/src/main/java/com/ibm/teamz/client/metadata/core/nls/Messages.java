package com.ibm.teamz.client.metadata.core.nls;

import org.eclipse.osgi.util.NLS;

/**
 * This class maps the messages in the properties file using NLS, thus
 * externalizing all strings into a properties file.
 * 
 */
public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.client.metadata.core.nls.messages"; //$NON-NLS-1$

    private Messages() {
        // Cannot be instantiated
    }

    /**
     * Field names must match keys in the messages properties file; NLS fills them by reflection
     * when the class loads.
     */
    public static String Metadata_CANNOT_RESOLVE;
    public static String Metadata_CANNOT_ADAPT;
    public static String DefaultValidator_OK_STATUS;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
}
