/*
 * Holds localized message templates as public static String fields that Eclipse NLS fills from a
 * properties bundle when the class is first loaded. NLS.initializeMessages matches each field name
 * against a key in the bundle and assigns that key's text, so reading any field first triggers
 * loading. Callers treat the fields as templates and fill them with NLS.bind. For example,
 * AuthenticationUtilities binds AUTHENTICATION_ATTEMPTED_WITH_VALUES with six values and logs the
 * result.
 */
package com.ibm.teamz.build.ant.internal.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * A literal base name that the class loader resolves to a properties file in this package, so
	 * moving or renaming the package needs this string changed too.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.build.ant.internal.messages.messages"; //$NON-NLS-1$

	/**
	 * Private so callers use only the static fields.
	 */
	private Messages() {
	}

	/**
	 * Each field name must equal a key in the bundle character for character. A field whose key is
	 * absent gets NLS's missing-message text, not null, so a typo shows up in output rather than
	 * as an exception.
	 */
	public static String BUILDABLE_FILE_VERSION;
	public static String BUILDABLE_RESOURCE_OMITTED;
	public static String BUILDABLE_RESOURCE_ADDED;
	public static String BUILDABLE_PARSE_EXCEPTION;
	public static String BUILDABLE_FILE_READ_ERROR;
	public static String BUILDABLE_FILE_BACK_LEVEL;
	public static String BUILDABLE_FILE_NOT_FOUND;
	
	public static String MANIFEST_NOT_SPECIFIED;
	public static String MAPPING_FILE_NOT_SPECIFIED;
	
	public static String TIMESTAMP_NOT_FOUND_IN_MANIFEST;
	public static String TIMESTAMP_NOT_FOUND_IN_ISPF_STATS_OR_SSI;
	public static String HFS_FILE_NOT_READABLE;
	public static String TIMESTAMPS_DO_NOT_MATCH;
	public static String TIMESTAMPS_DO_NOT_MATCH_HFS;
	public static String SSI_NOT_FOUND;
	
	public static String SKIP_ACCESS_CHECK;
	public static String CANNOT_READ_FILE;
	
	public static String FILE_TO_BE_LOADED;
	public static String PROCESSING_BUILDABLE_FILE;
	
	public static String TASK_CREATED;
	
	public static String BUILD_SUMMARY;
	public static String COMPILE_TASK_STARTED;
	public static String COMPILE_RESULT;
	
	public static String DD_ATTRIBUTE_MUST_BE_SET;
	public static String USE_DEFAULT_ATTRIBUTE;
	public static String ZOS_DS_EXISTS;
	public static String ZOS_DD_EXISTS;
	
	public static String JOB_UP_TO_DATE;
	public static String PGM_IS_NULL;
	public static String PGM_TOO_LONG;
	public static String EXECUTE_MACRO;
	
	public static String MVSEXEC_INFO;
	public static String CONVERT_NEGATIVE_RC;
	public static String RC_EXCEEDS_MAXRC;
	public static String EXCEPTIONS_DURING_PROCESSING;
	public static String ZOS_RCEXCEPTION_THROWN;
	public static String ZOS_ZFILE_EXCEPTION_THROWN;
	public static String INSTREAM_SOURCE;
	public static String JOB_FAILED;
	public static String RESOURCE_COLLECTION_TYPE_ERROR;
	public static String JOB_UPDATED;
	public static String DATA_SET_NOT_FOUND_FOR_PERSONAL_BUILD;
	public static String HFS_FILE_NOT_WRITEABLE;
	
	public static String JOBS_FAILED;
	public static String ERROR_IN_BPXWDYN;
	public static String ZOS_BPXWDYN;
	
	public static String SEVERITY_THRESHOLD_HIT;
	
	public static String LINK_EDIT_PARSER;
	public static String BUILD_MAP;
	public static String BUILD_MAPS;
	public static String BUILD_MAP_INFO;
	public static String BUILD_MAP_INFO_PROMOTION;
	public static String BUILD_REPORT;
	
	public static String COULD_NOT_CONNECT_TO_REPOSITORY;
	
	public static String FILE_NOT_FOUND;
	
	public static String TASK_NOT_CREATED;
	public static String SET_DYNAMIC_ATTRIBUTE;
	public static String MAPPING_FOR_CONTAINER_NOT_FOUND;
	
	public static String MACRO_NOT_FOUND;
	public static String MODEL_NOT_DEFINED;
	
	public static String PROMOTION_REPORT;
    public static String FAILED_PUBLISHING_RESULTS;
	
	public static String SYSPRINT_DESCRIPTION;

	public static String CORRUPT_SANDBOX_DURING_LOAD;
    public static String INVALID_ERROR_FEEDBACK_FILE;
    
    public static String BUILD_RECORD_FILE_LABEL;
    
    public static String AUTHENTICATION_FAILED;
    /**
     * Bound with six values in this order: policy, user id, password file path, certificate file
     * path, smart card flag, registry file path. Any absent file shows as the literal "null".
     */
    public static String AUTHENTICATION_ATTEMPTED_WITH_VALUES;
    public static String AUTHENTICATION_PROBLEM_WITH_USERNAME_PASSWORD_POLICY;
    public static String AUTHENTICATION_PROBLEM_WITH_CERTIFICATE_FILE_POLICY;
    public static String AUTHENTICATION_PROBLEM_WITH_SMART_CARD_POLICY;
    public static String AUTHENTICATION_PROBLEM_WITH_REGISTRY_POLICY;
    /**
     * Bound with the four supported policy names, which fill its first four placeholders.
     */
    public static String AUTHENTICATION_UNKNOWN_POLICY;
    
    public static String ERROR_PARSING_EVENT_FILE;
    
    public static String INVALID_JAVA_HOME;
    
    public static String ERROR_PROMOTION_DUPLICATE_OUTPUT;
	

    /**
     * The class-name prefix is part of the key, so the bundle entries must carry it as well.
     */
    public static String PromoteHFSFilesTask_MANIFEST_DOES_NOT_EXIST_ERROR_MSG;
    public static String PromoteHFSFilesTask_DIR_DOES_NOT_EXIST;
    public static String PromoteHFSFilesTask_DIR_NOT_A_DIR;
    public static String PromoteHFSFilesTask_SOURCE_DIR_NOT_SPECIFIED;
    public static String PromoteHFSFilesTask_TARGET_DIR_NOT_SPECIFIED;
    public static String PromoteHFSFilesTask_MKDIR_FAILED;

	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}
	
}
