/*
 * Holds the localized text for the build preprocessing service. When the class loads, the static
 * initializer has NLS fill every public static String field from the properties bundle named by
 * BUNDLE_NAME, pairing each field with the key of the same name. The two static helpers fetch keys
 * by name at run time instead of through fields. getCommonString goes through CommonMessages using
 * the shared SELF instance and returns the key wrapped in exclamation marks when it is missing.
 * getProcessAreaString hands a process area and an item service to ProcessAreaMessages along with
 * the same bundle.
 */
package com.ibm.teamz.internal.build.preprocess.service.nls;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.service.ProcessAreaMessages;
import com.ibm.team.repository.common.util.CommonMessages;
import com.ibm.team.repository.service.IRepositoryItemService;

import java.util.MissingResourceException;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS so that NLS.initializeMessages can assign this class's static fields. Callers read
 * the fields directly, for example Messages.WorkItemPublisher_BAD_WORKITEM_ID, once the class has
 * loaded.
 */
public class Messages extends NLS {
	/**
	 * Base name of the bundle, resolved inside this package. The fields, getCommonString and
	 * getProcessAreaString all read this one bundle, so a key added to it is reachable both ways.
	 */
	private static final String BUNDLE_NAME = "com.ibm.teamz.internal.build.preprocess.service.nls.messages"; //$NON-NLS-1$

	/**
	 * Built during class initialization before the static block runs, because static initializers
	 * execute in textual order. Both lookup helpers receive this instance together with
	 * BUNDLE_NAME.
	 */
	private static final Messages SELF = new Messages();
	
	/**
	 * NLS matches each field below to a bundle key by its exact name, so renaming a field without
	 * renaming its key leaves the field without its text. The fields must stay public, static and
	 * non-final so that NLS can assign them.
	 */
	public static String AntBuildParticipant_MISSING_PROPERTY_IN_CONFIG_ELEMENT;
	public static String AntBuildParticipant_BUILD_PROPERTIES_FILE_LABEL;
	public static String AntBuildParticipant_MAIN_BUILD_FILE_LABEL;
	public static String AntBuildParticipant_GENERATED_BUILD_FILE_LABEL;

	/**
	 * Fields keep the name of the class that uses them as a prefix, but only the full field name
	 * matters for the lookup, not the grouping or order here.
	 */
	public static String BuildableFilesGenerator_BUILDABLE_FILES_FILE_LABEL;
	public static String BuildableFilesGenerator_BUILD_COMPONENTS_FILE_LABEL;
	
	public static String FileAgentOperationsGenerator_FA_OPS_LIST_FILE_LABEL;
	public static String MacroDefsGenerator_MACRO_DEFS_FILE_LABEL;
 
	public static String MacroDefsGenerator_MISSING_LANGUAGE_CODE;
	public static String MacroDefsGenerator_LANGDEF_DOES_NOT_HAVE_OUTPUTS;
	public static String MacroDefsGenerator_LANGDEF_DOES_NOT_HAVE_INPUT;
	public static String MissingPropertyException_MISSING_PROPERTY;
	public static String InvalidPropertyValueException_INVALID_PROPERTY_VALUE;
	
	/**
	 * These keys begin with ACTIVITY_LABEL_ rather than a class name, and they are matched exactly
	 * like every other field.
	 */
	public static String ACTIVITY_LABEL_PreprocessParticipant;
	public static String ACTIVITY_LABEL_UpdatingDependencyData;
	public static String ACTIVITY_LABEL_CollectingBuildableFiles;
	
	public static String ACTIVITY_LABEL_GeneratingFileAgentOperations;
	public static String ACTIVITY_LABEL_GeneratingMacroDefs;
	public static String ACTIVITY_LABEL_CreatingBuildableFilesList;
	public static String ACTIVITY_LABEL_CreatingSourceDataBaseline;

	public static String ACTIVITY_LABEL_AcquiringStreamLock;
	public static String ACTIVITY_LABEL_AntzParticipant;
	public static String ACTIVITY_LABEL_FileAgentParticipant;

	public static String ACTIVITY_LABEL_TransferBuildProperties;
	public static String ACTIVITY_LABEL_StartAntzBuild;
	public static String ACTIVITY_LABEL_StartFileAgent;
	public static String ACTIVITY_LABEL_StartSCMCLI;
	public static String ACTIVITY_LABEL_CheckLoadDirectory;

