package com.ibm.teamz.supa.search.common.ui.querylang;

import com.ibm.teamz.supa.search.common.ui.Activator;
import com.ibm.teamz.supa.search.common.ui.preference.Messages;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps translated language names to two-letter codes and caches the selected name.
 */
public class SelectedSearchLanguage {
    /**
     * The value stored under this key is a display name, which is looked up in supportedLanguage
     * to get the code.
     */
    public static String selectedSearchLanguagePrefId = "com.ibm.teamz.supa.search.common.ui.preference.selectedsearchlanguage";
    /**
     * Keys are read from Messages, so they are only as stable as the loaded translation. A later
     * put with an identical name replaces the earlier code.
     */
    public static Map<String, String> supportedLanguage = new HashMap<String, String>();
    static {
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Arabic, "ar"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Czech, "cs"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Danish, "da"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_German, "de"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Greek, "el"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_English, "en"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Spanish, "es"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Finnish, "fi"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_French, "fr"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Italian, "it"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Japanese, "ja"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Korean, "ko"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Norwegian_Bokmal, "nb"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Dutch, "nl"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Norwegian_Nynorsk, "nn"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Polish, "pl"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Portugese, "pt"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Russian, "ru"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Swedish, "sv"); //$NON-NLS-1$
        supportedLanguage.put(Messages.CtxPreferencePage_SEARCH_LANGUAGE_Chinese_Mainland_China_Taiwan, "zh"); //$NON-NLS-1$
    }
    
    /**
     * This is null until updateSelectedSearchLanguage runs. After that it is never null, because
     * the store returns an empty string for a missing key.
     */
    private static String value;
    
    /**
     * Update the cached selected search language value. It is used when changing from preference page.
     */
    public static void updateSelectedSearchLanguage() {
        // A stored empty string is cached as is and no longer falls back to the default.
        value = Activator.getDefault().getPreferenceStore().getString(selectedSearchLanguagePrefId);
    }
    
    /**
     * Get selected search language.
     * 
     * @return the cached selected language, or the default preference value if nothing is cached
     */
    public static String getSelectedSearchLanguage() {
        // The default is used only before the first update.
        if (null==value) {
            return Activator.getDefault().getPreferenceStore().getDefaultString(selectedSearchLanguagePrefId);
        }
        else {
            return value;
        }
    }
    
    /**
     * The selected search locale language code.
     * 
     * @return the language code, or null if none is selected or it is not supported
     */
    public static String getSelectedSearchLanguageCode() {
        String selectedSearchLanguage = getSelectedSearchLanguage();
        if (null!=selectedSearchLanguage) {
            // The value is looked up by display name; a name that is not in the map, such as an
            // empty string, yields null.
            return supportedLanguage.get(selectedSearchLanguage);
        }
        
        //default to null here
        return null;
    }
    
}
