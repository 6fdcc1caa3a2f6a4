/*
 * Holds the translated strings for the reference resolvers, one public static field per message
 * key. When the class is first loaded, NLS.initializeMessages fills each field with the value of
 * the key of the same name from the bundle.
 */
package com.ibm.teamz.ref.integrity.resolvers.internal.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * The bundle base name; NLS looks for a "messages" properties file in this package.
	 */
	private static final String Bundle_Name = "com.ibm.teamz.ref.integrity.resolvers.internal.nls.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the bundle exactly, or NLS cannot fill it from that key.
	 */
	public static String SystemZDSDReferenceResolver_0;
	public static String SystemZDSDReferenceResolver_1;
	public static String SystemZDSDReferenceResolver_2;
	public static String SystemZDSDReferenceResolver_3;
	public static String SystemZDSDReferenceResolver_4;
	public static String SystemZDSDReferenceResolver_5;
	public static String SystemZDSDReferenceResolver_6;
	public static String SystemZLangDefReferenceResolver_0;
	public static String SystemZLangDefReferenceResolver_1;
	public static String SystemZLangDefReferenceResolver_2;
	public static String SystemZLangDefReferenceResolver_3;
	public static String SystemZLangDefReferenceResolver_4;
	public static String SystemZLangDefReferenceResolver_5;
	public static String SystemZLangDefReferenceResolver_6;
	public static String SystemZTranslatorReferenceResolver_0;
	public static String SystemZTranslatorReferenceResolver_1;
	public static String SystemZTranslatorReferenceResolver_2;
	public static String SystemZTranslatorReferenceResolver_3;
	public static String SystemZTranslatorReferenceResolver_4;
	public static String SystemZTranslatorReferenceResolver_5;
	public static String SystemZTranslatorReferenceResolver_6;

	static {
		// initialize resource bundle
		NLS.initializeMessages(Bundle_Name, Messages.class);
	}

}
