/*
 * Holds localized text as public static String fields, filled once when the class loads by
 * Eclipse's NLS from a properties bundle whose keys match the field names. Callers read the fields
 * directly, and pass those with placeholders to NLS.bind together with their arguments.
 */
package com.ibm.teamz.internal.zcomponent.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle holding the texts; moving or renaming the bundle requires
	 * changing this string as well.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.zcomponent.nls.messages"; //$NON-NLS-1$
	
	public static String PROJECT_ALREADY_EXISTS;
	public static String PROJECT_NAME_INVALID;
	public static String ZFOLDER_NAME_INVALID;
	public static String ZFILE_NAME_INVALID;
	
	public static String ZCOMPONENT_PROJECT;
	public static String ZFOLDER;
	public static String ZFILE;
	
	public static String PROJECT_NOT_ZCOMPONENT;
	
	public static String INVALID_CHARACTER_SPACE_IN_ZCOMPONENT_PROJECT;
	public static String INVALID_CHARACTER_SPACE_IN_ZFOLDER;
	public static String INVALID_CHARACTER_SPACE_IN_ZFILE;
	public static String BUILD_XML_RTCZ_SAMPLE_BUILD;
	public static String BUILD_XML_COMMENT_PUBLISHOUTPUTS_DDS;
	public static String BUILD_XML_COMMENT_PUBLISH;
	public static String BUILD_XML_PUBLISH;
	
	public static String BUILD_XML_BUILDABLE_FILES;
	public static String BUILD_XML_FA_OPERATION_LIST;
	public static String BUILD_XML_FETCHED_FILES;
	public static String BUILD_XML_MACRODEFS;
	public static String BUILD_XML_BUILD_PROPERTIES;
	public static String BUILD_XML_COMMENT_COMPILE;
	public static String BUILD_XML_COMPILE;
	public static String BUILD_XML_COMMENT_LINKEDIT;
	public static String BUILD_XML_LINKEDIT;
	public static String BUILD_XML_COMMENT_ALL;
	public static String BUILD_XML_FULL_BUILD;
			
	static {
		// Runs before any field can be read, assigning each field the bundle value whose key
		// equals the field name, so a field added here needs a matching key in the bundle.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
