/*
 * Loads the UI text for the build plug-in from a resource bundle into public static String fields,
 * so other code reads a label as a plain field such as
 * Messages.AntzConfigurationEditor_SECTION_TITLE. The class extends Eclipse's NLS. Its static
 * initializer passes the bundle base name and this class to NLS.initializeMessages, which fills
 * every field from the properties entry whose key equals the field name. Loading happens once,
 * when the class is first used, so callers need no setup call and never see the fields before they
 * are filled.
 */
package com.ibm.teamz.internal.build.ui.nls;

import org.eclipse.osgi.util.NLS;

/**
 * Holds text only and does no formatting. Field names are the bundle keys, so a field's exact
 * spelling and case must stay in step with its key in the properties file; renaming either side
 * alone leaves the two unmatched.
 */
public class Messages extends NLS {
    /**
     * NLS resolves this base name as messages.properties in the
     * com/ibm/teamz/internal/build/ui/nls package, and a locale-suffixed file such as
     * messages_de.properties takes precedence for a matching default locale. The NON-NLS marker
     * keeps Eclipse's string-externalization check from flagging this literal.
     */
    private static final String BUNDLE_NAME = "com.ibm.teamz.internal.build.ui.nls.messages"; //$NON-NLS-1$

    /**
     * These fields are public static and not final because NLS assigns them by reflection during
     * class initialization; making one final would stop its value from being loaded. This group
     * carries the AntzConfigurationEditor prefix, and its keys pair each LABEL with a DESC or
     * DESCRIPTION entry.
     */
    public static String AntzConfigurationEditor_SECTION_DESCRIPTION;

    public static String AntzConfigurationEditor_SECTION_TITLE;

    public static String AntzConfigurationEditor_BUILD_FILE_LABEL;

    public static String AntzConfigurationEditor_BUILD_FILE_DESC;

    public static String AntzConfigurationEditor_BUILD_TARGETS_LABEL;

    public static String AntzConfigurationEditor_BUILD_TARGETS_DESCRIPTION;

    public static String AntzConfigurationEditor_CONFIG_SECTION_TEXT;

    public static String AntzConfigurationEditor_CONFIG_SECTION_DESCRIPTION;

    public static String AntzConfigurationEditor_ANT_HOME_LABEL;

    public static String AntzConfigurationEditor_ANT_HOME_DESC;

    public static String AntzConfigurationEditor_ANT_ARGS_LABEL;

    public static String AntzConfigurationEditor_ANT_ARGS_DESC;

    public static String AntzConfigurationEditor_WORKING_DIR_LABEL;

    public static String AntzConfigurationEditor_WORKING_DIR_DESC;

    public static String AntzConfigurationEditor_JAVA_HOME_LABEL;

    public static String AntzConfigurationEditor_JAVA_HOME_DESC;

    public static String AntzConfigurationEditor_VM_ARGS_LABEL;

    public static String AntzConfigurationEditor_VM_ARGS_DESC;

    public static String AntzConfigurationEditor_PROPERTIES_LABEL;

    public static String AntzConfigurationEditor_PROPERTIES_DESC;

    /**
     * Unlike the label and description keys around it, this key's name marks it as the text for a
     * required-value case.
     */
    public static String AntzConfigurationEditor_BUILD_FILE_REQUIRED;

    public static String AntzConfigurationEditor_BUTTON_CREATE_BUILD_MAPS;

	/**
	 * Keys with the JobOutputPublishingConfigurationEditor prefix. The two button labels are
	 * separate keys, so each can be translated on its own.
	 */
	public static String JobOutputPublishingConfigurationEditor_SECTION_TITLE;

	public static String JobOutputPublishingConfigurationEditor_SECTION_DESCRIPTION;

	public static String JobOutputPublishingConfigurationEditor_SHOULDPUBLISH_BUTTON_LABEL;

	public static String JobOutputPublishingConfigurationEditor_SHOULDPUBLISH_ERROR_ONLY_BUTTON_LABEL;

    /**
     * Keys with the FileMetadataPropertiesPage prefix. NONE and DELETED_LANGDEF are distinct keys,
     * so each case shows its own text.
     */
    public static String FileMetadataPropertiesPage_LANGUAGE_DEFN;

    public static String FileMetadataPropertiesPage_LANGDEF_FETCH_TASKNAME;

    public static String FileMetadataPropertiesPage_MUST_SHARE_PROJECT;

