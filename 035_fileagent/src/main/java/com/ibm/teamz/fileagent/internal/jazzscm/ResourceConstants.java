package com.ibm.teamz.fileagent.internal.jazzscm;

import java.io.File;

/**
 * 
 * This interface provides all the resource constants.
 * 
 */
public interface ResourceConstants {

	/**
	 * If an item path component starts with MVS, then it represents an MVS component with MVS file type.
	 */
	public static final String MVS_RESOURCE_TYPE = "MVS"; //$NON-NLS-1$

	/**
	 * If item path component starts with USS, then it represents a USS component or a zFS file
	 */
	public static final String USS_RESOURCE_TYPE = "USS"; //$NON-NLS-1$

	/**
	 * If item path component starts with METADATA, then it represents a metadata component
	 */
	public static final String METADATA_RESOURCE_TYPE = "METADATA"; //$NON-NLS-1$

	/**
	 * The separator used in resource IDs, between the resource type and name, and between resource name components
	 * (ex.: MVS/SRC/MYCOMP/...).
	 */
	public static final String RESOURCE_SEPARATOR = "/"; //$NON-NLS-1$

	/**
	 * The char corresponding to the separator used in resource IDs, between the resource type and name, and between
	 * resource name components (ex.: MVS/SRC/MYCOMP/...).
	 */
	public static final char RESOURCE_SEPARATOR_CHAR = '/';

	/**
	 * The separator used in file paths
	 */
	public static final String FILE_SEPARATOR = File.separator;

	/**
	 * The char corresponding to the separator used in file paths
	 */
	public static final char FILE_SEPARATOR_CHAR = File.separatorChar;

	/**
	 * The extension separator used in file names
	 */
	public static final String FILE_EXTENSION_SEPARATOR = "."; //$NON-NLS-1$

	/**
	 * The separator used in PDS data set names, between qualifiers
	 */
	public static final String PDS_QUALIFIER_SEPARATOR = "."; //$NON-NLS-1$

	/**
	 * The begin separator used for PDS members
	 */
	public static final String PDS_MEMBER_SEPARATOR_BEGIN = "("; //$NON-NLS-1$

	/**
	 * The end separator used for PDS members
	 */
	public static final String PDS_MEMBER_SEPARATOR_END = ")"; //$NON-NLS-1$

	/**
	 * The name of the folder that serves as the metadata location for a Jazz z/OS project on a file system.
	 */
	public static final String METADATA_FOLDER_NAME = ".antzBuild"; //$NON-NLS-1$

	/**
	 * The name of the folder that serves as the source files location for a Jazz z/OS project on a file system.
	 */
	public static final String SOURCE_FOLDER_NAME = "zOSsrc"; //$NON-NLS-1$

	/**
	 * The name of the project definition file for a Z project on a file system.
	 */
	public static final String FILE_PROJECT_DEFINITION_NAME = ".project"; //$NON-NLS-1$

	/**
	 * The properties file extension
	 */
	public static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$

	/**
	 * The default file encoding when the file is identified as an XML file.
	 * <p>
	 * Example:
	 * 
	 * <pre>
	 * <?xml version="1.0" encoding="UTF-8"?>
	 * </pre>
	 * 
	 */
	public static final String XML_DEFAULT_FILE_ENCODING = "UTF-8"; //$NON-NLS-1$

	/**
	 * The default file encoding (ISO-8859-1, Latin-1) for properties files.
	 * <p>
	 * <B>Note: Valid only for properties MVS files, not XML ones</B>
	 */
	public static final String PROPERTIES_DEFAULT_FILE_ENCODING = "ISO-8859-1"; //$NON-NLS-1$

	/**
	 * Name of the encoding environment variable
	 */
	public static final String ENCODING_ENVIRONMENT_VARIABLE = "ZLANG"; //$NON-NLS-1$

	/**
	 * This prefix, followed by the name and closing QUOTE, gives JZOS a fully qualified data set
	 * name, so no default prefix is added. JzosUtility.getSlashSlashQuotedDSN builds the same text
	 * from its own literals, so the two must be changed together.
	 */
	public static final String SLASHSLASHQUOTED = "//'"; //$NON-NLS-1$
	/**
	 * Closes a quoted name. For example, "//'" + "USER.SRC.COBOL" + "'" gives //'USER.SRC.COBOL'.
	 */
	public static final String QUOTE = "'"; //$NON-NLS-1$

	/**
	 * The value for the private property for unknown sizes
	 */
	public static final int UNKNOWN_SIZE = -1;

	/**
	 * The key for the isBinary boolean property in the private properties object
	 */
	public static final String IS_BINARY_FILE_KEY = "isBinary"; //$NON-NLS-1$

	/**
	 * The key for the mvsCodePage property in the private properties object
	 */
	public static final String MVS_FILE_CODEPAGE_KEY = "mvsCodePage"; //$NON-NLS-1$

	/**
	 * The property we are setting in the state which defines the DDName for the file
	 */
	public static final String PRIVATE_PROPERTY_FOR_DDNAME = "PrivateZOSProp_DDName"; //$NON-NLS-1$

	/**
	 * Key for the record format of the file in the private properties. It shares the
	 * PrivateZOSProp_ prefix with the DDName key.
	 */
	public static final String PRIVATE_PROPERTY_FOR_RECFM = "PrivateZOSProp_RECFM"; //$NON-NLS-1$

	/**
	 * Key for the timestamp of the file in the private properties. It has the same prefix.
	 */
	public static final String PRIVATE_PROPERTY_FOR_TIMESTAMP = "PrivateZOSProp_Timestamp"; //$NON-NLS-1$

	/**
	 * Holds the same text as FILE_EXTENSION_SEPARATOR but is a separate constant, so changing one
	 * does not change the other.
	 */
	public static final String FILE_TO_EXCLUDE_STARTING_WITH_DOT = ".";
}
