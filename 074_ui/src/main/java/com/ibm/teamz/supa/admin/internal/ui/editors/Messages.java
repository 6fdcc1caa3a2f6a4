/*
 * Localized strings for the search-admin item editor: refresh confirmation, save job and save
 * conflict texts, refresh job names, button labels, the overview page title and job failure text.
 * Eclipse NLS assigns each public static field from the editors messages bundle by matching its
 * name when the class first loads, so renaming a field requires renaming its bundle key.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.admin.internal.ui.editors.messages"; //$NON-NLS-1$
    
    public static String RefreshEditorAction_REFRESH_CONFIRM_DIALOG_TITLE;
    public static String RefreshEditorAction_EDITOR_MODIFIED;
    
    public static String SearchAdminItemEditor_SAVE_JOB_NAME;
    public static String SearchAdminItemEditor_SAVE_JOB_SHORT_NAME;
    public static String SearchAdminItemEditor_ERROR_MESSAGE_SAVE_CONFLICT;
    public static String SearchAdminItemEditor_ERROR_TITLE_SAVE_CONFLICT;
    public static String SearchAdminItemEditor_ITEM_NAME;
    
    public static String RefreshSearchAdminItemJob_NAME;
    public static String RefreshSearchAdminItemJob_SHORT_NAME;
    
    public static String SaveEditorAction_SAVE_BUTTON_LABEL;
    public static String RefreshEditorAction_REFRESH_BUTTON_TOOLTIP;
    public static String SearchAdminItemEditorOverviewPage_TITLE;
    public static String SearchAdminItemEditorJob_JOB_FAILED;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
}
