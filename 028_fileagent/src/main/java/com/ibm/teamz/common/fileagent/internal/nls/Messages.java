/*
 * Holds localized message strings that NLS fills in once, when the class is first loaded, from the
 * properties bundle named below.
 */
package com.ibm.teamz.common.fileagent.internal.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Project Plugin Messages. 
 * 
 * Contains all externalized messages from the messages.properties file.
 */
public class Messages extends NLS {
 
	private static final String Bundle_Name = "com.ibm.teamz.common.fileagent.internal.nls.messages"; //$NON-NLS-1$

	public static String InvalidUserPassword;
	public static String InvalidRSEConnection1;
	public static String InvalidRSEConnection2;
	public static String InvalidRSEConnection3;
	public static String InvalidRSEConnection4;
	public static String UploadTimeout;
	
	static {
		// Each public static String field gets the bundle value whose key matches its name; a
		// field with no matching key gets a missing-message placeholder.
		NLS.initializeMessages(Bundle_Name, Messages.class);
	}
}
