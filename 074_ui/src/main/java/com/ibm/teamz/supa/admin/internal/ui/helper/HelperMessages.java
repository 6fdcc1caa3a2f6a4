/*
 * Holds the localized strings for time and duration formatting. When the class loads, NLS reads
 * the named bundle and assigns each public static String field the value whose key equals the
 * field name. The strings cover relative phrases ("ago" and "in" forms), spelled-out durations,
 * stopwatch layouts, abbreviated units and the AM/PM markers for index load times.
 */
package com.ibm.teamz.supa.admin.internal.ui.helper;

import org.eclipse.osgi.util.NLS;

/**
 * Field names are the bundle keys, so renaming a field needs the same rename in the properties
 * file. Otherwise NLS assigns a missing-message placeholder.
 */
public class HelperMessages extends NLS {

    /**
     * The base name of the properties file; NLS looks for locale-specific variants of it.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.helper.helpermessages"; //$NON-NLS-1$

    /**
     * These fields are non-final so that NLS can assign them by reflection; other code should only
     * read them.
     */
    public static String TimeFormatHelper_24_HOURS_AGO;

    public static String TimeFormatHelper_HOURS_MINUTES_SECONDS;

    public static String TimeFormatHelper_IN_24_HOURS;

    public static String TimeFormatHelper_IN_LESS_THAN_ONE_MINUTE;

    public static String TimeFormatHelper_IN_ONE_HOUR;

    public static String TimeFormatHelper_IN_ONE_HOUR_ONE_MINUTE;

    public static String TimeFormatHelper_IN_ONE_HOUR_X_MINUTES;

    public static String TimeFormatHelper_IN_ONE_MINUTE;

    public static String TimeFormatHelper_IN_X_HOURS;

    public static String TimeFormatHelper_IN_X_HOURS_ONE_MINUTE;

    public static String TimeFormatHelper_IN_X_HOURS_X_MINUTES;

    public static String TimeFormatHelper_IN_X_MINUTES;

    public static String TimeFormatHelper_LESS_THAN_ONE_MINUTE_AGO;

    public static String TimeFormatHelper_MINUTES_SECONDS;

    public static String TimeFormatHelper_MORE_THAN_X_DAYS;

    public static String TimeFormatHelper_MORE_THAN_X_DAYS_AGO;

    public static String TimeFormatHelper_NOW;

    /**
     * These two stopwatch layouts differ only by a leading day count; the other entry has none.
     */
    public static String TimeFormatHelper_STOPWATCH_TIME_XX_XX_XX;

    public static String TimeFormatHelper_STOPWATCH_TIME_XX_DAYS_XX_XX_XX;

    public static String TimeFormatHelper_ONE_DAY;

    public static String TimeFormatHelper_X_DAYS;

    public static String TimeFormatHelper_ONE_HOUR;

    public static String TimeFormatHelper_ONE_HOUR_ONE_MINUTE_AGO;

    public static String TimeFormatHelper_ONE_HOUR_X_MINUTES_AGO;

    public static String TimeFormatHelper_ONE_MINUTE;

    public static String TimeFormatHelper_ONE_MINUTE_AGO;

    public static String TimeFormatHelper_ONE_MILLISECOND;

    public static String TimeFormatHelper_ONE_SECOND;

    public static String TimeFormatHelper_X_HOURS;

    public static String TimeFormatHelper_X_HOURS_AGO;

    public static String TimeFormatHelper_X_HOURS_ONE_MINUTE_AGO;

    public static String TimeFormatHelper_X_HOURS_X_MINUTES_AGO;

    public static String TimeFormatHelper_X_MINUTES;

    public static String TimeFormatHelper_X_MINUTES_AGO;

    public static String TimeFormatHelper_ONE_HOUR_AGO;

    public static String TimeFormatHelper_X_MILLISECONDS;

    public static String TimeFormatHelper_X_SECONDS;

    public static String TimeFormatHelper_ZERO_SECONDS;

    /**
     * These abbreviated-unit forms sit apart from the spelled-out X_SECONDS and X_MINUTES forms
     * above.
     */
    public static String TimeFormatHelper_X_MS;

    public static String TimeFormatHelper_X_S;

    public static String TimeFormatHelper_X_M_X_S;

    public static String TimeFormatHelper_X_H_X_M_X_S;

    // Following is date/time formatting for the index load time
    public static String TimeFormatHelper_INDEX_TIME_AM;

    public static String TimeFormatHelper_INDEX_TIME_PM;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, HelperMessages.class);
    }

    /**
     * No instances are ever needed; all state is static and set by the static initializer.
     */
    private HelperMessages() {
    }
}
