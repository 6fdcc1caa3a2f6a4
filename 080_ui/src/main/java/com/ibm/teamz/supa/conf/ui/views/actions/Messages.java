/*
 * Holds the localized texts for the actions in this package. When the class is first loaded,
 * NLS.initializeMessages fills each public static String field with the value stored under the key
 * of the same name in the bundle given by BUNDLE_NAME. Callers read the fields directly, e.g.
 * Messages.OpenConfigurationAction_ErrorMsg_Title.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; NLS looks up locale variants of it at load time.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.conf.ui.views.actions.messages"; //$NON-NLS-1$
	/**
	 * Each field name is a bundle key, so renaming a field needs the same change to the key in the
	 * properties files.
	 */
	public static String DeleteConfigurationAction_AlertMsg_service_is_not_available;
	public static String DeleteConfigurationAction_AlertMsg_Title;
	public static String DeleteConfigurationAction_ConfirmMsg_are_you_sure_that_you_want_to_delete_this_configuration;
	public static String DeleteConfigurationAction_ConfirmMsg_Title_delete_configuration;
	public static String DeleteConfigurationAction_ErrorMsg_Error_has_occurred;
	public static String DeleteConfigurationAction_ErrorMsg_JBE_not_responding;
	public static String DeleteConfigurationAction_ErrorMsg_JBE_offline;
	public static String DeleteConfigurationAction_ErrorMsg_Permission_denied;
	public static String DeleteConfigurationAction_ErrorMsg_service_error_could_not_remove_configuration;
	public static String DeleteConfigurationAction_ErrorMsg_Title;
	public static String DeleteConfigurationAction_ErrorMsg_Workspace_not_in_process_area;
	public static String DeleteConfigurationAction_Job_Remoivng_configuration;
	public static String DeleteConfigurationPopUpAction_AlertMsg_Service_is_not_available;
	public static String DeleteConfigurationPopUpAction_AlertMsg_Title;
	public static String DeleteConfigurationPopUpAction_ConfirmMsg_are_you_sure_you_want_to_delete_this_configuration;
	public static String DeleteConfigurationPopUpAction_ConfirmMsg_Title_delete_configuration;
	public static String OpenConfigurationAction_AlertMsg_Service_is_not_available;
	public static String OpenConfigurationAction_AlertMsg_Title;
	public static String OpenConfigurationAction_ErrorMsg_Service_error;
	public static String OpenConfigurationAction_ErrorMsg_Title;
	public static String OpenConfigurationAction_Job_Opening_Configuration;
	public static String OpenConfigurationPopUpAction_AlertMsg_service_is_not_available;
	public static String OpenConfigurationPopUpAction_AlertMsg_Title;
	public static String OpenConfigurationPopUpAction_ErrorMsg_service_error;
	public static String OpenConfigurationPopUpAction_ErrorMsg_Title;
	public static String OpenConfigurationPopUpAction_Job_opening_configuration;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class holds only static texts and is never instantiated.
	 */
	private Messages() {}
}
