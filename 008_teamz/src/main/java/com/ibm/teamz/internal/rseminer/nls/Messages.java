/*
 * Message strings that NLS fills, on first use, from the bundle named in Bundle_Name.
 */
package com.ibm.teamz.internal.rseminer.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	private static final String Bundle_Name = "com.ibm.teamz.internal.rseminer.nls.messages";
	
	public static String StartFileAgent;
	
	static {
		NLS.initializeMessages(Bundle_Name, Messages.class);
	}

}