	public static String ACTIVITY_LABEL_TransferBuildableFileList;
	public static String ACTIVITY_LABEL_TransferFAOperationList;
	public static String ACTIVITY_LABEL_TransferMacroDefs;
	public static String ACTIVITY_LABEL_AcceptingChanges;
	public static String ACTIVITY_LABEL_TransferMainBuildFile;
	public static String ACTIVITY_LABEL_TransferGeneratedBuildFile;
	
	public static String ACTIVITY_LABEL_BaselineBlock;

	/**
	 * Each field in this group needs a key of exactly the same spelling in the bundle, including
	 * mixed-case names such as the one two lines below.
	 */
	public static String FileAgentJazzScmPreBuildAgentParticipant_ACCEPTING;
	public static String FileAgentJazzScmPreBuildAgentParticipant_CHECKING_FOR_CHANGES;
	public static String FileAgentJazzScmPreBuildAgentParticipant_FOUND_CHANGES;
	public static String FileAgentJazzScmPreBuildAgentParticipant_NO_CHANGES;
	public static String FileAgentJazzScmPreBuildAgentParticipant_SNAPSHOT_LABEL;
	
	public static String SourceControlUtility_MULTIPLE_COMPONENT_ACCEPT_FLOWS;
	public static String SourceControlUtility_SNAPSHOT_CREATED_BY_BUILD;
	
	public static String WorkItemPublisher_BAD_WORKITEM_ID;
	
	public static String FileAgentAcceptOperations_NO_CHANGES_END_BUILD;

	public static String ParentBuildXmlGenerator_MAIN_BUILD;
	public static String ParentBuildXmlGenerator_MAIN_BUILD_FILE;
	public static String ParentBuildXmlGenerator_FETCH_FILES;
	public static String ParentBuildXmlGenerator_FETCH;
	public static String ParentBuildXmlGenerator_INVOKE_ANT_BUILD;
	public static String ParentBuildXmlGenerator_BUILD;
	public static String ParentBuildXmlGenerator_PUBLISH_BUILD_MAPS;
	public static String ParentBuildXmlGenerator_BUILD_MAP;
	public static String ParentBuildXmlGenerator_FULL_BUILD;
	public static String ParentBuildXmlGenerator_RTCZ_BUILD;
	public static String ParentBuildXmlGenerator_RTCZ_BUILD_FILE;
	public static String ParentBuildXmlGenerator_PUBLISH;
	public static String ParentBuildXmlGenerator_COMPILE;
	public static String ParentBuildXmlGenerator_FETCHED_FILE_LIST;
	public static String ParentBuildXmlGenerator_CHECKING_OUTPUT_FILES;
	public static String ParentBuildXmlGenerator_GENERATING_REPORT;
	
	public static String BuildableFilesGenerator_NO_BUILDABLE_SUBSET;
	public static String BuildableFilesGenerator_USING_BUILDABLE_SUBSET;
	public static String BuildableFilesGenerator_NO_PROGRAMS_IN_SUBSET;
	public static String BuildableFilesGenerator_DSD_DOES_NOT_EXIST;
	public static String BuildableFilesGenerator_LD_DOES_NOT_EXIST;
	public static String BuildableFilesGenerator_NO_CURRENT_SNAPSHOT;
	public static String BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT1;
	public static String BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT2;
	public static String BuildableFilesGenerator_ERROR_GATHERING_CHANGE_SETS;
	public static String BuildableFilesGenerator_NO_PREVIOUS_SNAPSHOT_PERSONAL;
	public static String BuildableFilesGenerator_ERROR_CALCULATING_DELTA;
	public static String BuildableFilesGenerator_CHANGE_IGNORED;
	public static String BuildableFilesGenerator_CHANGES_IGNORED;
	public static String BuildableFilesGenerator_DIFFERENT_STREAM;
	public static String BuildableFilesGenerator_BUILD_PROPERTIES_EXCEPTION;
	public static String BuildableFilesGenerator_NO_BUILD_COMPONENTS_XML;
	public static String BuildableFilesGenerator_BUILD_COMPONENTS_CHANGED;
	public static String BuildableFilesGenerator_PROPERTY_MISSING;
	public static String BuildableFilesGenerator_FILE_CHANGED;
	public static String BuildableFilesGenerator_NO_BUILD_MAP;
	public static String BuildableFilesGenerator_DEPENDENCIES_CHANGED;
	public static String BuildableFilesGenerator_DEPENDENCY_SET_CHANGED;
	public static String BuildableFilesGenerator_WORKSPACE_DOES_NOT_FLOW_TO_STREAM;
	public static String BuildableFilesGenerator_NO_DSD_SPECIFIED_FOR_FILE_IN_SUBSET;
	public static String BuildableFilesGenerator_NO_LD_FOR_BUILDABLE_SUBSET_FILE;
	public static String BuildableFilesGenerator_ERROR_QUERYING_IMPACTED_FILES;
	public static String BuildableFilesGenerator_ERROR_QUERYING_PARSER_OUTPUTS;
	public static String BuildableFilesGenerator_BUILD_MAP_INFO;
	public static String BuildableFilesGenerator_NOTHING_TO_BUILD;
	public static String BuildableFilesGenerator_FAILED_TO_DELETE;
	public static String BuildableFilesGenerator_NO_BUILDABLE_FILES_FOR_SUBSET;
	public static String BuildableFilesGenerator_NO_BUILDABLE_FILES_FOR_WORKSPACE;
	public static String BuildableFilesGenerator_UNABLE_TO_RETRIEVE_COMPONENT_FOR_FILE;
	
	
	/**
	 * Numbered suffixes such as _10 and _3 are part of the key as they stand, so the bundle must
	 * hold keys with the same numbers.
	 */
	public static String TeamzPreprocessPreBuildAgentParticipant_10;
	public static String TeamzPreprocessPreBuildAgentParticipant_11;
	public static String TeamzPreprocessPreBuildAgentParticipant_12;
	public static String TeamzPreprocessPreBuildAgentParticipant_3;
	public static String TeamzPreprocessPreBuildAgentParticipant_4;
	public static String TeamzPreprocessPreBuildAgentParticipant_BUILD_REPORT;
	public static String TeamzPreprocessPreBuildAgentParticipant_TERMINATE_EARLY;
	
