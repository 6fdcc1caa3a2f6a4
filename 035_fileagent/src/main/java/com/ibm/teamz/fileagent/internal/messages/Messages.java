/*
 * Holds the library's localized message texts in public static String fields, which the Eclipse
 * NLS class fills in when this class is first loaded. The static initializer calls
 * NLS.initializeMessages with the bundle base name. That call reads the matching properties file
 * and gives each field the value whose key equals the field's name. Callers such as MacroOperation
 * read a field and pass it to NLS.bind to fill in arguments, and the first read of any field
 * triggers the loading.
 */
package com.ibm.teamz.fileagent.internal.messages;

import org.eclipse.osgi.util.NLS;

/**
 * Collection of messages used by the library.
 * 
 */
public class Messages extends NLS {

    /**
     * Base name of the properties bundle, resolved through the class loader as a properties file
     * of that name in this package, with locale variants chosen by NLS; changing it or moving the
     * file leaves every field without its text.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.fileagent.internal.messages.messages"; //$NON-NLS-1$

    /**
     * Each field stays public, static and non-final so NLS can assign it by reflection, because a
     * final field could not receive the loaded text. The field name is the lookup key, so renaming
     * a field needs the same rename of its key in the properties file.
     */
    public static String UNABLE_TO_ALLOCATE_PDS;
    public static String INVALID_PASSWORD;
    public static String INVALID_PASSWORD_FILE;
    public static String XML_ELEMENT_INVALID;
    public static String XML_ATTRIBUTE_INVALID;
    /**
     * MacroOperation's constructor binds this with two arguments: NLS.bind puts "null" into
     * placeholder {0} and "ConnectionInfo" into {1}.
     */
    public static String ILLEGAL_ARG;
    public static String OPERATION_EXCUTE_XML_FILE_ENDED_ABNORMALLY;
    public static String OPERATION_EXCUTE_XML_FILE_ENDED_NORMALLY;
    public static String OPERATION_LOGIN_UNABLE;
    public static String OPERATION_FETCH_WORKSPACE_TO_PATH_ERROR;
    public static String OPERATION_FETCH_WORKSPACE_FOLDERS_TO_PATH_ERROR;
    public static String OPERATION_FETCH_WORKSPACE_FILES_TO_PATH_ERROR;
    public static String OPERATION_INVALID_WORKSPACE_UUID;
    public static String OPERATION_MISSING_WORKSPACE;
    public static String OPERATION_WRONG_TYPE_WORKSPACE;
    public static String OPERATION_WORKSPACE_REQUIRED;
    public static String OPERATION_COULD_NOT_FIND_WORKSPACE;

    /**
     * The blank lines only group the fields for reading; NLS matches fields to keys by name alone.
     */
    public static String OPERATION_COULD_NOT_FIND_COMPONENT;
    public static String OPERATION_NO_VALID_COMPONENT;
    public static String OPERATION_INVALID_COMPONENT_UUID;
    public static String OPERATION_NO_WORKSPACE_CONNECTION;
    
    public static String INVALID_DATA_DEFINITION_FOR_CREATE_DATASET;
    public static String ZCREATE_PROJ_NO_COMPONENT;
    public static String ZCREATE_PROJECT_ALREADY_EXISTS;
    public static String ZCREATE_FOLDER_CREATION_ERROR;
    public static String ZCREATE_FOLDER_UNKNOWN_PROJECT;
    public static String ZCREATE_FOLDER_INVALID_DSDF;