    public static String FileMetadataPropertiesPage_NONE;

    public static String FileMetadataPropertiesPage_DELETED_LANGDEF;

    /**
     * The FileAgentJazzScmConfigurationEditor keys form the largest group. Section titles
     * (SECTION_TEXT_*) and their descriptions (SECTION_DESC_*) are separate keys, so the file must
     * define both halves of each pair.
     */
    public static String FileAgentJazzScmConfigurationEditor_SECTION_TEXT_REPOSITORY;

    public static String FileAgentJazzScmConfigurationEditor_REPOSITORY_DESCRIPTION;

    public static String FileAgentJazzScmConfigurationEditor_SECTION_TEXT_LOAD;

	public static String FileAgentJazzScmConfigurationEditor_SECTION_DESC_LOAD;

	public static String FileAgentJazzScmConfigurationEditor_SECTION_TEXT_ACCEPT;

	public static String FileAgentJazzScmConfigurationEditor_SECTION_DESC_ACCEPT;

    public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_LABEL;

    public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_DELETED;

    public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_REQUIRED;

    public static String FileAgentJazzScmConfigurationEditor_ERROR_FETCHING;

    public static String FileAgentJazzScmConfigurationEditor_PENDING;

    public static String FileAgentJazzScmConfigurationEditor_FETCHING_JOB_NAME;

    public static String FileAgentJazzScmConfigurationEditor_DESTINATION_LABEL;

    public static String FileAgentJazzScmConfigurationEditor_REPORT_DESC;

    public static String FileAgentJazzScmConfigurationEditor_REPORT_LABEL;

    public static String FileAgentJazzScmConfigurationEditor_REPORT_PROPERTY;

    public static String FileAgentJazzScmConfigurationEditor_OPTIONS_PROPERTY;

    public static String FileAgentJazzScmConfigurationEditor_DELETE_DESTINATION_DESC;

    public static String FileAgentJazzScmConfigurationEditor_DONT_SHOW_WARNING_AGAIN;

    public static String FileAgentJazzScmConfigurationEditor_LOAD_DIRECTORY_REQUIRED;

    public static String FileAgentJazzScmConfigurationEditor_REPORT_FILE_REQUIRED;

    public static String FileAgentJazzScmConfigurationEditor_OPEN_WORKSPACE_BUTTON;

    public static String FileAgentJazzScmConfigurationEditor_SELECT_WORKSPACE_BUTTON_TITLE;

    public static String FileAgentJazzScmConfigurationEditor_CREATE_WORKSPACE_BUTTON_TITLE;

    public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_OWNER_WARNING_TITLE;

    public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_OWNER_WARNING_MESSAGE;

    public static String FileAgentJazzScmConfigurationEditor_ACCEPT_DESC;

    public static String FileAgentJazzScmConfigurationEditor_CHANGES_DESC;

	public static String FileAgentJazzScmConfigurationEditor_CLEAR_COMPONENTRULES_BUTTON;

	public static String FileAgentJazzScmConfigurationEditor_CLEAR_LOADRULES_CONFIRM_TEXT;

	public static String FileAgentJazzScmConfigurationEditor_CLEAR_LOADRULES_CONFIRM_TITLE;

	public static String FileAgentJazzScmConfigurationEditor_UUID_PROPERTY;

	public static String FileAgentJazzScmConfigurationEditor_SELECT_COMPONENT_LOAD_RULES_BUTTON_TITLE;

    public static String FileAgentJazzScmConfigurationEditor_COMPONENT_LOAD_RULES_PROPERTY;

    public static String FileAgentJazzScmConfigurationEditor_COMPONENT_LOAD_RULES_DESC;

    public static String FileAgentJazzScmConfigurationEditor_COMPONENT_LOAD_RULES_LABEL;

	/**
	 * The single and _MULTI keys are two separate entries, so each needs its own line in the
	 * properties file.
	 */
	public static String FileAgentJazzScmConfigurationEditor_NUMBER_OF_LOADRULE_FILES_TEXT;

	public static String FileAgentJazzScmConfigurationEditor_NUMBER_OF_LOADRULE_FILES_TEXT_MULTI;

	public static String FileAgentJazzScmConfigurationEditor_PICK_COMPONENT_LOAD_RULES_FILE;

	public static String FileAgentJazzScmConfigurationEditor_VALIDATION_NOT_NULL;

	public static String FileAgentJazzScmConfigurationEditor_VALIDATION_NOT_EMPTY;

