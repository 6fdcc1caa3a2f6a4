/*
 * Holds the localized user-interface strings of the search input pages as public static fields,
 * which are filled once from a properties bundle when the class is first loaded, so callers just
 * read the fields.
 */
package com.ibm.teamz.supa.search.ui.input;

import org.eclipse.osgi.util.NLS;

public final class SearchMessages extends NLS {

    /**
     * Resolved by NLS as SearchMessages.properties in this package, plus locale-specific variants
     * such as a _de suffix picked by the current locale.
     */
    private static final String BUNDLE_NAME= "com.ibm.teamz.supa.search.ui.input.SearchMessages"; //$NON-NLS-1$

    /**
     * Each field is set from the bundle key spelled exactly like the field name, so renaming a
     * field also needs the matching key renamed.
     */
    public static String CtxSearchPage_AllLoadedBtn_label;

    public static String CtxSearchPage_CONTEXTUAL_SEARCH_QUERY_LABEL;

    public static String CtxSearchPage_error_msg_no_searchable_loaded_components;

    public static String CtxSearchPage_ErrorMsg_invalid_search_request;

    public static String CtxSearchPage_Lbl_Did_not_selected_any_components;

    public static String CtxSearchPage_Lbl_No_executors;

    public static String CtxSearchPage_Lbl_No_searchable_components;

    public static String CtxSearchPage_Lbl_Not_Connected;

    public static String CtxSearchPage_NO_CLIENT_ACCESS_LICENSE_CONTACT_ADMINISTRATOR;

    public static String CtxSearchPage_Perform_quick_search_Btn_label;

    public static String CtxSearchPage_QUERY_HELP_MSG_1;

    public static String CtxSearchPage_QUERY_HELP_MSG_2;

    public static String CtxSearchPage_QUICK_SEARCH_AMOUNT_OF_RESULTS_LBL;

    public static String ExecutorsGroup_label;

    public static String CollectionsGroup_label;

    public static String ProjectAreaGroup_label;

    public static String RefreshBtn_label;

    public static String QueryLbl_label;
    
    public static String MainPageMessageGroup_Msg_Collecting_Info_From_Server;
    
    public static String MainPageMessageGroup_Msg_Not_Connected_To_A_ProjecArea;
    
    public static String ProjectsBtn_label;
    
    public static String ChooseBtn_label;
    
    public static String MessageGroup_label;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, SearchMessages.class);
    }

    /**
     * No instances are needed because every message is a static field.
     */
    private SearchMessages() {
    }
}
