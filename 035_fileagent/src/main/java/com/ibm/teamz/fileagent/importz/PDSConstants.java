/*
 * Shared constants for the PDS import code: string fragments used to build data set names, an
 * encoding name, a source folder name, default space quantities, numeric member attribute values
 * and catalog field names. PDSInfo reads the default quantities, and the quoted-name prefix
 * matches what PDSInfo builds by hand.
 */
package com.ibm.teamz.fileagent.importz;

public class PDSConstants {

	public static final String EMPTY_STRING = "";
	public static final String DOT = ".";
	public static final String START_BRACKET = "(";
	public static final String END_BRACKET = ")";
	public static final String UNDEFINED = "U";
	/**
	 * Same opening that PDSInfo.getQuoteDSName appends literally, so a quoted name reads like
	 * //'HLQ.NAME'.
	 */
	public static final String DBSLASH = "//'";
	public static final String DBASTERISK = "**";
	public static final String QUOTE = "'";
	public static final char END_LINE = '\n';
	public static final String UTF8 = "UTF-8";
	public static final String SOURCE_FOLDER_NAME = "zOSsrc";
	/**
	 * Package-private, unlike the other constants, so only classes in this package can read it.
	 */
	static final String ENCODING_ENVIRONMENT_VARIABLE = "ZLANG";
	
	//Block and track
	public static final int INT_DEFAULT_BLKS_QTY = 500;
	/**
	 * PDSInfo.getPrimary returns these by space unit: 500 for blks, 100 for trks, 5 for cyls.
	 */
	public static final int INT_DEFAULT_TRKS_QTY = 100;
	public static final int INT_DEFAULT_CYLS_QTY = 5;
	
	//PDS Members Attributes
	public static final int INT_NUM_4 = 4;
	public static final int INT_NUM_8 = 8;
	public static final int INT_NUM_64 = 64;
	public static final int INT_NUM_66 = 66;
	public static final int INT_NUM_68 = 68;
	public static final int INT_NUM_80 = 80;
	public static final int INT_NUM_82 = 82;
	public static final int INT_NUM_84 = 84;
	public static final int INT_NUM_128 = 128;
	public static final int INT_NUM_130 = 130;
	public static final int INT_NUM_132 = 132;
	public static final int INT_NUM_144 = 144;
	public static final int INT_NUM_146 = 146;
	public static final int INT_NUM_148 = 148;
	public static final int INT_NUM_192 = 192;
	public static final int INT_NUM_512 = 512;
	
	//Catalog field names
	public static final String CTLG_FLD_NAME_ENTNAME = "ENTNAME";
	public static final String CTLG_FLD_NAME_ENTYPE = "ENTYPE";
	public static final String CTLG_FLD_NAME_NVSMATTR = "NVSMATTR";
	public static final String CTLG_FLD_NAME_VOLSER = "VOLSER";
	public static final String CTLG_FLD_NAME_STORCLAS = "STORCLAS";
	public static final String CTLG_FLD_NAME_DATACLAS = "DATACLAS";
	public static final String CTLG_FLD_NAME_MGMTCLAS = "MGMTCLAS";

	public static final String ENTYPE_A = "A";//alias
	
}