	public static String FileAgentJazzScmConfigurationEditor_MULTIPLE_ERRORS;

	public static String FileAgentJazzScmConfigurationEditor_DATASET_PREFIX;

	/**
	 * This field's prefix differs in case from the rest of the group, and the key in the
	 * properties file must use that same case for the field to be filled.
	 */
	public static String FileAgentJazzScmconfigurationEditor_DATASET_PREFIX_DESC;

	/**
	 * This prefix is spelled differently from the rest of the group, and the bundle key must use
	 * that exact spelling; correcting only the field name here would leave it without a matching
	 * key.
	 */
	public static String FileAgentJazzScmConfiguartionEditor_LOAD_DIRECTORY_DESC;

	public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_FLOW_WARNING;

	public static String FileAgentJazzScmConfigurationEditor_WORKSPACE_FLOW_WARNING_SHORT;

	public static String FileAgentJazzScmConfigurationEditor_DATASET_PREFIX_REQUIRED;

    /**
     * Keys with the RequestStateRebuildDialog prefix. Each case, no snapshot or a workspace error,
     * has its own TITLE and MSG pair.
     */
    public static String RequestStateRebuildDialog_REQUEST_REBUILD_HEADER;

    public static String RequestStateRebuildDialog_NO_SNAPSHOT_TITLE;

    public static String RequestStateRebuildDialog_NO_SNAPSHOT_MSG;

    public static String RequestStateRebuildDialog_WORKSPACE_ERROR_TITLE;

    public static String RequestStateRebuildDialog_WORKSPACE_ERROR_MSG;

    /**
     * Keys with the BuildableSubsetSelectionDialog prefix. The ERROR_* entries give each rejection
     * case (no id, whitespace, illegal character, illegal syntax, duplicate id) its own text.
     */
    public static String BuildableSubsetSelectionDialog_ID;

    public static String BuildableSubsetSelectionDialog_DESCRIPTION;

    public static String BuildableSubsetSelectionDialog_PENDING;

    public static String BuildableSubsetSelectionDialog_DIALOG_TITLE;

    public static String BuildableSubsetSelectionDialog_DIALOG_DESCRIPTION;

    public static String BuildableSubsetSelectionDialog_DIALOG_BUTTON_SAVE;

    public static String BuildableSubsetSelectionDialog_ERROR_NOID;

    public static String BuildableSubsetSelectionDialog_ERROR_WHITESPACE;

    public static String BuildableSubsetSelectionDialog_ERROR_ILLEGAL_CHAR;

    public static String BuildableSubsetSelectionDialog_ERROR_ILLEGAL_SYNTAX;

    public static String BuildableSubsetSelectionDialog_ERROR_DUPLICATEID;

    public static String BuildableSubsetSelectionDialog_ERROR_EDITPROPERTY_TITLE;

    public static String BuildableSubsetSelectionDialog_ERROR_EDITPROPERTY_MESSAGE;

    public static String BuildableSubsetSelectionDialog_WARNING_FILES_MISSING_LANG_DEFS;

    /**
     * Keys with the BuildDefMigrationDialog prefix, which continue into the
     * BuildDefMigrationMessage and BuildDefMigration groups below.
     */
    public static String BuildDefMigrationDialog_ID;

    public static String BuildDefMigrationDialog_Name;

    public static String BuildDefMigrationDialog_DESCRIPTION;

    public static String BuildDefMigrationDialog_DIALOG_TITLE;

    public static String BuildDefMigrationDialog_DIALOG_DESCRIPTION;

    public static String BuildDefMigrationDialog_DIALOG_BUILD_DEFS;

    public static String BuildDefMigrationDialog_DIALOG_BUTTON_MIGRATE;

    public static String BuildDefMigrationDialog_DIALOG_BUILD_DEFS_TOOLTIP;

    public static String BuildDefMigrationDialog_DIALOG_SELECT_ALL_DEFS;

    public static String BuildDefMigrationDialog_DIALOG_DESELECT_ALL_DEFS;

    /**
     * Keys with the BuildDefMigrationMessage prefix; the Results keys split into an OK text and an
     * ERRORS text, with separate Migration_OK and Migration_FAILED entries.
     */
    public static String BuildDefMigrationMessage_TITLE;

    public static String BuildDefMigrationMessage_TEXT;

    public static String BuildDefMigrationMessage_BUTTON_CONTINUE;

