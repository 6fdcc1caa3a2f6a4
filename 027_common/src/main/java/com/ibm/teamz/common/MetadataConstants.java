package com.ibm.teamz.common;

/**
 * Metadata string constants used on IPropertyBundle and IMetadataProvider implementations. The constant values are
 * stored on attribute keys to create a standard set of properties for mainframe resources.
 * 
 * The types of metadata this class covers:
 * <ul>
 * <li>Properties: do not change the values for these properties.</li>
 * <li>Language Codes: (DON'T CHANGE!) any new languages should be submitted for inclusion here.</li>
 * <li>File types</li>
 * <li>Dataset record format codes</li>
 * </ul>
 * 
 */
public final class MetadataConstants {

	/**
	 * Namespace prefix for keys owned by this plugin. Only USER_ADDED_PROPERTIES uses it, which
	 * gives the key "teamz.user.maintained.properties". Keys such as "transfer.mode" and
	 * "remote.codepage" carry no prefix. These strings are the keys under which values are stored
	 * in property bundles. If the prefix or any key value changes, entries already stored under
	 * the old key will no longer be found by a lookup with the new one. The same holds for the
	 * language codes and record format letters, which are compared as stored values. Add new
	 * constants rather than renaming existing ones.
	 */
	private static final String PRIMARY_NAMESPACE = "teamz."; //$NON-NLS-1$

	/**
	 * Property to indicate the transfer mode. It is stored as a property on the IPropertyBundle using the key
	 * ITeamZPropertiesProvider.TRANSFER_MODE_KEY.
	 * <p>
	 * Valid values:
	 * <ul>
	 * <li>Binary</li>
	 * <li>Text (default)</li>
	 * </ul>
	 * </p>
	 */
	public final static String TRANSFER_MODE_KEY = "transfer.mode"; //$NON-NLS-1$

	/**
	 * Property to indicate the remote code page. It is store as a property on the IPropertyBundle using the key
	 * ITeamZPropertiesProvider.REMOTE_CODE_PAGE_KEY.
	 * <p>
	 * Valid value for EBCDIC based US code page:
	 * <ul>
	 * <li>1047</li>
	 * </ul>
	 * </p>
	 */
	public final static String REMOTE_CODE_PAGE_KEY = "remote.codepage"; //$NON-NLS-1$

	/**
	 * Property to indicate the local code page. It is store as a property on the IPropertyBundle using the key
	 * ITeamZPropertiesProvider.LOCAL_CODE_PAGE_KEY.
	 * <p>
	 * Valid value for UTF-8 code page:
	 * <ul>
	 * <li>UTF-8</li>
	 * </ul>
	 * </p>
	 */
	public final static String LOCAL_CODE_PAGE_KEY = "local.codepage"; //$NON-NLS-1$

	/*
	 * Valid subsystem values:
	 * CICS, DB2, IMS
	 */

	/**
	 * A Subsystem of CICS.
	 * 
	 * @see MetadataConstants
	 */
	public final static String SUBSYSTEM_CICS = "CICS";//$NON-NLS-1$

	/**
	 * A Subsystem of DB2.
	 * 
	 * @see MetadataConstants
	 */
	public final static String SUBSYSTEM_DB2 = "DB2";//$NON-NLS-1$

	/**
	 * A Subsystem of IMS.
	 * 
	 * @see MetadataConstants
	 */
	public final static String SUBSYSTEM_IMS = "IMS";//$NON-NLS-1$

	/**
	 * Property to contain user added properties in key/value pair. This is for user extends the property bundle. It is
	 * store as a property on the IPropertyBundle using the key "teamz.user.maintained.properties".
	 * <p>
	 * Property value is the String representation of a java properties object.
	 * </p>
	 */
	public final static String USER_ADDED_PROPERTIES = PRIMARY_NAMESPACE + "user.maintained.properties"; //$NON-NLS-1$

	/**
	 * The standard ASM language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_ASSEMBLER = "ASM"; //$NON-NLS-1$

	/**
	 * The standard file code we use for binary files. Deliver commands will not handle this type automatically, as it
	 * is here to help clients who want to help identify binary types on their own.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_BINARY = "BIN"; //$NON-NLS-1$

	/**
	 * The standard COBOL language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_COBOL = "COB"; //$NON-NLS-1$

	/**
	 * The standard CA Easy Trieve language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_CAEASYTRIEVE = "EASY"; //$NON-NLS-1$

	/**
	 * A empty language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_EMPTY = "EMP"; //$NON-NLS-1$

	/**
	 * The standard JCL language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_JCL = "JCL"; //$NON-NLS-1$

	/**
	 * The standard PLI language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_PLI = "PLI"; //$NON-NLS-1$

	/**
	 * The standard unknown language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_UNKNOWN = "UNK"; //$NON-NLS-1$

	/**
	 * The standard C language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_C = "C"; //$NON-NLS-1$

	/**
	 * The standard C++ language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_CPP = "CPP"; //$NON-NLS-1$

	/**
	 * The standard bind language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_BIND = "BND"; //$NON-NLS-1$

	/**
	 * The standard link edit language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_LINKEDIT = "LNK"; //$NON-NLS-1$

	/**
	 * The other main frame language code value.
	 * 
	 * @see MetadataConstants
	 */
	public static final String LANGUAGE_CODE_OTHER = "OTH"; //$NON-NLS-1$

	/**
	 * Record format value for fixed length dataset attributes.
	 */
	public static final String RECORD_FORMAT_FIXED = "F"; //$NON-NLS-1$

	/**
	 * Record format value for variable length dataset attributes.
	 */
	public static final String RECORD_FORMAT_VARIABLE = "V"; //$NON-NLS-1$

	/**
	 * Record format value for undefined format length dataset attributes.
	 */
	public static final String RECORD_FORMAT_UNDEFINED = "U"; //$NON-NLS-1$

	/**
	 * Record format value for blocked length dataset attributes.
	 */
	public static final String RECORD_FORMAT_BLOCKED = "B"; //$NON-NLS-1$

	/**
	 * Record format value for ANSI control characters for dataset attributes.
	 */
	public static final String RECORD_FORMAT_ASA = "A"; //$NON-NLS-1$

	/**
	 * Record format value for machine code control characters for dataset attributes.
	 */
	public static final String RECORD_FORMAT_MACHINECODE = "M"; //$NON-NLS-1$

	/**
	 * Space units valid value for tracks units.
	 */
	public static final String SPACE_UNITS_TRACKS = "trks"; //$NON-NLS-1$

	/**
	 * Space units valid value for cylinders units.
	 */
	public static final String SPACE_UNITS_CYLINDERS = "cyls"; //$NON-NLS-1$

	/**
	 * Space units valid value for blocks units.
	 */
	public static final String SPACE_UNITS_BLOCKS = "blks"; //$NON-NLS-1$

}
