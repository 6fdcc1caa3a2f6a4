/*
 * Holds translated message strings. The static block fills each public static field from the
 * resource bundle named by BUNDLE_NAME, matching field names to keys.
 */
package com.ibm.teamz.metadata.core.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{

    private static final String BUNDLE_NAME = "com.ibm.teamz.metadata.core.nls.messages"; //$NON-NLS-1$

    public static String Metadata_CANNOT_RESOLVE;

    public static String Metadata_CANNOT_ADAPT;
    
    public static String DefaultValidator_OK_STATUS;

    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {}
}