    public static String BuildDefMigration_MIGRATION_BUILD_LABEL_PREFIX;

    public static String BuildDefMigration_MIGRATION_MONITOR;

    public static String BuildDefMigrationMessage_Results_TITLE;

    public static String BuildDefMigrationMessage_Results_OK_TEXT;

    public static String BuildDefMigrationMessage_Results_ERRORS_TEXT;

    public static String BuildDefMigrationMessage_Migration_OK;

    public static String BuildDefMigrationMessage_Migration_FAILED;

    public static String BuildDefMigrationDialog_DIALOG_EXPLANATION;

    /**
     * Keys with the EnterpriseRequestBuildDialog prefix. The ERROR_NO* keys are separate so that a
     * missing dataset prefix, load directory or workspace each shows its own text.
     */
    public static String EnterpriseRequestBuildDialog_OPTIONS;

    public static String EnterpriseRequestBuildDialog_REBUILD_OPTIONS_LABEL;

    public static String EnterpriseRequestBuildDialog_LABEL_PREFIX;

    public static String EnterpriseRequestBuildDialog_LABEL_LOAD;

    public static String EnterpriseRequestBuildDialog_BUTTON_SUBSET_NEW;

    public static String EnterpriseRequestBuildDialog_BUTTON_SUBSET_EDIT;

    public static String EnterpriseRequestBuildDialog_BUTTON_CHANGES_ONLY;

    public static String EnterpriseRequestBuildDialog_BUTTON_MINIMUM_LOAD;

    public static String EnterpriseRequestBuildDialog_COMBO_DEFAULT;

    public static String EnterpriseRequestBuildDialog_REBUILD_BUILD_OPTIONS;

    public static String EnterpriseRequestBuildDialog_PERSONAL_BUILD_OPTIONS;

    public static String EnterpriseRequestBuildDialog_PERSONAL_BUILD_BUTTON;

    public static String EnterpriseRequestBuildDialog_PERSONAL_BUILD_DESCRIPTION;

    public static String EnterpriseRequestBuildDialog_REPOSITORY_WORKSPACE;

    public static String EnterpriseRequestBuildDialog_BROWSE_WORKSPACE;

    public static String EnterpriseRequestBuildDialog_NO_OPTIONS;

    public static String EnterpriseRequestBuildDialog_ERROR_NODATASETPREFIX;

    public static String EnterpriseRequestBuildDialog_ERROR_NOLOADDIR;

    public static String EnterpriseRequestBuildDialog_ERROR_NOWORKSPACE;

    public static String EnterpriseRequestBuildDialog_PREVIEW_BUILD_BUTTON;

    public static String EnterpriseRequestBuildDialog_PREVIEW_BUILD_DESCRIPTION;

    public static String EnterpriseRequestBuildDialog_PREVIEW_BUILD_LABEL_PREFIX;

    /**
     * Keys with the EnterpriseRequestReBuildDialog prefix. Each of the SIMPLE, HISTORY and BINARY
     * options has one label key and one description key.
     */
    public static String EnterpriseRequestReBuildDialog_REBUILD_TYPE_LABEL;

    public static String EnterpriseRequestReBuildDialog_SIMPLE_LABEL;

    public static String EnterpriseRequestReBuildDialog_HISTORY_LABEL;

    public static String EnterpriseRequestReBuildDialog_BINARY_LABEL;

    public static String EnterpriseRequestReBuildDialog_SIMPLE_DESCRIPTION;

    public static String EnterpriseRequestReBuildDialog_HISTORY_DESCRIPTION;

    public static String EnterpriseRequestReBuildDialog_BINARY_DESCRIPTION;

    /**
     * Keys with the EnterpriseConfigurationEditor prefix. The build-order table has its own label
     * key, and its add, remove, up and down buttons each have a key.
     */
    public static String EnterpriseConfigurationEditor_BUTTON_GENERATE;

    public static String EnterpriseConfigurationEditor_BUTTON_EXISTING;

    public static String EnterpriseConfigurationEditor_LABEL_EXISTING;

    public static String EnterpriseConfigurationEditor_LABEL_BUILDORDER_TABLE;

    public static String EnterpriseConfigurationEditor_BUTTON_BUILDORDER_ADD;

    public static String EnterpriseConfigurationEditor_BUTTON_BUILDORDER_REMOVE;

    public static String EnterpriseConfigurationEditor_BUTTON_BUILDORDER_UP;

