/*
 * Describes an EMF metamodel of 32 data-transfer classes for a workspace REST client, in three
 * parallel views. The int constants give each class a classifier ID from 0 to 31, each feature a
 * slot number, and each class a feature count. The accessors return the live EClass, EAttribute
 * and EReference objects, and the nested Literals interface caches those same objects as
 * constants. eINSTANCE comes from the implementation's init() when this interface is first
 * initialized, and Literals reads eINSTANCE's accessors on its own first use. The int and String
 * fields are compile-time constants, so reading them never starts that initialization.
 */
package com.ibm.teamz.daemon.common.model.workspace;

import com.ibm.teamz.daemon.common.model.workspace.impl.ZFilesystemRestClientDTOcorePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ZFilesystemRestClientDTOcorePackage extends EPackage{

	/**
	 * Model-level package name. Like every String and int field here, it is a constant variable,
	 * so it is copied into callers and needs no package initialization.
	 */
	String eNAME = "workspace"; //$NON-NLS-1$

	/**
	 * Namespace URI that identifies this model. It is a unique key, not a fetchable address. EMF
	 * serialized data and EPackage.Registry lookups match it exactly, so changing it changes the
	 * key under which the whole model is found.
	 */
	String eNS_URI = "com.ibm.teamz.daemon.extensions.workspace"; //$NON-NLS-1$
	/**
	 * XML namespace prefix that EMF writes beside eNS_URI when serializing instances of these
	 * classes.
	 */
	String eNS_PREFIX = "repositoryClientDTOworkspace"; //$NON-NLS-1$

	/**
	 * Initializing this field is what builds the metamodel. The first read of eINSTANCE, or of any
	 * Literals field, runs the implementation's init(), and every accessor below is then called on
	 * this single object.
	 */
	ZFilesystemRestClientDTOcorePackage eINSTANCE = ZFilesystemRestClientDTOcorePackageImpl
			.init();

	/**
	 * Classifier IDs are not assigned in declaration order: ItemDTO is 4, while ChangesetDTO,
	 * declared next, is 0. Across the file the values 0 to 31 are each used exactly once, so a new
	 * class takes 32 rather than reusing a number.
	 */
	int ITEM_DTO = 4;

	/**
	 * Slot 0 is ITEM_ID here. ChangesetDTO, NamedItemDTO, BuildDefinitionDTO, BuildResultDTO,
	 * PendingChangeDTO, WorkspaceDetailsDTO, ConflictDTO, ChangesetHistoryDTO, SubsetContentDTO,
	 * WorkitemDTO, ComponentScopeDTO, ComponentHistoryDTO and UserDTO all put their own ITEM_ID in
	 * that same slot 0.
	 */
	int ITEM_DTO__ITEM_ID = 0;

	/**
	 * A feature count is the highest slot number plus one. Here the only slot is 0, so the count
	 * is 1.
	 */
	int ITEM_DTO_FEATURE_COUNT = 1;

	int CHANGESET_DTO = 0;

	/**
	 * A slot number is a position within one class, so the same 0 recurs in every class. Slot 1
	 * here names the same feature that getChangesetDTO_Summary() returns, and an ID-based lookup
	 * on that EClass with 1 is expected to yield that EAttribute. The number and the feature's
	 * position must therefore change together.
	 */
	int CHANGESET_DTO__ITEM_ID = 0;

	int CHANGESET_DTO__SUMMARY = 1;

	int CHANGESET_DTO__AUTHOR = 2;

	int CHANGESET_DTO__CREATION_DATE = 3;

	int CHANGESET_DTO__HAS_CONFLICTS = 4;

	int CHANGESET_DTO__COMPONENT_NAME = 5;

	/**
	 * ICREATION_DATE is a separate feature from CREATION_DATE (slot 3), with its own slot and its
	 * own accessor.
	 */
	int CHANGESET_DTO__ICREATION_DATE = 6;

	int CHANGESET_DTO__COMPONENT_ID = 7;

	int CHANGESET_DTO__IS_ACTIVE = 8;

	int CHANGESET_DTO__COMMENT = 9;

	int CHANGESET_DTO__VERSION_ID = 10;

	/**
	 * Slots run from 0 to 10, giving a count of 11. Appending a feature means slot 11 and a count
	 * of 12, which is exactly how PendingChangeDTO is laid out further down.
	 */
	int CHANGESET_DTO_FEATURE_COUNT = 11;

	/**
	 * Slot layout: ITEM_ID at 0, NAME at 1. BuildDefinitionDTO and UserDTO start with this same
	 * pair before adding their own slots.
	 */
	int NAMED_ITEM_DTO = 3;

	int NAMED_ITEM_DTO__ITEM_ID = 0;

	int NAMED_ITEM_DTO__NAME = 1;

	int NAMED_ITEM_DTO_FEATURE_COUNT = 2;

	int BUILD_DEFINITION_DTO = 1;

	int BUILD_DEFINITION_DTO__ITEM_ID = 0;

	int BUILD_DEFINITION_DTO__NAME = 1;

	/**
	 * LAST_RESULT follows the ITEM_ID and NAME pair at 2. UserDTO also has LAST_RESULT at 2 and
	 * then USER_ID at 3.
	 */
	int BUILD_DEFINITION_DTO__LAST_RESULT = 2;

	int BUILD_DEFINITION_DTO_FEATURE_COUNT = 3;

	int BUILD_RESULT_DTO = 2;

	int BUILD_RESULT_DTO__ITEM_ID = 0;

	int BUILD_RESULT_DTO__STATE = 1;

	int BUILD_RESULT_DTO__LABEL = 2;

	int BUILD_RESULT_DTO__START_TIME = 3;

	int BUILD_RESULT_DTO__PERSONAL_INIT = 4;

	int BUILD_RESULT_DTO__DURATION = 5;

	int BUILD_RESULT_DTO_FEATURE_COUNT = 6;

	/**
	 * The slot sequence counts attributes and references together. WORKSPACE at 0 is a reference,
	 * since its accessor returns an EReference, and the four flags at 1 to 4 are attributes.
	 */
	int GET_USERS_WORKSPACES_DTO = 5;

	int GET_USERS_WORKSPACES_DTO__WORKSPACE = 0;

	int GET_USERS_WORKSPACES_DTO__HAS_INCOMING = 1;

	int GET_USERS_WORKSPACES_DTO__HAS_OUTGOING = 2;

	int GET_USERS_WORKSPACES_DTO__HAS_CONFLICTS = 3;

	int GET_USERS_WORKSPACES_DTO__HAS_MERGES = 4;

	int GET_USERS_WORKSPACES_DTO_FEATURE_COUNT = 5;

	int HISTORY_DTO = 6;

	int HISTORY_DTO__WORKSPACE = 0;

	int HISTORY_DTO__CHANGESETS = 1;

	int HISTORY_DTO_FEATURE_COUNT = 2;

	/**
	 * PROPERTIES at 0 is a reference, and slots 1 to 9 are attributes, so the count is 10.
	 */
	int BUILD_PROPERTIES_DTO = 7;

	int BUILD_PROPERTIES_DTO__PROPERTIES = 0;

	int BUILD_PROPERTIES_DTO__IS_PERSONAL = 1;

	int BUILD_PROPERTIES_DTO__IS_RATIONAL_BUILD_AGENT_BUILD = 2;

	int BUILD_PROPERTIES_DTO__HAS_FULL_BUILD_PERMISSION = 3;

	int BUILD_PROPERTIES_DTO__HAS_SIMULATION_BUILD_PERMISSION = 4;

	int BUILD_PROPERTIES_DTO__HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION = 5;

	int BUILD_PROPERTIES_DTO__HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION = 6;

	int BUILD_PROPERTIES_DTO__WORKSPACE_NAME = 7;

	int BUILD_PROPERTIES_DTO__SUBSET = 8;

	/**
	 * MANDATORY_SUBSET is the last slot. A new feature here would take 10 and raise the count to
	 * 11.
	 */
	int BUILD_PROPERTIES_DTO__MANDATORY_SUBSET = 9;
	
	int BUILD_PROPERTIES_DTO_FEATURE_COUNT = 10;

	int PROPERTY_DTO = 8;

	int PROPERTY_DTO__NAME = 0;

	int PROPERTY_DTO__VALUE = 1;

	int PROPERTY_DTO__IS_GENERIC_EDIT_ALLOWED = 2;

	int PROPERTY_DTO_FEATURE_COUNT = 3;

	int MEMBER_STATUS_DTO = 9;

	int MEMBER_STATUS_DTO__NAME = 0;

	int MEMBER_STATUS_DTO__STATUS = 1;

	int MEMBER_STATUS_DTO__LOCK_INIT = 2;

	int MEMBER_STATUS_DTO__ENCODING = 3;

	int MEMBER_STATUS_DTO_FEATURE_COUNT = 4;

	/**
	 * CURRENT_CHANGESET_ID at 0 is an attribute and CHANGESETS at 1 is a reference, so attribute
	 * and reference slots interleave within one numbering.
	 */
	int GET_ACTIVE_CHANGESETS_DTO = 10;

	int GET_ACTIVE_CHANGESETS_DTO__CURRENT_CHANGESET_ID = 0;

	int GET_ACTIVE_CHANGESETS_DTO__CHANGESETS = 1;

	int GET_ACTIVE_CHANGESETS_DTO__ALL_SAME_CONFIG = 2;

	int GET_ACTIVE_CHANGESETS_DTO_FEATURE_COUNT = 3;

	/**
	 * Only the classifier ID of ConflictDTO is given here. Its feature slots are declared after
	 * SandboxesReportDTO, and only the values matter, not where they appear.
	 */
	int CONFLICT_DTO = 20;

	int ADVISOR_REPORT_DTO = 11;

	int ADVISOR_REPORT_DTO__IS_OVERRULABLE = 0;

	int ADVISOR_REPORT_DTO__MESSAGE = 1;

	int ADVISOR_REPORT_DTO_FEATURE_COUNT = 2;

	/**
	 * REPORTS at 0 is a reference, followed by MESSAGE and SUCCESS attributes.
	 */
	int DELIVER_RESULT_DTO = 12;

	int DELIVER_RESULT_DTO__REPORTS = 0;

	int DELIVER_RESULT_DTO__MESSAGE = 1;

	int DELIVER_RESULT_DTO__SUCCESS = 2;

	int DELIVER_RESULT_DTO_FEATURE_COUNT = 3;

	/**
	 * Slots 2 to 5 hold after/before pairs of two kinds of path, one SCM and one ZOS, with the
	 * after value first in each pair.
	 */
	int CHANGE_DTO = 13;

	int CHANGE_DTO__KIND = 0;

	int CHANGE_DTO__DESCRIPTION = 1;

	int CHANGE_DTO__AFTER_SCM_PATH = 2;

	int CHANGE_DTO__BEFORE_SCM_PATH = 3;

	int CHANGE_DTO__AFTER_ZOS_PATH = 4;

	int CHANGE_DTO__BEFORE_ZOS_PATH = 5;

	int CHANGE_DTO__FILE_ITEM_ID = 6;
	
	/**
	 * TYPE was placed after FILE_ITEM_ID rather than beside KIND, so the count is 8.
	 */
	int CHANGE_DTO__TYPE = 7;

	int CHANGE_DTO_FEATURE_COUNT = 8;

	int ZFOLDER_DTO = 14;

	int ZFOLDER_DTO__NAME = 0;

	int ZFOLDER_DTO_FEATURE_COUNT = 1;

	/**
	 * PROPERTIES at slot 4 is a reference sitting between attribute slots.
	 */
	int MEMBER_METADATA_DTO = 15;

	int MEMBER_METADATA_DTO__WORKSPACE_NAME = 0;

	int MEMBER_METADATA_DTO__COMPONENT_NAME = 1;

	int MEMBER_METADATA_DTO__PATH = 2;

	int MEMBER_METADATA_DTO__REPO_UID = 3;

	int MEMBER_METADATA_DTO__PROPERTIES = 4;

	int MEMBER_METADATA_DTO__BINARY = 5;

	int MEMBER_METADATA_DTO__LANGDEF_NAME = 6;

	int MEMBER_METADATA_DTO__DEFAULT_LANGDEF = 7;

	int MEMBER_METADATA_DTO__COMP_UUID = 8;

	int MEMBER_METADATA_DTO__WORKSPACE_UUID = 9;

	int MEMBER_METADATA_DTO_FEATURE_COUNT = 10;

	/**
	 * Slots 0 to 10 repeat ChangesetDTO's numbering exactly. IS_BASELINE is added at 11, and only
	 * its accessor is declared for this class.
	 */
	int PENDING_CHANGE_DTO = 16;

	int PENDING_CHANGE_DTO__ITEM_ID = 0;

	int PENDING_CHANGE_DTO__SUMMARY = 1;

	int PENDING_CHANGE_DTO__AUTHOR = 2;

	int PENDING_CHANGE_DTO__CREATION_DATE = 3;

	int PENDING_CHANGE_DTO__HAS_CONFLICTS = 4;

	int PENDING_CHANGE_DTO__COMPONENT_NAME = 5;

	int PENDING_CHANGE_DTO__ICREATION_DATE = 6;

	int PENDING_CHANGE_DTO__COMPONENT_ID = 7;

	int PENDING_CHANGE_DTO__IS_ACTIVE = 8;

	int PENDING_CHANGE_DTO__COMMENT = 9;

	int PENDING_CHANGE_DTO__VERSION_ID = 10;

	int PENDING_CHANGE_DTO__IS_BASELINE = 11;

	int PENDING_CHANGE_DTO_FEATURE_COUNT = 12;

	int LOGIN_RESPONSE_DTO = 17;

	int LOGIN_RESPONSE_DTO__CLIENT_KEY = 0;

	int LOGIN_RESPONSE_DTO__REPO_VERSION = 1;

	int LOGIN_RESPONSE_DTO__REPO_UID = 2;

	int LOGIN_RESPONSE_DTO_FEATURE_COUNT = 3;

	/**
	 * COMPONENTS (4) and FLOWS (6) are references, and STREAM between them (5) is an attribute.
	 */
	int WORKSPACE_DETAILS_DTO = 18;

	int WORKSPACE_DETAILS_DTO__ITEM_ID = 0;

	int WORKSPACE_DETAILS_DTO__NAME = 1;

	int WORKSPACE_DETAILS_DTO__DESCRIPTION = 2;

	int WORKSPACE_DETAILS_DTO__VISIBILITY = 3;

	int WORKSPACE_DETAILS_DTO__COMPONENTS = 4;

	int WORKSPACE_DETAILS_DTO__STREAM = 5;

	int WORKSPACE_DETAILS_DTO__FLOWS = 6;

	int WORKSPACE_DETAILS_DTO__IS_CURRENT = 7;

	int WORKSPACE_DETAILS_DTO__IS_DEFAULT = 8;

	int WORKSPACE_DETAILS_DTO_FEATURE_COUNT = 9;

	/**
	 * A single attribute, so the count is 1.
	 */
	int SANDBOXES_REPORT_DTO = 19;

	int SANDBOXES_REPORT_DTO__CORRUPTED = 0;

	int SANDBOXES_REPORT_DTO_FEATURE_COUNT = 1;

	/**
	 * ConflictDTO's slots. ITEM_ID is at 0, and its accessor list starts at COMPONENT_ID.
	 */
	int CONFLICT_DTO__ITEM_ID = 0;

	int CONFLICT_DTO__COMPONENT_ID = 1;

	int CONFLICT_DTO__SCM_PATH = 2;

	int CONFLICT_DTO__ZOS_PATH = 3;

	int CONFLICT_DTO__FILE_ITEM_ID = 4;

	int CONFLICT_DTO_FEATURE_COUNT = 5;

	int CONTRIBUTION_LOGS_DTO = 21;

	int CONTRIBUTION_LOGS_DTO__DESCRIPTION = 0;

	int CONTRIBUTION_LOGS_DTO__FILENAME = 1;

	int CONTRIBUTION_LOGS_DTO__SIZE = 2;

	int CONTRIBUTION_LOGS_DTO__FILE_ITEM_ID = 3;

	int CONTRIBUTION_LOGS_DTO_FEATURE_COUNT = 4;

	/**
	 * DATE and IDATE are two distinct attributes in slots 2 and 3.
	 */
	int CHANGESET_HISTORY_DTO = 22;

	int CHANGESET_HISTORY_DTO__ITEM_ID = 0;

	int CHANGESET_HISTORY_DTO__TYPE = 1;

	int CHANGESET_HISTORY_DTO__DATE = 2;

	int CHANGESET_HISTORY_DTO__IDATE = 3;

	int CHANGESET_HISTORY_DTO__VERSION_ID = 4;

	int CHANGESET_HISTORY_DTO_FEATURE_COUNT = 5;

	/**
	 * These five classifier IDs (24 to 28) are declared ahead of their features.
	 * SUBSET_CONTENT_DTO takes the gap at 23.
	 */
	int WORKITEM_DTO = 24;

	int COMPONENT_SCOPE_DTO = 25;

	int UNRESOLVED_DTO = 26;

	int WARNING_DTO = 27;

	int COMPONENT_HISTORY_DTO = 28;

	int SUBSET_DTO = 29;

	int SUBSET_CONTENT_DTO = 23;

	int SUBSET_CONTENT_DTO__ITEM_ID = 0;

	int SUBSET_CONTENT_DTO__COMPONENT = 1;

	int SUBSET_CONTENT_DTO__PATH = 2;

	int SUBSET_CONTENT_DTO__COMP_ID = 3;

	int SUBSET_CONTENT_DTO__WORKITEM = 4;

	int SUBSET_CONTENT_DTO__ALWAYS_BUILD = 5;

	int SUBSET_CONTENT_DTO_FEATURE_COUNT = 6;

	int WORKITEM_DTO__ITEM_ID = 0;

	int WORKITEM_DTO__SUMMARY = 1;

	int WORKITEM_DTO__TYPE = 2;

	int WORKITEM_DTO__STATUS = 3;

	int WORKITEM_DTO_FEATURE_COUNT = 4;

	int COMPONENT_SCOPE_DTO__ITEM_ID = 0;

	int COMPONENT_SCOPE_DTO__NAME = 1;

	int COMPONENT_SCOPE_DTO__IS_FLOWED = 2;

	int COMPONENT_SCOPE_DTO_FEATURE_COUNT = 3;

	int UNRESOLVED_DTO__TYPE = 0;

	int UNRESOLVED_DTO__PATH = 1;

	int UNRESOLVED_DTO_FEATURE_COUNT = 2;

	int WARNING_DTO__STATUS = 0;

	int WARNING_DTO__MESSAGE = 1;

	int WARNING_DTO_FEATURE_COUNT = 2;

	int COMPONENT_HISTORY_DTO__ITEM_ID = 0;

	int COMPONENT_HISTORY_DTO__AUTHOR = 1;

	int COMPONENT_HISTORY_DTO__CREATION_DATE = 2;

	int COMPONENT_HISTORY_DTO__COMMENT = 3;

	int COMPONENT_HISTORY_DTO__ADDED_DATE = 4;

	int COMPONENT_HISTORY_DTO__ADDED_BY = 5;

	int COMPONENT_HISTORY_DTO__SUMMARY = 6;

	int COMPONENT_HISTORY_DTO_FEATURE_COUNT = 7;

	/**
	 * SubsetDTO has no ITEM_ID slot, so its numbering starts at DESCRIPTION.
	 */
	int SUBSET_DTO__DESCRIPTION = 0;

	int SUBSET_DTO__VISIBILITY = 1;

	int SUBSET_DTO__LABEL = 2;

	int SUBSET_DTO__BUILD_DEFN_UUID = 3;

	int SUBSET_DTO__OWNER_ID = 4;

	int SUBSET_DTO__BUILD_ID = 5;

	int SUBSET_DTO_FEATURE_COUNT = 6;

	int USER_DTO = 30;

	int USER_DTO__ITEM_ID = 0;

	int USER_DTO__NAME = 1;

	int USER_DTO__LAST_RESULT = 2;

	int USER_DTO__USER_ID = 3;

	int USER_DTO_FEATURE_COUNT = 4;

	/**
	 * ID at 0 is this class's own attribute, reached by getSubsetCriteriaDTO_ID(), not an ITEM_ID
	 * slot.
	 */
	int SUBSET_CRITERIA_DTO = 31;

	int SUBSET_CRITERIA_DTO__ID = 0;

	int SUBSET_CRITERIA_DTO__SUMMARY = 1;

	int SUBSET_CRITERIA_DTO__OWNER = 2;

	int SUBSET_CRITERIA_DTO__CREATOR = 3;

	int SUBSET_CRITERIA_DTO__IS_INCLUDE_CHILDREN = 4;

	int SUBSET_CRITERIA_DTO__IS_INCLUDE_IMPACTED = 5;

	/**
	 * Last feature count. Any new class adds its own block of slots and a count of this kind.
	 */
	int SUBSET_CRITERIA_DTO_FEATURE_COUNT = 6;

	/**
	 * Returns the EClass metaobject that describes ChangesetDTO, not an instance of it. No ItemId
	 * accessor is declared for ChangesetDTO. The only ItemId accessor in the file is
	 * getItemDTO_ItemId().
	 */
	EClass getChangesetDTO();

	/**
	 * An EAttribute accessor returns the feature descriptor. Values are read or written by passing
	 * it to EObject.eGet or eSet on an instance.
	 */
	EAttribute getChangesetDTO_Summary();

	EAttribute getChangesetDTO_Author();

	EAttribute getChangesetDTO_CreationDate();

	EAttribute getChangesetDTO_HasConflicts();

	EAttribute getChangesetDTO_ComponentName();

	EAttribute getChangesetDTO_ICreationDate();

	EAttribute getChangesetDTO_ComponentId();

	EAttribute getChangesetDTO_IsActive();

	EAttribute getChangesetDTO_Comment();

	EAttribute getChangesetDTO_VersionId();

	EClass getBuildDefinitionDTO();

	EAttribute getBuildDefinitionDTO_LastResult();

	EClass getBuildResultDTO();

	EAttribute getBuildResultDTO_State();

	EAttribute getBuildResultDTO_Label();

	EAttribute getBuildResultDTO_StartTime();

	EAttribute getBuildResultDTO_PersonalInit();

	EAttribute getBuildResultDTO_Duration();

	EClass getNamedItemDTO();

	EAttribute getNamedItemDTO_Name();

	EClass getItemDTO();

	/**
	 * The single accessor for the item-ID attribute. The other classes with an ITEM_ID slot get no
	 * accessor of their own for it.
	 */
	EAttribute getItemDTO_ItemId();

	EClass getGetUsersWorkspacesDTO();

	/**
	 * Returned as an EReference because the workspace is another model object rather than a plain
	 * value.
	 */
	EReference getGetUsersWorkspacesDTO_Workspace();

	EAttribute getGetUsersWorkspacesDTO_HasIncoming();

	EAttribute getGetUsersWorkspacesDTO_HasOutgoing();

	EAttribute getGetUsersWorkspacesDTO_HasConflicts();

	EAttribute getGetUsersWorkspacesDTO_HasMerges();

	EClass getHistoryDTO();

	EReference getHistoryDTO_Workspace();

	/**
	 * Typed EReference, like Workspace above, since it points at other model objects.
	 */
	EReference getHistoryDTO_Changesets();

	EClass getBuildPropertiesDTO();

	EReference getBuildPropertiesDTO_Properties();

	EAttribute getBuildPropertiesDTO_IsPersonal();

	EAttribute getBuildPropertiesDTO_IsRationalBuildAgentBuild();

	EAttribute getBuildPropertiesDTO_HasFullBuildPermission();

	EAttribute getBuildPropertiesDTO_HasSimulationBuildPermission();

	EAttribute getBuildPropertiesDTO_HasOverrideAdvancedPropertiesPersonalAction();

	EAttribute getBuildPropertiesDTO_HasOverrideAdvancedPropertiesTeamAction();

	EAttribute getBuildPropertiesDTO_WorkspaceName();

	EAttribute getBuildPropertiesDTO_Subset();

	EAttribute getBuildPropertiesDTO_MandatorySubset();

	EClass getPropertyDTO();

	/**
	 * PropertyDTO declares its own Name accessor, unlike BuildDefinitionDTO and UserDTO, which
	 * have a NAME slot but no Name accessor here.
	 */
	EAttribute getPropertyDTO_Name();

	EAttribute getPropertyDTO_Value();

	EAttribute getPropertyDTO_IsGenericEditAllowed();

	EClass getMemberStatusDTO();

	EAttribute getMemberStatusDTO_Name();

	EAttribute getMemberStatusDTO_Status();

	EAttribute getMemberStatusDTO_LockInit();

	EAttribute getMemberStatusDTO_Encoding();

	EClass getGetActiveChangesetsDTO();

	EAttribute getGetActiveChangesetsDTO_CurrentChangesetID();

	/**
	 * The middle feature of this class is a reference, while the features around it are
	 * attributes.
	 */
	EReference getGetActiveChangesetsDTO_Changesets();

	EAttribute getGetActiveChangesetsDTO_AllSameConfig();

	EClass getConflictDTO();

	/**
	 * Named ComponentID here, though the Literal built from it is CONFLICT_DTO__COMPONENT_ID.
	 */
	EAttribute getConflictDTO_ComponentID();

	EAttribute getConflictDTO_ScmPath();

	EAttribute getConflictDTO_ZosPath();

	EAttribute getConflictDTO_FileItemId();

	EClass getContributionLogsDTO();

	EAttribute getContributionLogsDTO_Description();

	EAttribute getContributionLogsDTO_Filename();

	EAttribute getContributionLogsDTO_Size();

	EAttribute getContributionLogsDTO_FileItemId();

	EClass getChangesetHistoryDTO();

	EAttribute getChangesetHistoryDTO_Type();

	EAttribute getChangesetHistoryDTO_Date();

	EAttribute getChangesetHistoryDTO_IDate();

	EAttribute getChangesetHistoryDTO_VersionId();

	EClass getWorkitemDTO();

	EAttribute getWorkitemDTO_Summary();

	EAttribute getWorkitemDTO_Type();

	EAttribute getWorkitemDTO_Status();

	EClass getComponentScopeDTO();

	EAttribute getComponentScopeDTO_Name();

	EAttribute getComponentScopeDTO_IsFlowed();

	EClass getUnresolvedDTO();

	EAttribute getUnresolvedDTO_Type();

	EAttribute getUnresolvedDTO_Path();

	EClass getWarningDTO();

	EAttribute getWarningDTO_Status();

	EAttribute getWarningDTO_Message();

	EClass getComponentHistoryDTO();

	EAttribute getComponentHistoryDTO_Author();

	EAttribute getComponentHistoryDTO_CreationDate();

	EAttribute getComponentHistoryDTO_Comment();

	EAttribute getComponentHistoryDTO_AddedDate();

	EAttribute getComponentHistoryDTO_AddedBy();

	EAttribute getComponentHistoryDTO_Summary();

	EClass getSubsetDTO();

	EAttribute getSubsetDTO_Description();

	EAttribute getSubsetDTO_Visibility();

	EAttribute getSubsetDTO_Label();

	EAttribute getSubsetDTO_BuildDefnUUID();

	EAttribute getSubsetDTO_OwnerId();

	EAttribute getSubsetDTO_BuildId();

	EClass getUserDTO();

	EAttribute getUserDTO_LastResult();

	EAttribute getUserDTO_UserId();

	EClass getSubsetCriteriaDTO();

	EAttribute getSubsetCriteriaDTO_ID();

	EAttribute getSubsetCriteriaDTO_Summary();

	EAttribute getSubsetCriteriaDTO_Owner();

	EAttribute getSubsetCriteriaDTO_Creator();

	EAttribute getSubsetCriteriaDTO_IsIncludeChildren();

	EAttribute getSubsetCriteriaDTO_IsIncludeImpacted();

	EClass getSubsetContentDTO();

	EAttribute getSubsetContentDTO_Component();

	EAttribute getSubsetContentDTO_Path();

	EAttribute getSubsetContentDTO_CompId();

	EAttribute getSubsetContentDTO_Workitem();

	EAttribute getSubsetContentDTO_AlwaysBuild();

	EClass getAdvisorReportDTO();

	EAttribute getAdvisorReportDTO_IsOverrulable();

	EAttribute getAdvisorReportDTO_Message();

	EClass getDeliverResultDTO();

	/**
	 * Reports are model objects, hence EReference. Message and Success are plain attributes.
	 */
	EReference getDeliverResultDTO_Reports();

	EAttribute getDeliverResultDTO_Message();

	EAttribute getDeliverResultDTO_Success();

	EClass getChangeDTO();

	EAttribute getChangeDTO_Kind();

	EAttribute getChangeDTO_Description();

	EAttribute getChangeDTO_AfterScmPath();

	EAttribute getChangeDTO_BeforeScmPath();

	EAttribute getChangeDTO_AfterZosPath();

	EAttribute getChangeDTO_BeforeZosPath();

	EAttribute getChangeDTO_FileItemId();
	
	EAttribute getChangeDTO_Type();

	EClass getZFolderDTO();

	EAttribute getZFolderDTO_Name();

	EClass getMemberMetadataDTO();

	EAttribute getMemberMetadataDTO_WorkspaceName();

	EAttribute getMemberMetadataDTO_ComponentName();

	EAttribute getMemberMetadataDTO_Path();

	EAttribute getMemberMetadataDTO_RepoUid();

	/**
	 * Properties is a reference, while the other nine features of MemberMetadataDTO are
	 * attributes.
	 */
	EReference getMemberMetadataDTO_Properties();

	EAttribute getMemberMetadataDTO_Binary();

	EAttribute getMemberMetadataDTO_LangdefName();

	EAttribute getMemberMetadataDTO_DefaultLangdef();

	EAttribute getMemberMetadataDTO_CompUUID();

	EAttribute getMemberMetadataDTO_WorkspaceUUID();

	EClass getPendingChangeDTO();

	/**
	 * The only accessor declared for PendingChangeDTO's features. Its other eleven slots mirror
	 * ChangesetDTO's numbering.
	 */
	EAttribute getPendingChangeDTO_IsBaseline();

	EClass getLoginResponseDTO();

	EAttribute getLoginResponseDTO_ClientKey();

	EAttribute getLoginResponseDTO_RepoVersion();

	EAttribute getLoginResponseDTO_RepoUid();

	EClass getWorkspaceDetailsDTO();

	EAttribute getWorkspaceDetailsDTO_Description();

	EAttribute getWorkspaceDetailsDTO_Visibility();

	/**
	 * Components and Flows below are references, and Stream between them is an attribute.
	 */
	EReference getWorkspaceDetailsDTO_Components();

	EAttribute getWorkspaceDetailsDTO_Stream();

	EReference getWorkspaceDetailsDTO_Flows();

	EAttribute getWorkspaceDetailsDTO_IsCurrent();

	EAttribute getWorkspaceDetailsDTO_IsDefault();

	EClass getSandboxesReportDTO();

	EAttribute getSandboxesReportDTO_Corrupted();

	/**
	 * Returns the factory typed as this model's own factory interface, so callers need no cast
	 * from the generic EFactory type.
	 */
	ZFilesystemRestClientDTOcoreFactory getZFilesystemRestClientDTOcoreFactory();

	/**
	 * Caches every metaobject as a constant. It is initialized separately from the outer
	 * interface, on the first read of any of its fields. That read first initializes eINSTANCE and
	 * then runs every initializer below in order.
	 */
	public interface Literals {
		/**
		 * Inside Literals, unqualified names resolve to its own fields and shadow the outer int
		 * constants. Here CHANGESET_DTO is an EClass, while the outer CHANGESET_DTO is the int 0.
		 */
		EClass CHANGESET_DTO = eINSTANCE.getChangesetDTO();

		EAttribute CHANGESET_DTO__SUMMARY = eINSTANCE.getChangesetDTO_Summary();

		EAttribute CHANGESET_DTO__AUTHOR = eINSTANCE.getChangesetDTO_Author();

		EAttribute CHANGESET_DTO__CREATION_DATE = eINSTANCE.getChangesetDTO_CreationDate();

		EAttribute CHANGESET_DTO__HAS_CONFLICTS = eINSTANCE.getChangesetDTO_HasConflicts();

		EAttribute CHANGESET_DTO__COMPONENT_NAME = eINSTANCE.getChangesetDTO_ComponentName();

		EAttribute CHANGESET_DTO__ICREATION_DATE = eINSTANCE.getChangesetDTO_ICreationDate();

		EAttribute CHANGESET_DTO__COMPONENT_ID = eINSTANCE.getChangesetDTO_ComponentId();

		EAttribute CHANGESET_DTO__IS_ACTIVE = eINSTANCE.getChangesetDTO_IsActive();

		EAttribute CHANGESET_DTO__COMMENT = eINSTANCE.getChangesetDTO_Comment();

		EAttribute CHANGESET_DTO__VERSION_ID = eINSTANCE.getChangesetDTO_VersionId();

		EClass BUILD_DEFINITION_DTO = eINSTANCE.getBuildDefinitionDTO();

		EAttribute BUILD_DEFINITION_DTO__LAST_RESULT = eINSTANCE.getBuildDefinitionDTO_LastResult();

		EClass BUILD_RESULT_DTO = eINSTANCE.getBuildResultDTO();

		EAttribute BUILD_RESULT_DTO__STATE = eINSTANCE.getBuildResultDTO_State();

		EAttribute BUILD_RESULT_DTO__LABEL = eINSTANCE.getBuildResultDTO_Label();

		EAttribute BUILD_RESULT_DTO__START_TIME = eINSTANCE.getBuildResultDTO_StartTime();

		EAttribute BUILD_RESULT_DTO__PERSONAL_INIT = eINSTANCE.getBuildResultDTO_PersonalInit();

		EAttribute BUILD_RESULT_DTO__DURATION = eINSTANCE.getBuildResultDTO_Duration();

		EClass NAMED_ITEM_DTO = eINSTANCE.getNamedItemDTO();

		EAttribute NAMED_ITEM_DTO__NAME = eINSTANCE.getNamedItemDTO_Name();

		EClass ITEM_DTO = eINSTANCE.getItemDTO();

		/**
		 * The only Literal whose name ends in __ITEM_ID. The other classes with an ITEM_ID slot
		 * have an int ID but no Literal for it.
		 */
		EAttribute ITEM_DTO__ITEM_ID = eINSTANCE.getItemDTO_ItemId();

		EClass GET_USERS_WORKSPACES_DTO = eINSTANCE.getGetUsersWorkspacesDTO();

		EReference GET_USERS_WORKSPACES_DTO__WORKSPACE = eINSTANCE.getGetUsersWorkspacesDTO_Workspace();

		EAttribute GET_USERS_WORKSPACES_DTO__HAS_INCOMING = eINSTANCE.getGetUsersWorkspacesDTO_HasIncoming();

		EAttribute GET_USERS_WORKSPACES_DTO__HAS_OUTGOING = eINSTANCE.getGetUsersWorkspacesDTO_HasOutgoing();

		EAttribute GET_USERS_WORKSPACES_DTO__HAS_CONFLICTS = eINSTANCE.getGetUsersWorkspacesDTO_HasConflicts();

		EAttribute GET_USERS_WORKSPACES_DTO__HAS_MERGES = eINSTANCE.getGetUsersWorkspacesDTO_HasMerges();

		EClass HISTORY_DTO = eINSTANCE.getHistoryDTO();

		EReference HISTORY_DTO__WORKSPACE = eINSTANCE.getHistoryDTO_Workspace();

		EReference HISTORY_DTO__CHANGESETS = eINSTANCE.getHistoryDTO_Changesets();

		EClass BUILD_PROPERTIES_DTO = eINSTANCE.getBuildPropertiesDTO();

		EReference BUILD_PROPERTIES_DTO__PROPERTIES = eINSTANCE.getBuildPropertiesDTO_Properties();

		EAttribute BUILD_PROPERTIES_DTO__IS_PERSONAL = eINSTANCE.getBuildPropertiesDTO_IsPersonal();

		EAttribute BUILD_PROPERTIES_DTO__IS_RATIONAL_BUILD_AGENT_BUILD = eINSTANCE
				.getBuildPropertiesDTO_IsRationalBuildAgentBuild();

		EAttribute BUILD_PROPERTIES_DTO__HAS_FULL_BUILD_PERMISSION = eINSTANCE
				.getBuildPropertiesDTO_HasFullBuildPermission();

		EAttribute BUILD_PROPERTIES_DTO__HAS_SIMULATION_BUILD_PERMISSION = eINSTANCE
				.getBuildPropertiesDTO_HasSimulationBuildPermission();

		EAttribute BUILD_PROPERTIES_DTO__HAS_OVERRIDE_ADVANCED_PROPERTIES_PERSONAL_ACTION = eINSTANCE
				.getBuildPropertiesDTO_HasOverrideAdvancedPropertiesPersonalAction();

		EAttribute BUILD_PROPERTIES_DTO__HAS_OVERRIDE_ADVANCED_PROPERTIES_TEAM_ACTION = eINSTANCE
				.getBuildPropertiesDTO_HasOverrideAdvancedPropertiesTeamAction();

		EAttribute BUILD_PROPERTIES_DTO__WORKSPACE_NAME = eINSTANCE.getBuildPropertiesDTO_WorkspaceName();

		EAttribute BUILD_PROPERTIES_DTO__SUBSET = eINSTANCE.getBuildPropertiesDTO_Subset();
		
		EAttribute BUILD_PROPERTIES_DTO__MANDATORY_SUBSET = eINSTANCE.getBuildPropertiesDTO_MandatorySubset();
		
		EClass PROPERTY_DTO = eINSTANCE.getPropertyDTO();

		EAttribute PROPERTY_DTO__NAME = eINSTANCE.getPropertyDTO_Name();

		EAttribute PROPERTY_DTO__VALUE = eINSTANCE.getPropertyDTO_Value();

		EAttribute PROPERTY_DTO__IS_GENERIC_EDIT_ALLOWED = eINSTANCE.getPropertyDTO_IsGenericEditAllowed();

		EClass MEMBER_STATUS_DTO = eINSTANCE.getMemberStatusDTO();

		EAttribute MEMBER_STATUS_DTO__NAME = eINSTANCE.getMemberStatusDTO_Name();

		EAttribute MEMBER_STATUS_DTO__STATUS = eINSTANCE.getMemberStatusDTO_Status();

		EAttribute MEMBER_STATUS_DTO__LOCK_INIT = eINSTANCE.getMemberStatusDTO_LockInit();

		EAttribute MEMBER_STATUS_DTO__ENCODING = eINSTANCE.getMemberStatusDTO_Encoding();

		EClass GET_ACTIVE_CHANGESETS_DTO = eINSTANCE.getGetActiveChangesetsDTO();

		/**
		 * Wrapped onto two lines only for length. The initializer is a single accessor call like
		 * the others.
		 */
		EAttribute GET_ACTIVE_CHANGESETS_DTO__CURRENT_CHANGESET_ID = eINSTANCE
				.getGetActiveChangesetsDTO_CurrentChangesetID();

		EReference GET_ACTIVE_CHANGESETS_DTO__CHANGESETS = eINSTANCE.getGetActiveChangesetsDTO_Changesets();

		EAttribute GET_ACTIVE_CHANGESETS_DTO__ALL_SAME_CONFIG = eINSTANCE.getGetActiveChangesetsDTO_AllSameConfig();

		EClass CONFLICT_DTO = eINSTANCE.getConflictDTO();

		/**
		 * Uses the accessor spelled ComponentID, so the Literal name and the accessor name differ
		 * in case.
		 */
		EAttribute CONFLICT_DTO__COMPONENT_ID = eINSTANCE.getConflictDTO_ComponentID();

		EAttribute CONFLICT_DTO__SCM_PATH = eINSTANCE.getConflictDTO_ScmPath();

		EAttribute CONFLICT_DTO__ZOS_PATH = eINSTANCE.getConflictDTO_ZosPath();

		EAttribute CONFLICT_DTO__FILE_ITEM_ID = eINSTANCE.getConflictDTO_FileItemId();

		EClass CONTRIBUTION_LOGS_DTO = eINSTANCE.getContributionLogsDTO();

		EAttribute CONTRIBUTION_LOGS_DTO__DESCRIPTION = eINSTANCE.getContributionLogsDTO_Description();

		EAttribute CONTRIBUTION_LOGS_DTO__FILENAME = eINSTANCE.getContributionLogsDTO_Filename();

		EAttribute CONTRIBUTION_LOGS_DTO__SIZE = eINSTANCE.getContributionLogsDTO_Size();

		EAttribute CONTRIBUTION_LOGS_DTO__FILE_ITEM_ID = eINSTANCE.getContributionLogsDTO_FileItemId();

		EClass CHANGESET_HISTORY_DTO = eINSTANCE.getChangesetHistoryDTO();

		EAttribute CHANGESET_HISTORY_DTO__TYPE = eINSTANCE.getChangesetHistoryDTO_Type();

		EAttribute CHANGESET_HISTORY_DTO__DATE = eINSTANCE.getChangesetHistoryDTO_Date();

		EAttribute CHANGESET_HISTORY_DTO__IDATE = eINSTANCE.getChangesetHistoryDTO_IDate();

		EAttribute CHANGESET_HISTORY_DTO__VERSION_ID = eINSTANCE.getChangesetHistoryDTO_VersionId();

		EClass WORKITEM_DTO = eINSTANCE.getWorkitemDTO();

		EAttribute WORKITEM_DTO__SUMMARY = eINSTANCE.getWorkitemDTO_Summary();

		EAttribute WORKITEM_DTO__TYPE = eINSTANCE.getWorkitemDTO_Type();

		EAttribute WORKITEM_DTO__STATUS = eINSTANCE.getWorkitemDTO_Status();

		EClass COMPONENT_SCOPE_DTO = eINSTANCE.getComponentScopeDTO();

		EAttribute COMPONENT_SCOPE_DTO__NAME = eINSTANCE.getComponentScopeDTO_Name();

		EAttribute COMPONENT_SCOPE_DTO__IS_FLOWED = eINSTANCE.getComponentScopeDTO_IsFlowed();

		EClass UNRESOLVED_DTO = eINSTANCE.getUnresolvedDTO();

		EAttribute UNRESOLVED_DTO__TYPE = eINSTANCE.getUnresolvedDTO_Type();

		EAttribute UNRESOLVED_DTO__PATH = eINSTANCE.getUnresolvedDTO_Path();

		EClass WARNING_DTO = eINSTANCE.getWarningDTO();

		EAttribute WARNING_DTO__STATUS = eINSTANCE.getWarningDTO_Status();

		EAttribute WARNING_DTO__MESSAGE = eINSTANCE.getWarningDTO_Message();

		EClass COMPONENT_HISTORY_DTO = eINSTANCE.getComponentHistoryDTO();

		EAttribute COMPONENT_HISTORY_DTO__AUTHOR = eINSTANCE.getComponentHistoryDTO_Author();

		EAttribute COMPONENT_HISTORY_DTO__CREATION_DATE = eINSTANCE.getComponentHistoryDTO_CreationDate();

		EAttribute COMPONENT_HISTORY_DTO__COMMENT = eINSTANCE.getComponentHistoryDTO_Comment();

		EAttribute COMPONENT_HISTORY_DTO__ADDED_DATE = eINSTANCE.getComponentHistoryDTO_AddedDate();

		EAttribute COMPONENT_HISTORY_DTO__ADDED_BY = eINSTANCE.getComponentHistoryDTO_AddedBy();

		EAttribute COMPONENT_HISTORY_DTO__SUMMARY = eINSTANCE.getComponentHistoryDTO_Summary();

		EClass SUBSET_DTO = eINSTANCE.getSubsetDTO();

		EAttribute SUBSET_DTO__DESCRIPTION = eINSTANCE.getSubsetDTO_Description();

		EAttribute SUBSET_DTO__VISIBILITY = eINSTANCE.getSubsetDTO_Visibility();

		EAttribute SUBSET_DTO__LABEL = eINSTANCE.getSubsetDTO_Label();

		EAttribute SUBSET_DTO__BUILD_DEFN_UUID = eINSTANCE.getSubsetDTO_BuildDefnUUID();

		EAttribute SUBSET_DTO__OWNER_ID = eINSTANCE.getSubsetDTO_OwnerId();

		EAttribute SUBSET_DTO__BUILD_ID = eINSTANCE.getSubsetDTO_BuildId();

		EClass USER_DTO = eINSTANCE.getUserDTO();

		EAttribute USER_DTO__LAST_RESULT = eINSTANCE.getUserDTO_LastResult();

		EAttribute USER_DTO__USER_ID = eINSTANCE.getUserDTO_UserId();

		EClass SUBSET_CRITERIA_DTO = eINSTANCE.getSubsetCriteriaDTO();

		EAttribute SUBSET_CRITERIA_DTO__ID = eINSTANCE.getSubsetCriteriaDTO_ID();

		EAttribute SUBSET_CRITERIA_DTO__SUMMARY = eINSTANCE.getSubsetCriteriaDTO_Summary();

		EAttribute SUBSET_CRITERIA_DTO__OWNER = eINSTANCE.getSubsetCriteriaDTO_Owner();

		EAttribute SUBSET_CRITERIA_DTO__CREATOR = eINSTANCE.getSubsetCriteriaDTO_Creator();

		EAttribute SUBSET_CRITERIA_DTO__IS_INCLUDE_CHILDREN = eINSTANCE.getSubsetCriteriaDTO_IsIncludeChildren();

		EAttribute SUBSET_CRITERIA_DTO__IS_INCLUDE_IMPACTED = eINSTANCE.getSubsetCriteriaDTO_IsIncludeImpacted();

		EClass SUBSET_CONTENT_DTO = eINSTANCE.getSubsetContentDTO();

		EAttribute SUBSET_CONTENT_DTO__COMPONENT = eINSTANCE.getSubsetContentDTO_Component();

		EAttribute SUBSET_CONTENT_DTO__PATH = eINSTANCE.getSubsetContentDTO_Path();

		EAttribute SUBSET_CONTENT_DTO__COMP_ID = eINSTANCE.getSubsetContentDTO_CompId();

		EAttribute SUBSET_CONTENT_DTO__WORKITEM = eINSTANCE.getSubsetContentDTO_Workitem();

		EAttribute SUBSET_CONTENT_DTO__ALWAYS_BUILD = eINSTANCE.getSubsetContentDTO_AlwaysBuild();

		EClass ADVISOR_REPORT_DTO = eINSTANCE.getAdvisorReportDTO();

		EAttribute ADVISOR_REPORT_DTO__IS_OVERRULABLE = eINSTANCE.getAdvisorReportDTO_IsOverrulable();

		EAttribute ADVISOR_REPORT_DTO__MESSAGE = eINSTANCE.getAdvisorReportDTO_Message();

		EClass DELIVER_RESULT_DTO = eINSTANCE.getDeliverResultDTO();

		EReference DELIVER_RESULT_DTO__REPORTS = eINSTANCE.getDeliverResultDTO_Reports();

		EAttribute DELIVER_RESULT_DTO__MESSAGE = eINSTANCE.getDeliverResultDTO_Message();

		EAttribute DELIVER_RESULT_DTO__SUCCESS = eINSTANCE.getDeliverResultDTO_Success();

		EClass CHANGE_DTO = eINSTANCE.getChangeDTO();

		EAttribute CHANGE_DTO__KIND = eINSTANCE.getChangeDTO_Kind();

		EAttribute CHANGE_DTO__DESCRIPTION = eINSTANCE.getChangeDTO_Description();

		EAttribute CHANGE_DTO__AFTER_SCM_PATH = eINSTANCE.getChangeDTO_AfterScmPath();

		EAttribute CHANGE_DTO__BEFORE_SCM_PATH = eINSTANCE.getChangeDTO_BeforeScmPath();

		EAttribute CHANGE_DTO__AFTER_ZOS_PATH = eINSTANCE.getChangeDTO_AfterZosPath();

		EAttribute CHANGE_DTO__BEFORE_ZOS_PATH = eINSTANCE.getChangeDTO_BeforeZosPath();

		EAttribute CHANGE_DTO__FILE_ITEM_ID = eINSTANCE.getChangeDTO_FileItemId();
		
		EAttribute CHANGE_DTO__TYPE = eINSTANCE.getChangeDTO_Type();

		EClass ZFOLDER_DTO = eINSTANCE.getZFolderDTO();

		EAttribute ZFOLDER_DTO__NAME = eINSTANCE.getZFolderDTO_Name();

		EClass MEMBER_METADATA_DTO = eINSTANCE.getMemberMetadataDTO();

		EAttribute MEMBER_METADATA_DTO__WORKSPACE_NAME = eINSTANCE.getMemberMetadataDTO_WorkspaceName();

		EAttribute MEMBER_METADATA_DTO__COMPONENT_NAME = eINSTANCE.getMemberMetadataDTO_ComponentName();

		EAttribute MEMBER_METADATA_DTO__PATH = eINSTANCE.getMemberMetadataDTO_Path();

		EAttribute MEMBER_METADATA_DTO__REPO_UID = eINSTANCE.getMemberMetadataDTO_RepoUid();

		EReference MEMBER_METADATA_DTO__PROPERTIES = eINSTANCE.getMemberMetadataDTO_Properties();

		EAttribute MEMBER_METADATA_DTO__BINARY = eINSTANCE.getMemberMetadataDTO_Binary();

		EAttribute MEMBER_METADATA_DTO__LANGDEF_NAME = eINSTANCE.getMemberMetadataDTO_LangdefName();

		EAttribute MEMBER_METADATA_DTO__DEFAULT_LANGDEF = eINSTANCE.getMemberMetadataDTO_DefaultLangdef();

		EAttribute MEMBER_METADATA_DTO__COMP_UUID = eINSTANCE.getMemberMetadataDTO_CompUUID();

		EAttribute MEMBER_METADATA_DTO__WORKSPACE_UUID = eINSTANCE.getMemberMetadataDTO_WorkspaceUUID();

		EClass PENDING_CHANGE_DTO = eINSTANCE.getPendingChangeDTO();

		/**
		 * PendingChangeDTO has only this one attribute Literal, matching its single declared
		 * accessor.
		 */
		EAttribute PENDING_CHANGE_DTO__IS_BASELINE = eINSTANCE.getPendingChangeDTO_IsBaseline();

		EClass LOGIN_RESPONSE_DTO = eINSTANCE.getLoginResponseDTO();

		EAttribute LOGIN_RESPONSE_DTO__CLIENT_KEY = eINSTANCE.getLoginResponseDTO_ClientKey();

		EAttribute LOGIN_RESPONSE_DTO__REPO_VERSION = eINSTANCE.getLoginResponseDTO_RepoVersion();

		EAttribute LOGIN_RESPONSE_DTO__REPO_UID = eINSTANCE.getLoginResponseDTO_RepoUid();

		EClass WORKSPACE_DETAILS_DTO = eINSTANCE.getWorkspaceDetailsDTO();

		EAttribute WORKSPACE_DETAILS_DTO__DESCRIPTION = eINSTANCE.getWorkspaceDetailsDTO_Description();

		EAttribute WORKSPACE_DETAILS_DTO__VISIBILITY = eINSTANCE.getWorkspaceDetailsDTO_Visibility();

		EReference WORKSPACE_DETAILS_DTO__COMPONENTS = eINSTANCE.getWorkspaceDetailsDTO_Components();

		EAttribute WORKSPACE_DETAILS_DTO__STREAM = eINSTANCE.getWorkspaceDetailsDTO_Stream();

		EReference WORKSPACE_DETAILS_DTO__FLOWS = eINSTANCE.getWorkspaceDetailsDTO_Flows();

		EAttribute WORKSPACE_DETAILS_DTO__IS_CURRENT = eINSTANCE.getWorkspaceDetailsDTO_IsCurrent();

		EAttribute WORKSPACE_DETAILS_DTO__IS_DEFAULT = eINSTANCE.getWorkspaceDetailsDTO_IsDefault();

		EClass SANDBOXES_REPORT_DTO = eINSTANCE.getSandboxesReportDTO();

		/**
		 * Last Literal. A new accessor needs its own Literal here to be reachable as a constant,
		 * and it must be added inside this interface so it picks up the same eINSTANCE
		 * initialization.
		 */
		EAttribute SANDBOXES_REPORT_DTO__CORRUPTED = eINSTANCE.getSandboxesReportDTO_Corrupted();

	}

}
