/*
 * Holds localized operation names for the client. The static initializer fills each public static
 * String field from the bundle named by BUNDLE_NAME, matching message keys to field names.
 */
package com.ibm.teamz.internal.langdef.client;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.client.messages"; //$NON-NLS-1$

    private Messages() {
    }

    public static String LanguageDefinitionClient_DELETE_LANGUAGE_DEFINITION_ITEM_OPERATION_NAME;
    
    public static String LanguageDefinitionClient_SAVE_LANGUAGE_DEFINITION_ITEM_OPERATION_NAME;


    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }
}