    public static String EnterpriseConfigurationEditor_BUTTON_BUILDORDER_DOWN;

    public static String EnterpriseConfigurationEditor_DIALOG_CONFIRM_REMOVE_TITLE;

    public static String EnterpriseConfigurationEditor_DIALOG_CONFIRM_REMOVE_MESSAGE;

    public static String EnterpriseConfigurationEditor_BUTTON_REUSEISPF;

    public static String EnterpriseConfigurationEditor_LABEL_BPXWDYNOPTIONS;

    public static String EnterpriseConfigurationEditor_BUILDDEF_DEPRECATED;

    /**
     * Keys with the EnterpriseConfigurationEditorDependency prefix, covering two tab titles and
     * the build-target and advanced sections, each with a TITLE and DESCRIPTION pair.
     */
    public static String EnterpriseConfigurationEditorDependency_TAB_GENERAL;

    public static String EnterpriseConfigurationEditorDependency_TAB_DEPENDENCY;

    public static String EnterpriseConfigurationEditorDependency_SECTION_BUILDTARGET_TITLE;

    public static String EnterpriseConfigurationEditorDependency_SECTION_BUILDTARGET_DESCRIPTION;

    public static String EnterpriseConfigurationEditorDependency_BUTTON_BUILDALL;

    public static String EnterpriseConfigurationEditorDependency_BUTTON_BUILDSUBSET;

    public static String EnterpriseConfigurationEditorDependency_LABEL_SUBSET_COMBO;

    public static String EnterpriseConfigurationEditorDependency_BUTTON_BUILDCHANGED;

    public static String EnterpriseConfigurationEditorDependency_LABEL_BUILDCHANGED;

    public static String EnterpriseConfigurationEditorDependency_SECTION_ADVANCED_TITLE;

    public static String EnterpriseConfigurationEditorDependency_SECTION_ADVANCED_DESCRIPTION;

    public static String EnterpriseConfigurationEditorDependency_BUTTON_CONDITIONAL;

    public static String EnterpriseConfigurationEditorDependency_LABEL_CONDITIONAL;

    public static String EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NOWORKSPACE;

    public static String EnterpriseConfigurationEditorDependency_ERROR_SUBSET_NONE;

    public static String EnterpriseConfigurationEditorDependency_BUTTON_TRUSTOUTPUTS;

    /**
     * A key with the BuildUtils prefix; not every key in this bundle belongs to an editor or
     * dialog prefix.
     */
    public static String BuildUtils_ERROR_LANG_DEF_NOT_FOUND;

    /**
     * The JOBNAME_* keys here and in the next group are the text for named background jobs, kept
     * in the same bundle as the widget labels.
     */
    public static String EnterpriseRequestBuildSection_JOBNAME_FETCHSUBSETS;

    public static String AbstractEnterpriseConfigurationEditor_JOBNAME_FETCHLANGDEFS;

    public static String AbstractEnterpriseConfigurationEditor_JOBNAME_RESOLVEPROJECTAREA;

    /**
     * Keys for the IgnoreActionDialog and IgnoreActionDialogError prefixes; each has its own TITLE
     * and TEXT pair.
     */
    public static String IgnoreActionDialog_TITLE;

    public static String IgnoreActionDialog_TEXT;

    public static String IgnoreActionDialogError_TITLE;

    public static String IgnoreActionDialogError_TEXT;

    public static String IgnoreForBuildAction_UpdatingIgnoreForBuildPropertyJobName;

    /**
     * Keys with the ResourceSaveListener prefix: one TITLE and TEXT pair.
     */
    public static String ResourceSaveListener_INFORM_NO_MORE_IGNORE_TITLE;

    public static String ResourceSaveListener_INFORM_NO_MORE_IGNORE_TEXT;

    /**
     * Keys with the BuildPropertyNamespaceProvider prefix. They are loaded like every other field,
     * so their values also change with the locale file that NLS selects.
     */
    public static String BuildPropertyNamespaceProvider_Namespace;

    public static String BuildPropertyNamespaceProvider_IgnoreForDependencyBuild;

    static {
        // This runs once, when the class is initialized on its first active use, so every field is
        // filled before any caller can read it. If a field has no matching key, NLS does not leave
        // it null; it fills the field with a missing-message text instead.
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
        new Messages();
    }

    /**
     * A private constructor blocks instantiation from outside, so the strings can only be read as
     * static fields.
     */
    private Messages() {
    }
}
