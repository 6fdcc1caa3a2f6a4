/*
 * Supplies the message strings for the remote data-set file store, change listener, file storage,
 * file system, location and storage manager code. When the class is first loaded, Eclipse NLS
 * fills each public static String field from the properties bundle named below, so callers simply
 * read the fields.
 */
package com.ibm.teamz.filesystem.remote.core;

import org.eclipse.osgi.util.NLS;

public class RDZFilesystemRemoteCoreMessages extends NLS {

	/**
	 * Base name of the properties file in this package; NLS resolves locale-specific variants of
	 * it.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.filesystem.remote.core.RDZFilesystemRemoteCoreMessages"; //$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME,
				RDZFilesystemRemoteCoreMessages.class);
	}

	/**
	 * Private so the class is never instantiated; it only holds static fields.
	 */
	private RDZFilesystemRemoteCoreMessages() {
	}

	/**
	 * Each field is matched by its exact name to a key in the properties file, so renaming one
	 * side without the other breaks the lookup. The fields stay non-final because NLS assigns them
	 * reflectively.
	 */
	public static String RDZChangeListener_Missing_New_Name;
	public static String RDZChangeListener_Refreshing_Rename;
	public static String RDZChangeListener_Unexpected_Old_Name;
	public static String RDZDataSetsEclipseFileStore_Append_Not_Supported;
	public static String RDZDataSetsEclipseFileStore_Cannot_Create_PDS;
	public static String RDZDataSetsEclipseFileStore_Cannot_Delete;
	public static String RDZDataSetsEclipseFileStore_Cannot_Fetch_Info;
	public static String RDZDataSetsEclipseFileStore_Cannot_Open_Empty_Member;
	public static String RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_Non_PDS;
	public static String RDZDataSetsEclipseFileStore_Cannot_Open_Output_Stream_PDS;
	public static String RDZDataSetsEclipseFileStore_Dataset_Does_Not_Exist;
	public static String RDZDataSetsEclipseFileStore_Member_Does_Not_Exist;
	public static String RDZDataSetsEclipseFileStore_Error_Connecting;
	public static String RDZDataSetsEclipseFileStore_Error_Creating_File;
	public static String RDZDataSetsEclipseFileStore_Error_Setting_Contents;
	public static String RDZDataSetsEclipseFileStore_Error_Updating_Local_Cache;
	public static String RDZDataSetsEclipseFileStore_Loading;
	public static String RDZDataSetsEclipseFileStore_Resource_Not_PDS_Member;
	
	/**
	 * The name prefix of each field shows which class reports that message.
	 */
	public static String RDZDataSetsFileStorage_Error_Connecting;
	public static String RDZDataSetsFileStorage_Folder_Creation_Not_Supported;
	public static String RDZDataSetsFileSystem_Linux_Connection_Not_Found;
	
	public static String RDZRemoteDataSetLocation_Input_Resource_Is_Null;
	public static String RDZRemoteDataSetLocation_RSE_Connection_Not_Found;
	
	public static String RDZStorageManager_Remote_Sandbox_Not_Found;
	
	public static String RemoteTeamResourceInfo_Invalid_Input_Resource_Type;
}
