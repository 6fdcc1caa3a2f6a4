/*
 * Holds the localized UI strings for the editors' dialogs; Eclipse NLS fills each public static
 * field from the messages bundle when the class loads.
 */
package com.ibm.teamz.supa.conf.ui.editors;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle in this package; its keys must match the field names
	 * below.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.supa.conf.ui.editors.messages"; //$NON-NLS-1$

	/**
	 * Each field receives the bundle value whose key equals the field's name.
	 */
	public static String ComponentSelector_DialogTitle_Component_Selector;
	public static String ConfigurationCreationDialog_AlertMsg_Missing_data;
	public static String ConfigurationCreationDialog_AlertMsg_Title;
	public static String ConfigurationCreationDialog_Btn_Select;
	public static String ConfigurationCreationDialog_CollectingComponentsMsg;
	public static String ConfigurationCreationDialog_DialogTitle_Create_now_configuration;
	public static String ConfigurationCreationDialog_Lbl_Select_Component;
	public static String ConfigurationCreationDialog_Lbl_Select_JBE;
	public static String JBESelector_DialogTitle_JBE_Selector;
	public static String LanguagePatternMapSettings_DialogTitle_Language_Pattern_Settting;
	public static String LanguagePatternMapSettings_Lbl_Language;
	public static String LanguagePatternMapSettings_Lbl_Regex;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
