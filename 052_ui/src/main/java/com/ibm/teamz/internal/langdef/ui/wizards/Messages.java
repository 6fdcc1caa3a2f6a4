/*
 * Holds the wizard's user-visible texts as public static strings. The static initializer fills
 * them once, when the class first loads, from the properties bundle named by BUNDLE_NAME. Texts
 * with placeholders, such as the failure and summary-line messages, are completed through
 * NLS.bind.
 */
package com.ibm.teamz.internal.langdef.ui.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the wizards; each field is filled from the key of the same name in the bundle
 * beside this class.
 */
public class Messages extends NLS {

	/**
	 * The base name of the bundle, given as a dotted resource path without locale suffix or
	 * extension.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.wizards.messages"; //$NON-NLS-1$

	public static String AssignLanguageDefinitionWizard_FAILED;
	public static String AssignLanguageDefinitionWizard_NO_SHARED_FILES;
	public static String AssignLanguageDefinitionWizard_NOT_SHARED;
	public static String AssignLanguageDefinitionWizard_SELECT_FILES_DESCRIPTION;
	public static String AssignLanguageDefinitionWizard_SELECT_FILES_TITLE;
	public static String AssignLanguageDefinitionWizard_SELECT_LD_DESCRIPTION;
	public static String AssignLanguageDefinitionWizard_SELECT_LD_TITLE;
	public static String AssignLanguageDefinitionWizard_SUMMARY_DESCRIPTION;
	public static String AssignLanguageDefinitionWizard_SUMMARY_FILES_LABEL;
	public static String AssignLanguageDefinitionWizard_SUMMARY_LINE;
	public static String AssignLanguageDefinitionWizard_SUMMARY_TITLE;
	public static String AssignLanguageDefinitionWizard_TITLE;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The constructor is private because only the static fields are used.
	 */
	private Messages() {
	}
}
