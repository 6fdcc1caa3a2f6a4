/*
 * Exposes localized message texts as static String fields. The static initializer fills each field
 * from the resource bundle before any field is read, so the status and dialog code can use them as
 * plain constants.
 */
package com.ibm.teamz.supa.admin.internal.ui.job;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{

    /**
     * Base name of the properties bundle whose keys NLS matches to the field names below.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.job.messages"; //$NON-NLS-1$

    public static String        SearchAdminJobContext_AUTHENTICATION_FAILURE;

    public static String        SearchAdminJobContext_NOT_LOGGED_IN;

    public static String        SearchAdminJobContext_LOGIN_FAILURE;

    public static String        SearchAdminJobContext_CONNECTION_ERROR;

    public static String        SearchAdminJobContext_UNKNOWN_HOST;

    public static String        SearchAdminJobContext_ITEM_NOT_FOUND;

    public static String        SearchAdminJobContext_COULD_NOT_FIND_DELETED_ITEM;

    public static String        SearchAdminJobContext_STALE_DATA;

    /**
     * Filled with an item type name through NLS.bind when stale data carries an item handle.
     */
    public static String        SearchAdminJobContext_STALE_DATA_X;

    public static String        SearchAdminJobContext_WRONG_STATE;

    public static String        SearchAdminJobContext_LOGIN_CANCELED;

    public static String        SearchAdminJobContext_COULD_NOT_CONNECT;

    public static String        SearchAdminJobContext_MULTIPLE_ERRORS;

    public static String        SearchAdminJobContext_JOB_FAILED;

    public static String        SearchAdminJobContext_ERROR_DURING_JOB;

    static
    {
        NLS.initializeMessages( BUNDLE_NAME, Messages.class );
    }

    /**
     * Private so the class is never instantiated; only its static fields are used.
     */
    private Messages()
    {
    }
}
