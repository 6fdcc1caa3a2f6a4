/*
 * Holds localized message texts as public static String fields. When the class loads, Eclipse NLS
 * fills each field from the bundle named by BUNDLE_NAME, matching the field name to a key. Callers
 * such as RepositoryManager either use a field as it is or pass it to NLS.bind to substitute
 * arguments. Fields ending in $explanation or $useraction map to keys with the same suffix.
 */
package com.ibm.teamz.build.internal.scm;

import org.eclipse.osgi.util.NLS;

/**
 * Message constants for the classes in package com.ibm.teamz.build.internal.scm
 *
 */
public class ScmMessages extends NLS {
    /**
     * Base name of the properties bundle looked up on the class path. Its keys must match these
     * field names, or the fields get no texts.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.build.ant.internal.scm.ScmMessages";//$NON-NLS-1$

    public static String BuildWorkspaceDescriptor_ITEM_NOT_A_WORKSPACE;
    public static String BuildWorkspaceDescriptor_ITEM_NOT_A_WORKSPACE$explanation;
    public static String BuildWorkspaceDescriptor_ITEM_NOT_A_WORKSPACE$useraction;
    public static String BuildWorkspaceDescriptor_USER_LACKS_READ_ACCESS;
    public static String BuildWorkspaceDescriptor_USER_LACKS_READ_ACCESS$explanation;
    public static String BuildWorkspaceDescriptor_USER_LACKS_READ_ACCESS$useraction;
    public static String BuildWorkspaceDescriptor_UUID_INVALID;
    public static String BuildWorkspaceDescriptor_UUID_INVALID$explanation;
    public static String BuildWorkspaceDescriptor_UUID_INVALID$useraction;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_NAME_NOT_FOUND;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_NAME_NOT_FOUND$explanation;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_NAME_NOT_FOUND$useraction;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_UUID_NOT_FOUND;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_UUID_NOT_FOUND$explanation;
    public static String BuildWorkspaceDescriptor_WORKSPACE_WITH_UUID_NOT_FOUND$useraction;
    public static String SourceControlUtility_FLOW_WORKSPACE_AUTH_MISSING;
    public static String SourceControlUtility_LOAD_RULE_FOR_UNLOADED_COMPONENT;
    public static String SourceControlUtility_LOAD_RULE_FOR_NAMED_UNLOADED_COMPONENT;
    public static String SourceControlUtility_LOAD_STALE_DATA;
    public static String SourceControlUtility_DIRECTORY_DOES_NOT_EXIST;
    public static String SourceControlUtility_INVALID_SANDBOX;
    public static String SourceControlUtility_SNAPSHOT_CREATED_BY_BUILD;
    public static String SourceControlUtility_STALE_DATA;
    public static String SourceControlUtility_MULTIPLE_COMPONENT_ACCEPT_FLOWS;
    public static String SourceControlUtility_INVALID_ROOT_PATH;
    public static String SourceControlUtility_WORKSPACE_FLOW_HAD_PREVIOUS_AUTH_FAILURE;
    public static String SourceControlUtility_CANNOT_ACCEPT_INTO_STREAM;



    public static String WORKSPACE_NOT_FOUND;

    public static String ComponentLoadRules_MALFORMED_PROPERTY;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_COMPONENT;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_2;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_3;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_FILE;
    public static String ComponentLoadRules_PRIVATE_LOAD_RULE;

    /**
     * Bound with the canonical repository URI, which ends in '/', when getRepository has no stored
     * repository for it.
     */
    public static String RepositoryManager_AUTH_INFO_MISSING;
    /**
     * Bound with the canonical URI when a repository is requested after an authentication failure
     * was recorded for it.
     */
    public static String RepositoryManager_AUTH_PREVIOUSLY_FAILED;
    /**
     * Fallback text, bound with the repository URI, used when a cancelled login is in error state
     * 2 but the repository has no last error to reuse.
     */
    public static String RepositoryManager_AUTHENTICATION_FAILED;
    /**
     * Used unbound as the IllegalArgumentException message when the certificate file does not
     * exist.
     */
    public static String RepositoryManager_CERTIFICATE_FILE_MUST_EXIST;
    public static String RepositoryManager_NOT_USING_PROXY;
    /**
     * Bound with three arguments: proxy host, proxy port as an Integer, and repository address.
     */
    public static String RepositoryManager_USING_PROXY;

    public static String ChangeLogReport_ADDED_CHANGE_SETS_HEADING;
    public static String ChangeLogReport_ADDED_COMPONENTS_HEADING;
    public static String ChangeLogReport_REMOVED_CHANGE_SETS_HEADING;
    public static String ChangeLogReport_REMOVED_COMPONENTS_HEADING;
    public static String ChangeLogReport_CHANGE_SET_CONTRIBUTOR_FORMAT;
    public static String ChangeLogReport_CHANGE_SET_OUTPUT_DATE_FORMATTING;
    public static String ChangeLogReport_CHANGE_SET_OUTPUT_SPACING;
    
    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ScmMessages.class);
        new ScmMessages();
    }

    /**
     * Private, so only the static initializer creates an instance. All members are static.
     */
    private ScmMessages() {
    }
}
