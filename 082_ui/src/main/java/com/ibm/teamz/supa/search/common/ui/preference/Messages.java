/*
 * Holds the localized strings for the search preference page, including one display name per
 * search language. The static block passes this class to NLS.initializeMessages, which fills each
 * public static String field from the bundle whose key equals the field name. The language-name
 * values also serve as keys in SelectedSearchLanguage.supportedLanguage, so the same text is shown
 * in the combo and saved as the preference. If two languages were translated to the same text, the
 * later put in that map would replace the earlier entry.
 */
package com.ibm.teamz.supa.search.common.ui.preference;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    /**
     * This is the bundle base name: messages.properties in this package, plus any locale variants.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.search.common.ui.preference.messages"; //$NON-NLS-1$
    
    public static String CtxPreferencePage_SEARCH_GENERAL_GROUP_LEBEL;

    //a list of languages
    public static String CtxPreferencePage_SEARCH_LANGUAGE_English;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Arabic;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Chinese_Mainland_China_Taiwan;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Czech;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Danish;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Dutch;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Finnish;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_French;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_German;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Greek;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Italian;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Japanese;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Korean;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Norwegian_Bokmal;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Norwegian_Nynorsk;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Polish;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Portugese;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Russian;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Spanish;
    public static String CtxPreferencePage_SEARCH_LANGUAGE_Swedish;
    
    //search language selection label
    public static String CtxPreferencePage_SELECTED_SEARCH_LANGUAGE_LABEL;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor blocks instances, because every value lives in a static field.
     */
    private Messages() {
    }

}
