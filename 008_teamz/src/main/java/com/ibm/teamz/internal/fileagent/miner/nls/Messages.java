/*
 * Message strings for the file agent miner; NLS fills each public static field from the bundle
 * that MessagesFile.get names, matching fields to keys by name.
 */
package com.ibm.teamz.internal.fileagent.miner.nls;

import com.ibm.team.enterprise.common.common.MessagesFile;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	public static String InvalidUserPassword;
	public static String InvalidRSEConnection1;
	public static String InvalidRSEConnection2;
	public static String InvalidRSEConnection3;
	public static String InvalidRSEConnection4;
	public static String UploadTimeout;
	
	static {
		NLS.initializeMessages(MessagesFile.get(Messages.class), Messages.class);
	}

}
