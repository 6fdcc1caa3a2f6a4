// Stand-in for the team platform: messages of the file system client.
package com.ibm.team.filesystem.client.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.team.filesystem.client.internal.messages"; //$NON-NLS-1$

	public static String LoadOperation_8;
	public static String FileSystemOperation_1;
	public static String LoadOperation_0;
	public static String LoadOperation_1;
	public static String LoadOperation_2;
	public static String LoadOperation_3;
	public static String LoadOperation_4;
	public static String LoadOperation_5;
	public static String LoadOperation_6;
	public static String LoadOperation_7;
	public static String LoadOperation_9;
	public static String LoadOperation_10;
	public static String LoadOperation_11;
	public static String LoadOperation_12;
	public static String LoadOperation_13;
	public static String LoadOperation_15;
	public static String LoadOperation_16;
	public static String LoadOperation_18;
	public static String LoadOperation_19;
	public static String LoadOperation_20;
	public static String LoadOperation_21;
	public static String LocalFileStorage_3;
	public static String LocalFileStorage_6;
	public static String LocalFileStorage_7;
	public static String LocalFileStorage_9;
	public static String LocalFileStorage_10;
	public static String MergeLoadMutator_25;
	public static String UpdateMutator_19;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
