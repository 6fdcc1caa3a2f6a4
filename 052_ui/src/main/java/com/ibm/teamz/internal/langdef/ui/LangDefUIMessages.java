package com.ibm.teamz.internal.langdef.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Messages of the language definition UI plug-in; each field is filled from the key of the same
 * name in the bundle beside this class.
 */
public class LangDefUIMessages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.messages"; //$NON-NLS-1$

	public static String BuildPropertyNamespaceProvider_BuildPropertyLabel;
	public static String BuildPropertyNamespaceProvider_Namespace;
	public static String LanguageDefinitionPropertyNamespaceProvider_LanguageDefinitionPropertyLabel;
	public static String LanguageDefinitionPropertyNamespaceProvider_Namespace;
	public static String PendingUpdateAdapter_PENDING;
	public static String action_contribution_initialization_failure;

	static {
		NLS.initializeMessages(BUNDLE_NAME, LangDefUIMessages.class);
	}

	private LangDefUIMessages() {
	}
}
