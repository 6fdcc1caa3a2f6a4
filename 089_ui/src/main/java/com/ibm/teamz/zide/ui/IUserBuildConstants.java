package com.ibm.teamz.zide.ui;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Property keys for user builds. Unlike IHelpContextIds, PREFIX here ends with a dot, so
 * ZOS_CONNECTION is "com.ibm.teamz.zide.ui.ZOS_CONNECTION".
 */
public interface IUserBuildConstants {

	/**
	 * Prefix for property IDs.
	 */
	public static final String PREFIX = "com.ibm.teamz.zide.ui."; //$NON-NLS-1$

	/**
	 * Property ID for the ZOS connection.
	 */
	public static final String ZOS_CONNECTION = PREFIX + "ZOS_CONNECTION"; //$NON-NLS-1$

	/**
	 * Property ID for the build definition.
	 */
	public static final String BUILD_DEFINITION = PREFIX + "BUILD_DEFINITION"; //$NON-NLS-1$

	/**
	 * Property ID for build definition list.
	 */
	public static final String BUILD_DEFINITION_LIST = PREFIX + "BUILD_DEFINITION_LIST"; //$NON-NLS-1$

	/**
	 * Property ID for the build property list.
	 */
	public static final String BUILD_PROPERTY_LIST = PREFIX + "BUILD_PROPERTY_LIST"; //$NON-NLS-1$
	
	/**
	 * Property ID for the resource prefix.
	 */
	public static final String RESOURCE_PREFIX = PREFIX + "RESOURCE_PREFIX"; //$NON-NLS-1$

	/**
	 * Property ID for the JCL job card.
	 */
	public static final String JCL_JOBCARD = PREFIX + "JCL_JOBCARD"; //$NON-NLS-1$

	/**
	 * Property ID for JCL submission.
	 */
	public static final String JCL_SUBMIT = PREFIX + "JCL_SUBMIT"; //$NON-NLS-1$

	/**
	 * Property ID for JCL file.
	 */
	public static final String JCL_FILE = PREFIX + "JCL_FILE"; //$NON-NLS-1$
	
	// Artifact file to be read which contains error messages created by the build engine
	public static final String ERROR_FEEDBACK_FILE_NAME = PREFIX + "ERROR_FEEDBACK_FILE_NAME"; //$NON-NLS-1$
	
	/**
	 * Property ID for the error feedback side file names, stored beside ERROR_FEEDBACK_FILE_NAME.
	 */
	public static final String ERROR_FEEDBACK_SIDE_FILE_NAMES = PREFIX + "ERROR_FEEDBACK_SIDE_FILE_NAMES"; //$NON-NLS-1$
	
	/**
	 * Property ID for main member
	 */
	public static final String MAIN_MEMBER = PREFIX + "MAIN_MEMBER"; //$NON-NLS-1$

	/**
	 * Property ID for main member PDS
	 */
	public static final String MAIN_MEMBER_PDS = PREFIX + "MAIN_MEMBER_PDS"; //$NON-NLS-1$

	/**
	 * Property ID for map local components to remote file systems
	 */
	public static final String LOCAL_TO_REMOTE_MAP = PREFIX + "LOCAL_TO_REMOTE_MAP"; //$NON-NLS-1$

	/**
	 * Property ID for the last build configuration selected by the build configuration wizard
	 */
	public static final String USER_BUILD_LAST_SELECTION = PREFIX + "LAST_SELECTION"; //$NON-NLS-1$
	
	/**
	 * Property ID for the user defined allocation parameters for sequential data sets
	 */
	public static final String SEQ_ALLOCATIONPARMS = PREFIX + "SEQ_ALLOCATIONPARMS"; //$NON-NLS-1$
	
	/**
	 * Property ID for the user preference, zOS tool integration extensions to Filter
	 */
	public static final String EXTENSIONS_TOFILTER_PENDINGCHANGES = PREFIX + "EXTENSIONS_TOFILTER_PENDINGCHANGES"; //$NON-NLS-1$
	
	/**
	 * QualifiedName keys pair the plug-in ID as qualifier with a property ID as local name. The
	 * local name already carries the prefix, so the plug-in ID appears twice in the full key.
	 * PLUGIN_ID is a compile-time constant, so these fields do not depend on TeamzUIPlugin being
	 * loaded or started. Only some property IDs have a QualifiedName here.
	 */
	public static final QualifiedName ZOS_CONNECTION_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,ZOS_CONNECTION);
	
	public static final QualifiedName BUILD_DEFINITION_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,BUILD_DEFINITION);

	public static final QualifiedName RESOURCE_PREFIX_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,RESOURCE_PREFIX);
	
	public static final QualifiedName JCL_FILE_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,JCL_FILE);

	public static final QualifiedName ERROR_FEEDBACK_FILE_NAME_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,ERROR_FEEDBACK_FILE_NAME);
	
	public static final QualifiedName ERROR_FEEDBACK_SIDE_FILE_NAMES_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,ERROR_FEEDBACK_SIDE_FILE_NAMES);

	public static final QualifiedName MAIN_MEMBER_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,MAIN_MEMBER);
	
	public static final QualifiedName MAIN_MEMBER_PDS_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,MAIN_MEMBER_PDS);
	
	public static final QualifiedName LOCAL_TO_REMOTE_MAP_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,LOCAL_TO_REMOTE_MAP);

	/**
	 * The local name is PREFIX + "LAST_SELECTION", not the field name. Renaming the field is
	 * harmless, but changing the string stops values saved under the old key from being found.
	 */
	public static final QualifiedName USER_BUILD_LAST_SELECTION_QNAME = new QualifiedName(TeamzUIPlugin.PLUGIN_ID,USER_BUILD_LAST_SELECTION);
	
	/**
	 * Plain folder name with no prefix.
	 */
	public static final String USER_BUILD_FOLDER_NAME = "UserBuild";

	//PD Helper translator id
	public final static String SYNTAX_CHECK_TRANSLATOR = "com.ibm.rdz.translatortypes.syntaxcheck"; //$NON-NLS-1$

}
