/*
 * Holds localized operation names; NLS fills each public static String field from the bundle entry
 * whose key matches the field name.
 */
package com.ibm.teamz.supa.admin.internal.client;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.client.messages"; //$NON-NLS-1$
    public static String AbstractSearchAdminClient_SAVE_SEARCH_CONFIGURATION_OPERATION_NAME;
    public static String AbstractSearchAdminClient_DELETE_SEARCH_ENGINE_OPERATION_NAME;
    public static String AbstractSearchAdminClient_SAVE_SEARCH_ENGINE_OPERATION_NAME;
    
    static {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Private so the class is used only through its static fields.
     */
    private Messages() {
    }
}
