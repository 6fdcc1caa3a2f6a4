/*
 * Holds localized interface strings as public static fields. NLS fills these fields once, when the
 * class loads, from the properties bundle named by BUNDLE_NAME, matching each key to the field
 * with the same name. The label providers and result page read these fields directly.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import org.eclipse.osgi.util.NLS;

public final class SearchMessages extends NLS {

    /**
     * Base name of the properties bundle whose keys must match the field names below.
     */
    private static final String BUNDLE_NAME= "com.ibm.teamz.supa.client.contextualsearch.ide.output.SearchMessages";//$NON-NLS-1$

    /**
     * Never instantiated; only the static fields are used.
     */
    private SearchMessages() {
    }

    public static String CtxSearchResultPage_AlertMsg_Could_not_open_remote_file;
    public static String CtxSearchResultPage_AlertMsg_It_may_have_been_removed;
    public static String CtxSearchResultPage_AlertMsg_Title;
    public static String CtxSearchResultPage_ErrorMsg_Could_not_open_remote_file;
    public static String CtxSearchResultPage_ErrorMsg_Title;
   
    public static String CtxSearchResultPage_Job_Opening_remote_file;
    public static String CtxSearchResultPage_Matchs_Label;
    public static String CtxSearchResultPage_Search_Type_Docs;
    public static String CtxSearchResultPage_Search_Type_Spans;
    public static String CtxSearchResultPage_Searching_Label;
   
    public static String PathViewAction_tooltip;
    public static String ScoreViewAction_tooltip; 
    

    public static String CtxSearchPage_error_marker;
    
    /**
     * MessageFormat pattern filled with the resource name as {0} and the match count as {1} by
     * CtxTreeLabelProvider.
     */
    public static String CtxTreeLabelProvider_count_format;
    
    /**
     * Table headings used by createColumns, in this order, as both column titles and column
     * properties.
     */
    public static String CtxTableLabelProviderColumn_Filename;
    public static String CtxTableLabelProviderColumn_Path;
    public static String CtxTableLabelProviderColumn_Summary;
    public static String CtxTableLabelProviderColumn_Score;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, SearchMessages.class);
    }

}
