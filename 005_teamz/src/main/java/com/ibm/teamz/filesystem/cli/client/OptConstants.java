package com.ibm.teamz.filesystem.cli.client;

/**
 * Each KEY, SHORT_NAME and NAME group describes one command-line option: internal key, one-letter
 * form and long form.
 */
public class OptConstants {
	
	// "pfx-key" is the short name used within this code that corresponds to the "prefix" option as typically entered in a users' command
	// "prefix" is the long form of the command option
	public static final String OPT_PFX_KEY 		= "pfx-key";
	/**
	 * Short names are single letters; two options on one command must not share a letter.
	 */
	public static final String OPT_PFX_SHORT_NAME   = "x";
	public static final String OPT_PFX_NAME 	= "prefix";
	
	/**
	 * These two have no key or short name of their own.
	 */
	public static final String OPT_WKS_SEL_NAME 	= "wks-select";
	public static final String OPT_WKS_NAME 	= "wks-name";
	
	public static final String OPT_HFS_KEY 		= "hfs_key";
	public static final String OPT_HFS_SHORT_NAME   = "h";
	public static final String OPT_HFS_NAME 	= "hfs";
	
	public static final String OPT_DATASET_KEY 	= "ds_key";
	public static final String OPT_DATASET_SHORT_NAME   = "d";
	public static final String OPT_DATASET_NAME =   "dataset";	
	
	public static final String OPT_LSTOUT_KEY 		= "lstout_key";
	public static final String OPT_LSTOUT_SHORT_NAME   	= "l";
	public static final String OPT_LSTOUT_NAME 		= "log";
	
	public static final String OPT_FORCE_KEY 		= "force_key";
	public static final String OPT_FORCE_SHORT_NAME   	= "f";
	public static final String OPT_FORCE_NAME 		= "force";

	public static final String OPT_NOLOAD_KEY 		= "nld_key";
	public static final String OPT_NOLOAD_SHORT_NAME   	= "n";
	public static final String OPT_NOLOAD_NAME 		= "no-load";

	public static final String OPT_UUID_KEY 		= "uuid_key";
	/**
	 * ZCreateDataSetCmdOpts uses only the uuid key, for a positional argument, so this short name
	 * plays no part there.
	 */
	public static final String OPT_UUID_SHORT_NAME 		= "i";
	public static final String OPT_UUID_NAME 		= "uuid";
}
