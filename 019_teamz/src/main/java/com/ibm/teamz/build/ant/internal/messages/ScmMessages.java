/*
 * Holds source-control message templates that NLS fills from a bundle whose name is computed at
 * class load rather than written as a literal. Most workspace-descriptor messages come in triples:
 * the message, then an $explanation and a $useraction companion. Each companion is a field like
 * any other, so the bundle needs all three keys.
 */
package com.ibm.teamz.build.ant.internal.messages;

import com.ibm.team.enterprise.common.common.MessagesFile;

import org.eclipse.osgi.util.NLS;

public class ScmMessages extends NLS {
    /**
     * Static initializers run in textual order, so this assignment finishes before the static
     * block below passes the name to NLS. Moving that block above this line would give it null
     * instead.
     */
    private static final String BUNDLE_NAME = MessagesFile.get(ScmMessages.class, "ScmMessages");

    private ScmMessages() {
    }

    /**
     * The $ is legal in a Java identifier, and NLS looks up the key with the $ included, so the
     * bundle keys must use the same spelling.
     */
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

    public static String SourceControlUtility_CANNOT_ACCEPT_INTO_STREAM;
    public static String SourceControlUtility_FLOW_WORKSPACE_AUTH_MISSING;
    public static String SourceControlUtility_WORKSPACE_FLOW_HAD_PREVIOUS_AUTH_FAILURE;
    public static String SourceControlUtility_DIRECTORY_DOES_NOT_EXIST;
    public static String SourceControlUtility_INVALID_ROOT_PATH;
    public static String SourceControlUtility_INVALID_SANDBOX;
    public static String SourceControlUtility_LOAD_RULE_FOR_UNLOADED_COMPONENT;
    public static String SourceControlUtility_LOAD_RULE_FOR_NAMED_UNLOADED_COMPONENT;
    public static String SourceControlUtility_MULTIPLE_COMPONENT_ACCEPT_FLOWS;
    public static String SourceControlUtility_SNAPSHOT_CREATED_BY_BUILD;
    public static String SourceControlUtility_LOAD_STALE_DATA;
    public static String SourceControlUtility_STALE_DATA;
    public static String WORKSPACE_NOT_FOUND;

    public static String ChangeLogReport_ADDED_COMPONENTS_HEADING;
    public static String ChangeLogReport_REMOVED_COMPONENTS_HEADING;
    public static String ChangeLogReport_ADDED_CHANGE_SETS_HEADING;
    public static String ChangeLogReport_REMOVED_CHANGE_SETS_HEADING;

    public static String ChangeLogReport_CHANGE_SET_CONTRIBUTOR_FORMAT;
    public static String ChangeLogReport_CHANGE_SET_OUTPUT_SPACING;
    public static String ChangeLogReport_CHANGE_SET_OUTPUT_DATE_FORMATTING;

    public static String RepositoryManager_NOT_USING_PROXY;
    public static String RepositoryManager_USING_PROXY;
    public static String RepositoryManager_AUTHENTICATION_FAILED;
    public static String RepositoryManager_AUTH_PREVIOUSLY_FAILED;
    public static String RepositoryManager_AUTH_INFO_MISSING;
    public static String RepositoryManager_CERTIFICATE_FILE_MUST_EXIST;
    
    public static String ComponentLoadRules_MALFORMED_PROPERTY;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_2;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_3;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_COMPONENT;
    public static String ComponentLoadRules_MALFORMED_PROPERTY_FILE;
    public static String ComponentLoadRules_PRIVATE_LOAD_RULE;


    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, ScmMessages.class);
        // Runs after the fields are already set by the call above, so the instance plays no part
        // in filling them.
        new ScmMessages();
    }

}
