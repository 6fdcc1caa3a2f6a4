/*
 * Loads localized message strings for translator type loading: the static block has NLS fill each
 * public static String field from the bundle entry with the same key.
 */
package com.ibm.teamz.internal.langdef.common.translator;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.common.translator.messages"; //$NON-NLS-1$

    public static String TranslatorTypeExtensionManager_DUPLICATE_EXTENSION;

    public static String TranslatorTypeExtensionManager_ILLEGAL_OR_MISSING_ATTRIBUTE;

    static
    {
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages()
    {
        // Do not instantiate
    }
}
