/*
 * Holds the translated UI strings for this package: the static initializer has NLS fill each
 * public static String field from the message bundle named by BUNDLE_NAME, matching bundle keys to
 * field names.
 */
package com.ibm.teamz.supa.build;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    
    /**
     * Each field name below must match a key in this bundle for that field to receive its text.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.supa.build.messages"; //$NON-NLS-1$
    
    public static String ComponentSelector_DialogTitle_Component_selector;
    
    public static String CreateConfigurationMessageDialog_Create_new_configuration_btn_lbl;

    public static String SupaConfigurationEditor_AlertMsg_Title;

    public static String SupaConfigurationEditor_AlertMsg_Service_is_not_available;

    public static String SupaConfigurationEditor_AlertMsg_No_configuration_definitions;

    public static String SupaConfigurationEditor_Btn_Select;

    public static String SupaConfigurationEditor_Component_Name_Description;

    public static String SupaConfigurationEditor_Component_Name_Text;

    public static String SupaConfigurationEditor_Component_name_is_required;

    public static String SupaConfigurationEditor_ErrorMsg_service_error_see_error_log;

    public static String SupaConfigurationEditor_ErrorMsg_Title;

    public static String SupaConfigurationEditor_Instructions_Content;

    public static String SupaConfigurationEditor_Instructions_Title;

    public static String SupaConfigurationEditor_Job_Retrieving_configurations;

    public static String SupaConfigurationEditor_Main_Section_Description;

    public static String SupaConfigurationEditor_Main_Section_Text;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }
    
    /**
     * Private, because the class is only used through its static fields.
     */
    private Messages() {
    }
}