	/**
	 * Bound to bundle keys by name in the same way as the groups above.
	 */
	public static String AbstractBuildFileGenerator_1;
	public static String AbstractBuildFileGenerator_2;
	public static String AbstractBuildFileGenerator_3;
	public static String AbstractBuildFileGenerator_4;
	
	public static String AntzBuildAgentParticipant_NO_LANG_DEFS_FOR_GENERATED_BUILD_FILE;
	
	/**
	 * These names mix camel case and upper case within the same prefix, so the bundle keys must
	 * copy each spelling exactly.
	 */
	public static String BuildableFilesGenerator_ErrorQueryingChangedUserData;
	public static String BuildableFilesGenerator_ErrorQueryingNewFileImpact;
	public static String BuildableFilesGenerator_NO_DSD_FOR_FOLDER;
	public static String BuildableFilesGenerator_OVERRIDE_TRUST_FROM_REBUILD;
	public static String BuildableFilesGenerator_NO_COMMENT;
	public static String BuildableFilesGenerator_WORKSPACE_IN_PREVIOUS_RESULT_DELETED;
	
	static {
		// initialize the translation strings
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);		
		new Messages();
	}
	/**
	 * Private, so outside code cannot create instances; the SELF field and the static block are
	 * the only places that construct one.
	 */
	private Messages() {
	}

	/**
	 * Get the string key from common bundle
	 * @param key the key to find in the bundle
	 * @return the externalized message in the case the key does have the key else
	 * a message indicating the missing key 
	 */
	static public String getCommonString(String key) {
		// Reads the same bundle as the fields, so a key that has no field can still be fetched
		// here by name. Any exception other than MissingResourceException propagates to the
		// caller.
		try {
			return CommonMessages.getString(SELF,
					BUNDLE_NAME,
					key);
		} catch (MissingResourceException e) {
			// The fallback wraps the key in exclamation marks, for example a missing key FOO
			// yields "!FOO!". String.valueOf('!') seeds the builder with a one-character string,
			// because passing the char directly would select the int constructor and set a
			// capacity instead of text.
			return new StringBuilder(String.valueOf('!'))
				.append(key)
				.append('!').toString();
		}
	}

	/**
	 * Passes area and itemService straight through to ProcessAreaMessages along with SELF and
	 * BUNDLE_NAME. There is no catch here, unlike getCommonString, so a missing key or a failed
	 * lookup surfaces however ProcessAreaMessages reports it rather than as the exclamation-mark
	 * fallback.
	 */
	static public String getProcessAreaString(String key,
			IProcessAreaHandle area, IRepositoryItemService itemService) {
		return ProcessAreaMessages.getString(SELF, BUNDLE_NAME, key, area,
				itemService);
	}
	
	
}
