/*
 * Holds localized strings for the label helpers. When the class loads, NLS.initializeMessages
 * fills each public static String field from the bundle entry of the same name.
 */
package com.ibm.teamz.internal.langdef.ui.helper;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.helper.messages"; //$NON-NLS-1$

    public static String LabelProvider_PENDING;
    public static String LabelHelper_ITEM_NOT_FOUND;
    public static String LabelHelper_EXCEPTION_OCCURRED;

    public static String LanguageDefinitionLabelHelper_JOB_LABEL;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }

    private Messages() {
    }
}
