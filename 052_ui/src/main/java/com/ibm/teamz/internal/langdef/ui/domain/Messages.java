/*
 * Holds the localized strings for this package's navigator nodes and actions. The static
 * initializer has NLS fill each public static String field from the bundle named by BUNDLE_NAME,
 * matching fields to keys by name, so renaming a field needs a matching key in the bundle.
 */
package com.ibm.teamz.internal.langdef.ui.domain;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.langdef.ui.domain.messages"; //$NON-NLS-1$
	public static String LangDefDomainContentProvider_LANGDEF_DOMAIN_NODE;
	public static String LangDefDomainActionHelper_NEW_LANGUAGE_DEFINITION;
	public static String LangDefDomainActionHelper_NEW_LANGUAGE_DEFINITION_ID;
	public static String LangDefDomainContentProvider_REFRESH_NODE_JOB_NAME;
	public static String LangDefDomainItemChangeListener_JOB_LABEL;
	
	public static String TranslatorsNode_LABEL;
	
	public static String LangDefDomainActionHelper_NEW_TRANSLATOR;
    public static String LangDefDomainActionHelper_NEW_TRANSLATOR_ID;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {}
}
