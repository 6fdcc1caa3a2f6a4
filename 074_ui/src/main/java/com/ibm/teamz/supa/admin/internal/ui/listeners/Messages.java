/*
 * Holds translated UI strings in static fields that NLS fills from the listeners messages bundle
 * when the class loads; the private constructor prevents instances.
 */
package com.ibm.teamz.supa.admin.internal.ui.listeners;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.listeners.messages"; //$NON-NLS-1$
    
    public static String AbstractSearchAdminItemChangeListener_JOB_LABEL;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    private Messages() {}
}