    public static String ZIMPORT_INV_SRCH_CRITERIA;
    public static String ZIMPORT_VOL_NOT_MOUNTED;
    public static String ZIMPORT_INV_VOL_DSCB;
    public static String ZIMPORT_DTSET_SKIP;
    public static String ZIMPORT_SOME_DTSETS_SKIP;
    /**
     * Fields named after a class with a numeric suffix are each a separate key; the suffix is part
     * of the name that must match the properties file.
     */
    public static String AbstractLoadItemOperation_0;
    public static String ASyncDataSetUpdateSession_0;
    public static String ASyncDataSetUpdateSession_1;
    public static String ZFileInterface_1;
    public static String ZFileInterface_2;
    public static String ZSharingData_0;
    public static String ZSharingData_1;
    public static String ZSharingData_2;
    public static String ZSharingData_3;
    public static String DataSetLoadUpdater_0;
    public static String DataSetLoadUpdater_1;
    public static String DataSetLocation_0;
    public static String DataSetLocation_1;
    public static String DataSetLocation_2;
    public static String DataSetLocation_3;
    public static String DataSetLocation_4;
    public static String DataSetLocation_5;
    public static String DataSetLocation_6;
    public static String DataSetLocation_7;
    public static String DataSetLocation_8;
    public static String DataSetUpdateMutator_0;
    public static String DownloadHandler_0;
    public static String DownloadHandler_1;
    public static String DownloadHandler_2;
    public static String MVSFileStorage_0;
    public static String MVSFileStorage_1;
    public static String MVSFileStorage_2;
    /**
     * The numeric suffixes are not declared in numeric order, since _20 comes before _3. Because
     * keys are matched by name, declaration order does not matter and new fields can go anywhere.
     */
    public static String MVSFileStorage_20;
    public static String MVSFileStorage_21;
    public static String MVSFileStorage_22;
    public static String MVSFileStorage_23;
    public static String MVSFileStorage_24;
    public static String MVSFileStorage_25;
    public static String MVSFileStorage_3;
    public static String MVSFileStorage_4;
    public static String MVSFileStorage_5;
    public static String MVSFileStorage_6;
    public static String MVSFileStorage_7;
    public static String MVSFileStorage_8;
    public static String MVSFileStorage_9;
    public static String MVSFileStorage_10;
    public static String MVSFileStorage_11;
    public static String MVSFileStorage_12;
    public static String MVSFileStorage_13;
    public static String MVSFileStorage_14;
    public static String MVSFileStorage_15;
    public static String MVSFileStorage_16;
    public static String MVSFileStorage_17;
    public static String MVSFileStorage_18;
    public static String MVSFileStorage_19;
    public static String MVSLoadByDatasetMutator_0;
    public static String MVSLoadMutator_0;
    public static String MVSLoadMutator_1;
    public static String MVSLoadMutator_10;
    public static String MVSLoadMutator_11;
    public static String MVSLoadMutator_12;
    public static String MVSLoadMutator_13;
    public static String MVSLoadMutator_14;
    public static String MVSLoadMutator_15;
    public static String MVSLoadMutator_16;
    public static String MVSLoadMutator_17;
    public static String MVSLoadMutator_18;
    public static String MVSLoadMutator_19;
    public static String MVSLoadMutator_2;
    public static String MVSLoadMutator_3;
    public static String MVSLoadMutator_4;
    public static String MVSLoadMutator_5;
    public static String MVSLoadMutator_6;
    public static String MVSLoadMutator_7;
    public static String MVSLoadMutator_8;
    public static String MVSLoadMutator_9;
    public static String MVSMutator_0;
    public static String MVSMutator_1;
    public static String MVSReloadingUpdateMutator_0;
    public static String MVSReloadingUpdateMutator_1;
    public static String MVSReloadingUpdateMutator_10;
    public static String MVSReloadingUpdateMutator_11;
    public static String MVSReloadingUpdateMutator_2;
    public static String MVSReloadingUpdateMutator_3;
    public static String MVSReloadingUpdateMutator_4;
    public static String MVSReloadingUpdateMutator_5;
    public static String MVSReloadingUpdateMutator_6;
    public static String MVSReloadingUpdateMutator_7;
    public static String MVSReloadingUpdateMutator_8;
    public static String MVSReloadingUpdateMutator_9;
    public static String MVSStorageManager_0;
    public static String ProgressHandlingDataSetUpdateSession_0;
    public static String SCMOperationMgr_0;
    public static String SCMOperationMgr_1;
    public static String ZSharingMetadataFactory_1;
    public static String Zutility_0;
    public static String Zutility_1;
    /**
     * NLS does not leave a field with no matching key as null; it gives the field a text that
     * reports the missing message, so callers never get a null message.
     */
    public static String INPUTSTREAM_IS_NULL;
    public static String INVALID_DATA_DEFINITION_FOR_LOAD;
    public static String JAZZ_COMPONENT_NOT_FOUND_ERROR;
    public static String JAZZ_COMPONENT_RESOURCES_ERROR;
    public static String JAZZ_COMPONENT_ROOT_FOLDER_ERROR;
    public static String JAZZ_CONTENT_IS_NULL;
    public static String JAZZ_FILE_TRACE;
    public static String JAZZ_FOLDER_TRACE;
    public static String JAZZ_PROJECT_TRACE;
    public static String JAZZ_RESOURCE_COLLECTION_ERROR;
    public static String JAZZ_RESOURCE_CONFIGURATION_IS_NULL;
    public static String JAZZ_RESOURCE_CONTENT_UNREACHABLE;
    public static String JAZZ_RESOURCE_INFO;
    public static String JAZZ_RESOURCE_PROJECT_DUPLICATED;
    public static String JAZZ_RESOURCE_PROJECT_DUPLICATED_NAME;
    public static String JAZZ_RESOURCE_VERSIONABLE_IS_NULL;
    public static String JAZZ_UNKNOWN_TRACE;
    public static String JAZZ_WORKSPACE_CONNECTION_NOT_FOUND_ERROR;
    public static String OPERATION_ATTRIBUTE_REQUIRED;
    public static String OPERATION_FETCH_WORKSPACE_TO_PATH;
    public static String OPERATION_LOAD_ENDED_ABNORMALLY;
    public static String OPERATION_LOAD_ENDED_NORMALLY;
    public static String OPERATION_ONLY_ONE_WORKSPACE_ATTIBUTE_REQUIRED;
    public static String PDS_MEMBER_UNREACHABLE;
    public static String PROJECT_WITHOUT_ANY_RESOURCES;
    public static String PROJECT_WITHOUT_METADATA_RESOURCES;
    public static String PROJECT_WITHOUT_MVS_RESOURCES;
    public static String PROJECT_WITHOUT_USS_RESOURCES;
    public static String StringUtil_0;
    public static String StringUtil_1;
    public static String UNABLE_TO_CREATE_FILE;
    public static String UNABLE_TO_RETRIEVE_DATA_DEFINITION;
    public static String UNABLE_TO_UPDATE_FILE;
    public static String UNABLE_TO_UPDATE_PDS_MEMBER;
    public static String XML_OUTPUT_FILE_NOT_SPECIFIED;
    public static String XML_OUTPUT_FILE_UNREACHABLE;
    public static String ZLOAD_NO_STAT;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        // Makes one instance inside the class, which the private constructor still allows; the
        // instance is not kept, and all texts stay reachable only through the static fields.
        new Messages();
    }

    /**
     * The private constructor stops other classes from creating instances; only the static fields
     * are meant to be used.
     */
    private Messages() {
    }
}
