/*
 * String constants shared by the z/OS CLI client: the plugin id, keys named for the defaults (HLQ,
 * UUID, HFS, LOG, PWDF, XML, PRJA), and the separator and empty string used when building names
 * and output.
 */
package com.ibm.teamz.filesystem.cli.client;

/*
 * Constants for use throughout the code, including the default constants needed for naming, etc.
 */
public class CLIConstants {
	public static final String PLUGIN_ZSCM_ID 			= "com.ibm.teamz.filesystem.cli.client";

	public static final String DEFAULT_HLQ 				= "defaultHLQ";
	public static final String DEFAULT_UUID				= "defaultUUID";
	public static final String DEFAULT_HFS 				= "defaultHFS";
	public static final String DEFAULT_LOG 				= "defaultLOG";
	public static final String DEFAULT_PWDF 			= "defaultPWDF";
	public static final String DEFAULT_XMLF 			= "defaultXML";
	public static final String DEFAULT_PRJA 			= "defaultPRJA";

	/**
	 * Joins a prefix to a data set name in ZCreateDataSetCmd.getFullName.
	 */
	public static final String DOT 						= ".";
	public static final String EMPTY_STRING 			= "";
}
