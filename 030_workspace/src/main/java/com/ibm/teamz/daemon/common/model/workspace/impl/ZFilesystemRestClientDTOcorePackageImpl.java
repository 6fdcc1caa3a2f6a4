/*
 * Defines an Ecore metamodel for a group of DTO types. Each DTO gets one EClass with its
 * attributes and references, and all of them live in one package under the URI
 * com.ibm.teamz.daemon.extensions.workspace. Callers obtain the package through init(). On its
 * first call, init() finds or constructs the single instance, then runs createPackageContents,
 * then initializePackageContents, then freeze. createPackageContents builds empty classes and
 * features in a fixed order. initializePackageContents then gives them names, types,
 * multiplicities and supertypes. Every feature getter looks up its feature by position in its
 * class's own feature list, so the getters work only after createPackageContents has run, and
 * their positions depend on the order of its create calls.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO;
import com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO;
import com.ibm.teamz.daemon.common.model.workspace.ConflictDTO;
import com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO;
import com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO;
import com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO;
import com.ibm.teamz.daemon.common.model.workspace.HistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO;
import com.ibm.teamz.daemon.common.model.workspace.PropertyDTO;
import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetDTO;
import com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO;
import com.ibm.teamz.daemon.common.model.workspace.UserDTO;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;
import com.ibm.teamz.daemon.common.model.workspace.ZFolderDTO;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Holds one EClass field per DTO type, 32 in all. Each field starts as null and only
 * createPackageContents fills it. Until that step has run, the EClass getters below return null
 * and the feature getters throw a NullPointerException.
 */
public class ZFilesystemRestClientDTOcorePackageImpl extends EPackageImpl implements ZFilesystemRestClientDTOcorePackage {
	/**
	 * Created first, so it becomes classifier 0 of the package. Its ten own features sit at list
	 * positions 0 to 9, but their feature ids run from 1 to 10, because ItemDTO's itemId takes id
	 * 0 ahead of them.
	 */
	private EClass changesetDTOEClass = null;
	private EClass buildDefinitionDTOEClass = null;
	private EClass buildResultDTOEClass = null;
	private EClass namedItemDTOEClass = null;
	/**
	 * Thirteen classes have ItemDTO as an ancestor: nine directly, three through NamedItemDTO and
	 * one through ChangesetDTO. Adding or removing a feature here would shift the feature ids that
	 * all of those classes are given in createPackageContents.
	 */
	private EClass itemDTOEClass = null;
	private EClass getUsersWorkspacesDTOEClass = null;
	private EClass historyDTOEClass = null;
	private EClass buildPropertiesDTOEClass = null;
	private EClass propertyDTOEClass = null;
	private EClass memberStatusDTOEClass = null;
	private EClass getActiveChangesetsDTOEClass = null;
	private EClass conflictDTOEClass = null;
	private EClass contributionLogsDTOEClass = null;
	private EClass changesetHistoryDTOEClass = null;
	private EClass workitemDTOEClass = null;
	private EClass componentScopeDTOEClass = null;
	private EClass unresolvedDTOEClass = null;
	private EClass warningDTOEClass = null;
	private EClass componentHistoryDTOEClass = null;
	private EClass subsetDTOEClass = null;
	private EClass userDTOEClass = null;
	private EClass subsetCriteriaDTOEClass = null;
	private EClass subsetContentDTOEClass = null;
	private EClass advisorReportDTOEClass = null;
	private EClass deliverResultDTOEClass = null;
	private EClass changeDTOEClass = null;
	private EClass zFolderDTOEClass = null;
	private EClass memberMetadataDTOEClass = null;
	private EClass pendingChangeDTOEClass = null;
	private EClass loginResponseDTOEClass = null;
	private EClass workspaceDetailsDTOEClass = null;
	private EClass sandboxesReportDTOEClass = null;

	/**
	 * Private, so init is the only way to get an instance. The URI passed to EPackageImpl is the
	 * same string that init looks up in the global package registry. The superclass constructor
	 * records the new package in that registry under the URI, which is how later init calls find
	 * it.
	 */
	private ZFilesystemRestClientDTOcorePackageImpl() {
		super("com.ibm.teamz.daemon.extensions.workspace", //$NON-NLS-1$
				ZFilesystemRestClientDTOcoreFactory.eINSTANCE);
	}

	/**
	 * Static, so it is shared across all instances and lets init build the package once per loaded
	 * class. Nothing in this class ever sets it back to false.
	 */
	private static boolean isInited = false;

	/**
	 * Returns the package, building it on the first call. That build reuses or constructs the
	 * instance, then creates, initializes and freezes its contents, strictly in that order. Each
	 * later call skips all of this and returns whatever the registry holds under the package URI,
	 * cast to the package interface.
	 */
	public static ZFilesystemRestClientDTOcorePackage init() {
		// Fast path for every call after the first. No building happens here; the registry lookup
		// alone supplies the result.
		if (isInited)
			return (ZFilesystemRestClientDTOcorePackage) EPackage.Registry.INSTANCE
					.getEPackage("com.ibm.teamz.daemon.extensions.workspace"); //$NON-NLS-1$
		// The registry is consulted twice here. If it already holds an instance of this class
		// under the URI, that instance is reused. If the slot is empty or holds some other kind of
		// package, a new instance is constructed, and its constructor registers it.
		ZFilesystemRestClientDTOcorePackageImpl theZFilesystemRestClientDTOcorePackage = (ZFilesystemRestClientDTOcorePackageImpl) (EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.daemon.extensions.workspace") instanceof ZFilesystemRestClientDTOcorePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("com.ibm.teamz.daemon.extensions.workspace") //$NON-NLS-1$
				: new ZFilesystemRestClientDTOcorePackageImpl());

		// Set before the contents are built, so a call to init made while building takes the fast
		// path and returns the registered instance. Without this, that call would start a second
		// build.
		isInited = true;

		// Must run before initializePackageContents. That step reads the EClass fields and uses
		// the position-based feature getters, and both only have values once this step has filled
		// them.
		theZFilesystemRestClientDTOcorePackage.createPackageContents();

		// Adds names, types, bounds, flags and supertypes to the bare classes and features, then
		// creates the package resource and its annotation.
		theZFilesystemRestClientDTOcorePackage.initializePackageContents();

		// Called last, once every class, feature and supertype is in place, so the package is
		// finished before init hands it out.
		theZFilesystemRestClientDTOcorePackage.freeze();

		return theZFilesystemRestClientDTOcorePackage;
	}

	/**
	 * Returns the class object created as classifier 0; it is null until createPackageContents has
	 * run.
	 */
	public EClass getChangesetDTO() {
		return changesetDTOEClass;
	}

	/**
	 * Reads from getEStructuralFeatures, which holds only the features declared on the class
	 * itself, in the order createPackageContents added them. The inherited itemId is not in that
	 * list, so summary sits at position 0 even though its feature id is 1.
	 */
	public EAttribute getChangesetDTO_Summary() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getChangesetDTO_Author() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getChangesetDTO_CreationDate() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getChangesetDTO_HasConflicts() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getChangesetDTO_ComponentName() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Holds the long-typed iCreationDate, kept beside the String creationDate at position 2. Both
	 * exist on ChangesetDTO as separate attributes.
	 */
	public EAttribute getChangesetDTO_ICreationDate() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getChangesetDTO_ComponentId() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getChangesetDTO_IsActive() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getChangesetDTO_Comment() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Position 9 is the last own feature of ChangesetDTO. PendingChangeDTO, which extends
	 * ChangesetDTO, declares its isBaseline after all eleven features ChangesetDTO has including
	 * itemId.
	 */
	public EAttribute getChangesetDTO_VersionId() {
		return (EAttribute) changesetDTOEClass.getEStructuralFeatures().get(9);
	}

	public EClass getBuildDefinitionDTO() {
		return buildDefinitionDTOEClass;
	}

	/**
	 * BuildDefinitionDTO has a single own feature, at position 0. Its feature id is 2, because
	 * itemId and name are inherited through NamedItemDTO. The attribute is typed as a byte.
	 */
	public EAttribute getBuildDefinitionDTO_LastResult() {
		return (EAttribute) buildDefinitionDTOEClass.getEStructuralFeatures().get(0);
	}

	public EClass getBuildResultDTO() {
		return buildResultDTOEClass;
	}

	/**
	 * state is the byte-typed attribute at position 0. The four attributes after it, label,
	 * startTime, personalInit and duration, are all Strings.
	 */
	public EAttribute getBuildResultDTO_State() {
		return (EAttribute) buildResultDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildResultDTO_Label() {
		return (EAttribute) buildResultDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildResultDTO_StartTime() {
		return (EAttribute) buildResultDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildResultDTO_PersonalInit() {
		return (EAttribute) buildResultDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getBuildResultDTO_Duration() {
		return (EAttribute) buildResultDTOEClass.getEStructuralFeatures().get(4);
	}

	public EClass getNamedItemDTO() {
		return namedItemDTOEClass;
	}

	/**
	 * NamedItemDTO's only own feature sits at position 0 with feature id 1, after the itemId it
	 * inherits from ItemDTO.
	 */
	public EAttribute getNamedItemDTO_Name() {
		return (EAttribute) namedItemDTOEClass.getEStructuralFeatures().get(0);
	}

	public EClass getItemDTO() {
		return itemDTOEClass;
	}

	/**
	 * ItemDTO has no supertype, so its single feature has both position 0 and feature id 0.
	 */
	public EAttribute getItemDTO_ItemId() {
		return (EAttribute) itemDTOEClass.getEStructuralFeatures().get(0);
	}

	public EClass getGetUsersWorkspacesDTO() {
		return getUsersWorkspacesDTOEClass;
	}

	/**
	 * Cast to EReference rather than EAttribute, because position 0 of this class was made with
	 * createEReference. If the create call and this cast are changed without each other, the
	 * getter fails with a ClassCastException.
	 */
	public EReference getGetUsersWorkspacesDTO_Workspace() {
		return (EReference) getUsersWorkspacesDTOEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Positions 1 to 4 of GetUsersWorkspacesDTO are the boolean flags hasIncoming, hasOutgoing,
	 * hasConflicts and hasMerges. They follow the workspace reference at position 0.
	 */
	public EAttribute getGetUsersWorkspacesDTO_HasIncoming() {
		return (EAttribute) getUsersWorkspacesDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGetUsersWorkspacesDTO_HasOutgoing() {
		return (EAttribute) getUsersWorkspacesDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getGetUsersWorkspacesDTO_HasConflicts() {
		return (EAttribute) getUsersWorkspacesDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getGetUsersWorkspacesDTO_HasMerges() {
		return (EAttribute) getUsersWorkspacesDTOEClass.getEStructuralFeatures().get(4);
	}

	public EClass getHistoryDTO() {
		return historyDTOEClass;
	}

	/**
	 * HistoryDTO has no supertype and only references: workspace at position 0, single, and
	 * changesets at position 1, a list.
	 */
	public EReference getHistoryDTO_Workspace() {
		return (EReference) historyDTOEClass.getEStructuralFeatures().get(0);
	}

	public EReference getHistoryDTO_Changesets() {
		return (EReference) historyDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getBuildPropertiesDTO() {
		return buildPropertiesDTOEClass;
	}

	/**
	 * The only reference of BuildPropertiesDTO, created ahead of its nine attributes. Those
	 * attributes therefore start at position 1.
	 */
	public EReference getBuildPropertiesDTO_Properties() {
		return (EReference) buildPropertiesDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getBuildPropertiesDTO_IsPersonal() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getBuildPropertiesDTO_IsRationalBuildAgentBuild() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getBuildPropertiesDTO_HasFullBuildPermission() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getBuildPropertiesDTO_HasSimulationBuildPermission() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getBuildPropertiesDTO_HasOverrideAdvancedPropertiesPersonalAction() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getBuildPropertiesDTO_HasOverrideAdvancedPropertiesTeamAction() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Positions 7 to 9 hold the String attributes workspaceName, subset and mandatorySubset.
	 * Positions 1 to 6 before them are all booleans.
	 */
	public EAttribute getBuildPropertiesDTO_WorkspaceName() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getBuildPropertiesDTO_Subset() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getBuildPropertiesDTO_MandatorySubset() {
		return (EAttribute) buildPropertiesDTOEClass.getEStructuralFeatures().get(9);
	}

	public EClass getPropertyDTO() {
		return propertyDTOEClass;
	}

	/**
	 * PropertyDTO is the element type for the properties lists of both BuildPropertiesDTO and
	 * MemberMetadataDTO.
	 */
	public EAttribute getPropertyDTO_Name() {
		return (EAttribute) propertyDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getPropertyDTO_Value() {
		return (EAttribute) propertyDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getPropertyDTO_IsGenericEditAllowed() {
		return (EAttribute) propertyDTOEClass.getEStructuralFeatures().get(2);
	}

	public EClass getMemberStatusDTO() {
		return memberStatusDTOEClass;
	}

	public EAttribute getMemberStatusDTO_Name() {
		return (EAttribute) memberStatusDTOEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * status is byte-typed. The name, lockInit and encoding around it are Strings.
	 */
	public EAttribute getMemberStatusDTO_Status() {
		return (EAttribute) memberStatusDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMemberStatusDTO_LockInit() {
		return (EAttribute) memberStatusDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMemberStatusDTO_Encoding() {
		return (EAttribute) memberStatusDTOEClass.getEStructuralFeatures().get(3);
	}

	public EClass getGetActiveChangesetsDTO() {
		return getActiveChangesetsDTOEClass;
	}

	/**
	 * GetActiveChangesetsDTO mixes kinds: an attribute at position 0, a reference at 1 and an
	 * attribute at 2. Each getter's cast must match the create call at its position.
	 */
	public EAttribute getGetActiveChangesetsDTO_CurrentChangesetID() {
		return (EAttribute) getActiveChangesetsDTOEClass.getEStructuralFeatures().get(0);
	}

	public EReference getGetActiveChangesetsDTO_Changesets() {
		return (EReference) getActiveChangesetsDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getGetActiveChangesetsDTO_AllSameConfig() {
		return (EAttribute) getActiveChangesetsDTOEClass.getEStructuralFeatures().get(2);
	}

	public EClass getConflictDTO() {
		return conflictDTOEClass;
	}

	/**
	 * ConflictDTO extends ItemDTO. Its first own feature, componentID, is at position 0 with
	 * feature id 1.
	 */
	public EAttribute getConflictDTO_ComponentID() {
		return (EAttribute) conflictDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getConflictDTO_ScmPath() {
		return (EAttribute) conflictDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getConflictDTO_ZosPath() {
		return (EAttribute) conflictDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getConflictDTO_FileItemId() {
		return (EAttribute) conflictDTOEClass.getEStructuralFeatures().get(3);
	}

	public EClass getContributionLogsDTO() {
		return contributionLogsDTOEClass;
	}

	public EAttribute getContributionLogsDTO_Description() {
		return (EAttribute) contributionLogsDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getContributionLogsDTO_Filename() {
		return (EAttribute) contributionLogsDTOEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * size is declared as a String attribute, not a number.
	 */
	public EAttribute getContributionLogsDTO_Size() {
		return (EAttribute) contributionLogsDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getContributionLogsDTO_FileItemId() {
		return (EAttribute) contributionLogsDTOEClass.getEStructuralFeatures().get(3);
	}

	public EClass getChangesetHistoryDTO() {
		return changesetHistoryDTOEClass;
	}

	public EAttribute getChangesetHistoryDTO_Type() {
		return (EAttribute) changesetHistoryDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getChangesetHistoryDTO_Date() {
		return (EAttribute) changesetHistoryDTOEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * iDate is the long-typed attribute, paired with the String date at position 1.
	 */
	public EAttribute getChangesetHistoryDTO_IDate() {
		return (EAttribute) changesetHistoryDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getChangesetHistoryDTO_VersionId() {
		return (EAttribute) changesetHistoryDTOEClass.getEStructuralFeatures().get(3);
	}

	public EClass getWorkitemDTO() {
		return workitemDTOEClass;
	}

	/**
	 * WorkitemDTO inherits itemId, so summary, type and status have feature ids 1 to 3 but
	 * positions 0 to 2.
	 */
	public EAttribute getWorkitemDTO_Summary() {
		return (EAttribute) workitemDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getWorkitemDTO_Type() {
		return (EAttribute) workitemDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getWorkitemDTO_Status() {
		return (EAttribute) workitemDTOEClass.getEStructuralFeatures().get(2);
	}

	public EClass getComponentScopeDTO() {
		return componentScopeDTOEClass;
	}

	/**
	 * A name attribute declared on ComponentScopeDTO itself. This class extends ItemDTO, not
	 * NamedItemDTO, so it does not inherit NamedItemDTO's name.
	 */
	public EAttribute getComponentScopeDTO_Name() {
		return (EAttribute) componentScopeDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getComponentScopeDTO_IsFlowed() {
		return (EAttribute) componentScopeDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getUnresolvedDTO() {
		return unresolvedDTOEClass;
	}

	/**
	 * type here is int-typed, unlike the String type attributes of ChangeDTO, WorkitemDTO and
	 * ChangesetHistoryDTO.
	 */
	public EAttribute getUnresolvedDTO_Type() {
		return (EAttribute) unresolvedDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getUnresolvedDTO_Path() {
		return (EAttribute) unresolvedDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getWarningDTO() {
		return warningDTOEClass;
	}

	/**
	 * WarningDTO has no supertype. Its int status and String message have matching positions and
	 * feature ids, 0 and 1.
	 */
	public EAttribute getWarningDTO_Status() {
		return (EAttribute) warningDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getWarningDTO_Message() {
		return (EAttribute) warningDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getComponentHistoryDTO() {
		return componentHistoryDTOEClass;
	}

	/**
	 * ComponentHistoryDTO's six String attributes sit at positions 0 to 5 and have feature ids 1
	 * to 6.
	 */
	public EAttribute getComponentHistoryDTO_Author() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getComponentHistoryDTO_CreationDate() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getComponentHistoryDTO_Comment() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getComponentHistoryDTO_AddedDate() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getComponentHistoryDTO_AddedBy() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getComponentHistoryDTO_Summary() {
		return (EAttribute) componentHistoryDTOEClass.getEStructuralFeatures().get(5);
	}

	public EClass getSubsetDTO() {
		return subsetDTOEClass;
	}

	/**
	 * SubsetDTO has no supertype, so its six attributes have the same numbers, 0 to 5, as
	 * positions and as feature ids.
	 */
	public EAttribute getSubsetDTO_Description() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSubsetDTO_Visibility() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSubsetDTO_Label() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSubsetDTO_BuildDefnUUID() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSubsetDTO_OwnerId() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSubsetDTO_BuildId() {
		return (EAttribute) subsetDTOEClass.getEStructuralFeatures().get(5);
	}

	public EClass getUserDTO() {
		return userDTOEClass;
	}

	/**
	 * UserDTO extends NamedItemDTO. lastResult and userId sit at positions 0 and 1, with feature
	 * ids 2 and 3 after the inherited itemId and name.
	 */
	public EAttribute getUserDTO_LastResult() {
		return (EAttribute) userDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getUserDTO_UserId() {
		return (EAttribute) userDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getSubsetCriteriaDTO() {
		return subsetCriteriaDTOEClass;
	}

	/**
	 * SubsetCriteriaDTO has no supertype, so ID at position 0 is also feature id 0.
	 */
	public EAttribute getSubsetCriteriaDTO_ID() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSubsetCriteriaDTO_Summary() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSubsetCriteriaDTO_Owner() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSubsetCriteriaDTO_Creator() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSubsetCriteriaDTO_IsIncludeChildren() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getSubsetCriteriaDTO_IsIncludeImpacted() {
		return (EAttribute) subsetCriteriaDTOEClass.getEStructuralFeatures().get(5);
	}

	public EClass getSubsetContentDTO() {
		return subsetContentDTOEClass;
	}

	/**
	 * SubsetContentDTO's five attributes follow the inherited itemId, at positions 0 to 4 and
	 * feature ids 1 to 5.
	 */
	public EAttribute getSubsetContentDTO_Component() {
		return (EAttribute) subsetContentDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getSubsetContentDTO_Path() {
		return (EAttribute) subsetContentDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getSubsetContentDTO_CompId() {
		return (EAttribute) subsetContentDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getSubsetContentDTO_Workitem() {
		return (EAttribute) subsetContentDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getSubsetContentDTO_AlwaysBuild() {
		return (EAttribute) subsetContentDTOEClass.getEStructuralFeatures().get(4);
	}

	public EClass getAdvisorReportDTO() {
		return advisorReportDTOEClass;
	}

	/**
	 * AdvisorReportDTO is the element type of DeliverResultDTO's reports list.
	 */
	public EAttribute getAdvisorReportDTO_IsOverrulable() {
		return (EAttribute) advisorReportDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getAdvisorReportDTO_Message() {
		return (EAttribute) advisorReportDTOEClass.getEStructuralFeatures().get(1);
	}

	public EClass getDeliverResultDTO() {
		return deliverResultDTOEClass;
	}

	/**
	 * A reference at position 0, listing AdvisorReportDTO objects. It is followed by the String
	 * message and the boolean success.
	 */
	public EReference getDeliverResultDTO_Reports() {
		return (EReference) deliverResultDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getDeliverResultDTO_Message() {
		return (EAttribute) deliverResultDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getDeliverResultDTO_Success() {
		return (EAttribute) deliverResultDTOEClass.getEStructuralFeatures().get(2);
	}

	public EClass getChangeDTO() {
		return changeDTOEClass;
	}

	/**
	 * kind is int-typed. The seven features after it include the before and after paths and are
	 * all Strings.
	 */
	public EAttribute getChangeDTO_Kind() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getChangeDTO_Description() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getChangeDTO_AfterScmPath() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getChangeDTO_BeforeScmPath() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getChangeDTO_AfterZosPath() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getChangeDTO_BeforeZosPath() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getChangeDTO_FileItemId() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getChangeDTO_Type() {
		return (EAttribute) changeDTOEClass.getEStructuralFeatures().get(7);
	}

	public EClass getZFolderDTO() {
		return zFolderDTOEClass;
	}

	/**
	 * ZFolderDTO has no supertype, so this name is its own attribute at position 0, not the one
	 * from NamedItemDTO.
	 */
	public EAttribute getZFolderDTO_Name() {
		return (EAttribute) zFolderDTOEClass.getEStructuralFeatures().get(0);
	}

	public EClass getMemberMetadataDTO() {
		return memberMetadataDTOEClass;
	}

	public EAttribute getMemberMetadataDTO_WorkspaceName() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMemberMetadataDTO_ComponentName() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMemberMetadataDTO_Path() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMemberMetadataDTO_RepoUid() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * The only reference of MemberMetadataDTO sits at position 4, between attributes. Positions 0
	 * to 3 and 5 to 9 must stay EAttribute casts.
	 */
	public EReference getMemberMetadataDTO_Properties() {
		return (EReference) memberMetadataDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMemberMetadataDTO_Binary() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getMemberMetadataDTO_LangdefName() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getMemberMetadataDTO_DefaultLangdef() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getMemberMetadataDTO_CompUUID() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(8);
	}

	public EAttribute getMemberMetadataDTO_WorkspaceUUID() {
		return (EAttribute) memberMetadataDTOEClass.getEStructuralFeatures().get(9);
	}

	public EClass getPendingChangeDTO() {
		return pendingChangeDTOEClass;
	}

	/**
	 * PendingChangeDTO's only own feature sits at position 0. Its feature id is 11: itemId plus
	 * ChangesetDTO's ten attributes come first.
	 */
	public EAttribute getPendingChangeDTO_IsBaseline() {
		return (EAttribute) pendingChangeDTOEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLoginResponseDTO() {
		return loginResponseDTOEClass;
	}

	/**
	 * LoginResponseDTO's three String attributes are clientKey, repoVersion and repoUid. They sit
	 * at positions 0 to 2 with matching feature ids.
	 */
	public EAttribute getLoginResponseDTO_ClientKey() {
		return (EAttribute) loginResponseDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getLoginResponseDTO_RepoVersion() {
		return (EAttribute) loginResponseDTOEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getLoginResponseDTO_RepoUid() {
		return (EAttribute) loginResponseDTOEClass.getEStructuralFeatures().get(2);
	}

	public EClass getWorkspaceDetailsDTO() {
		return workspaceDetailsDTOEClass;
	}

	public EAttribute getWorkspaceDetailsDTO_Description() {
		return (EAttribute) workspaceDetailsDTOEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getWorkspaceDetailsDTO_Visibility() {
		return (EAttribute) workspaceDetailsDTOEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * WorkspaceDetailsDTO has references at positions 2 and 4 and attributes at 0, 1, 3, 5 and 6.
	 * The casts here follow that pattern.
	 */
	public EReference getWorkspaceDetailsDTO_Components() {
		return (EReference) workspaceDetailsDTOEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getWorkspaceDetailsDTO_Stream() {
		return (EAttribute) workspaceDetailsDTOEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * A list of WorkspaceDetailsDTO objects held by a WorkspaceDetailsDTO;
	 * initializePackageContents types it as a reference to its own class.
	 */
	public EReference getWorkspaceDetailsDTO_Flows() {
		return (EReference) workspaceDetailsDTOEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getWorkspaceDetailsDTO_IsCurrent() {
		return (EAttribute) workspaceDetailsDTOEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getWorkspaceDetailsDTO_IsDefault() {
		return (EAttribute) workspaceDetailsDTOEClass.getEStructuralFeatures().get(6);
	}

	public EClass getSandboxesReportDTO() {
		return sandboxesReportDTOEClass;
	}

	/**
	 * SandboxesReportDTO has one boolean attribute and no supertype.
	 */
	public EAttribute getSandboxesReportDTO_Corrupted() {
		return (EAttribute) sandboxesReportDTOEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the factory handed to the superclass in the constructor, cast to this package's
	 * factory interface.
	 */
	public ZFilesystemRestClientDTOcoreFactory getZFilesystemRestClientDTOcoreFactory() {
		return (ZFilesystemRestClientDTOcoreFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard that makes createPackageContents run its body at most once.
	 */
	private boolean isCreated = false;

	/**
	 * Builds each class and its features with no names or types yet. The call order fixes two
	 * things: each class's position in the package's classifier list, and each feature's position
	 * in its class's own feature list, which the getters read. The number passed to each create
	 * call becomes the classifier or feature id. For a subclass, the feature numbers start after
	 * the count of features it inherits.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// createEClass appends the new class to the package's classifiers, so the call order here,
		// not the field order, sets each class's position.
		changesetDTOEClass = createEClass(0);
		// Ids start at 1, leaving 0 for itemId inherited from ItemDTO. The ten calls give
		// positions 0 to 9 and ids 1 to 10.
		createEAttribute(changesetDTOEClass, 1);
		createEAttribute(changesetDTOEClass, 2);
		createEAttribute(changesetDTOEClass, 3);
		createEAttribute(changesetDTOEClass, 4);
		createEAttribute(changesetDTOEClass, 5);
		createEAttribute(changesetDTOEClass, 6);
		createEAttribute(changesetDTOEClass, 7);
		createEAttribute(changesetDTOEClass, 8);
		createEAttribute(changesetDTOEClass, 9);
		createEAttribute(changesetDTOEClass, 10);

		// Id 2 because BuildDefinitionDTO inherits itemId (0) and name (1) through NamedItemDTO.
		buildDefinitionDTOEClass = createEClass(1);
		createEAttribute(buildDefinitionDTOEClass, 2);

		buildResultDTOEClass = createEClass(2);
		// BuildResultDTO extends ItemDTO directly, so its five attributes take ids 1 to 5.
		createEAttribute(buildResultDTOEClass, 1);
		createEAttribute(buildResultDTOEClass, 2);
		createEAttribute(buildResultDTOEClass, 3);
		createEAttribute(buildResultDTOEClass, 4);
		createEAttribute(buildResultDTOEClass, 5);

		namedItemDTOEClass = createEClass(3);
		// Id 1, after ItemDTO's itemId.
		createEAttribute(namedItemDTOEClass, 1);

		itemDTOEClass = createEClass(4);
		// The root class, so its single attribute takes id 0.
		createEAttribute(itemDTOEClass, 0);

		getUsersWorkspacesDTOEClass = createEClass(5);
		// Made with createEReference, so getGetUsersWorkspacesDTO_Workspace must cast this
		// position to EReference.
		createEReference(getUsersWorkspacesDTOEClass, 0);
		createEAttribute(getUsersWorkspacesDTOEClass, 1);
		createEAttribute(getUsersWorkspacesDTOEClass, 2);
		createEAttribute(getUsersWorkspacesDTOEClass, 3);
		createEAttribute(getUsersWorkspacesDTOEClass, 4);

		historyDTOEClass = createEClass(6);
		// Both of HistoryDTO's features are references, with ids 0 and 1; the class has no
		// supertype.
		createEReference(historyDTOEClass, 0);
		createEReference(historyDTOEClass, 1);

		buildPropertiesDTOEClass = createEClass(7);
		// The reference comes first, so BuildPropertiesDTO's nine attributes take positions and
		// ids 1 to 9.
		createEReference(buildPropertiesDTOEClass, 0);
		createEAttribute(buildPropertiesDTOEClass, 1);
		createEAttribute(buildPropertiesDTOEClass, 2);
		createEAttribute(buildPropertiesDTOEClass, 3);
		createEAttribute(buildPropertiesDTOEClass, 4);
		createEAttribute(buildPropertiesDTOEClass, 5);
		createEAttribute(buildPropertiesDTOEClass, 6);
		createEAttribute(buildPropertiesDTOEClass, 7);
		createEAttribute(buildPropertiesDTOEClass, 8);
		createEAttribute(buildPropertiesDTOEClass, 9);

		propertyDTOEClass = createEClass(8);
		createEAttribute(propertyDTOEClass, 0);
		createEAttribute(propertyDTOEClass, 1);
		createEAttribute(propertyDTOEClass, 2);

		memberStatusDTOEClass = createEClass(9);
		createEAttribute(memberStatusDTOEClass, 0);
		createEAttribute(memberStatusDTOEClass, 1);
		createEAttribute(memberStatusDTOEClass, 2);
		createEAttribute(memberStatusDTOEClass, 3);

		getActiveChangesetsDTOEClass = createEClass(10);
		createEAttribute(getActiveChangesetsDTOEClass, 0);
		// The reference sits between two attributes, at position 1.
		createEReference(getActiveChangesetsDTOEClass, 1);
		createEAttribute(getActiveChangesetsDTOEClass, 2);

		// ConflictDTO's field is declared earlier, but creation order makes AdvisorReportDTO
		// classifier 11 and ConflictDTO classifier 20.
		advisorReportDTOEClass = createEClass(11);
		createEAttribute(advisorReportDTOEClass, 0);
		createEAttribute(advisorReportDTOEClass, 1);

		deliverResultDTOEClass = createEClass(12);
		// Position 0 of DeliverResultDTO is a reference; the two attributes after it take ids 1
		// and 2.
		createEReference(deliverResultDTOEClass, 0);
		createEAttribute(deliverResultDTOEClass, 1);
		createEAttribute(deliverResultDTOEClass, 2);

		changeDTOEClass = createEClass(13);
		// ChangeDTO has no supertype, so its eight attributes take ids 0 to 7.
		createEAttribute(changeDTOEClass, 0);
		createEAttribute(changeDTOEClass, 1);
		createEAttribute(changeDTOEClass, 2);
		createEAttribute(changeDTOEClass, 3);
		createEAttribute(changeDTOEClass, 4);
		createEAttribute(changeDTOEClass, 5);
		createEAttribute(changeDTOEClass, 6);
		createEAttribute(changeDTOEClass, 7);

		zFolderDTOEClass = createEClass(14);
		createEAttribute(zFolderDTOEClass, 0);

		memberMetadataDTOEClass = createEClass(15);
		createEAttribute(memberMetadataDTOEClass, 0);
		createEAttribute(memberMetadataDTOEClass, 1);
		createEAttribute(memberMetadataDTOEClass, 2);
		createEAttribute(memberMetadataDTOEClass, 3);
		// The only reference in this class, at position 4, between attributes 0 to 3 and 5 to 9.
		createEReference(memberMetadataDTOEClass, 4);
		createEAttribute(memberMetadataDTOEClass, 5);
		createEAttribute(memberMetadataDTOEClass, 6);
		createEAttribute(memberMetadataDTOEClass, 7);
		createEAttribute(memberMetadataDTOEClass, 8);
		createEAttribute(memberMetadataDTOEClass, 9);

		pendingChangeDTOEClass = createEClass(16);
		// Id 11 follows the eleven features PendingChangeDTO inherits: itemId plus ChangesetDTO's
		// ten.
		createEAttribute(pendingChangeDTOEClass, 11);

		loginResponseDTOEClass = createEClass(17);
		createEAttribute(loginResponseDTOEClass, 0);
		createEAttribute(loginResponseDTOEClass, 1);
		createEAttribute(loginResponseDTOEClass, 2);

		workspaceDetailsDTOEClass = createEClass(18);
		// Ids 2 to 8, after itemId and name from NamedItemDTO. The references are the third and
		// fifth features created here.
		createEAttribute(workspaceDetailsDTOEClass, 2);
		createEAttribute(workspaceDetailsDTOEClass, 3);
		createEReference(workspaceDetailsDTOEClass, 4);
		createEAttribute(workspaceDetailsDTOEClass, 5);
		createEReference(workspaceDetailsDTOEClass, 6);
		createEAttribute(workspaceDetailsDTOEClass, 7);
		createEAttribute(workspaceDetailsDTOEClass, 8);

		sandboxesReportDTOEClass = createEClass(19);
		createEAttribute(sandboxesReportDTOEClass, 0);

		conflictDTOEClass = createEClass(20);
		// ConflictDTO extends ItemDTO, so its ids start at 1.
		createEAttribute(conflictDTOEClass, 1);
		createEAttribute(conflictDTOEClass, 2);
		createEAttribute(conflictDTOEClass, 3);
		createEAttribute(conflictDTOEClass, 4);

		contributionLogsDTOEClass = createEClass(21);
		createEAttribute(contributionLogsDTOEClass, 0);
		createEAttribute(contributionLogsDTOEClass, 1);
		createEAttribute(contributionLogsDTOEClass, 2);
		createEAttribute(contributionLogsDTOEClass, 3);

		changesetHistoryDTOEClass = createEClass(22);
		// ChangesetHistoryDTO extends ItemDTO, so its four attributes take ids 1 to 4.
		createEAttribute(changesetHistoryDTOEClass, 1);
		createEAttribute(changesetHistoryDTOEClass, 2);
		createEAttribute(changesetHistoryDTOEClass, 3);
		createEAttribute(changesetHistoryDTOEClass, 4);

		subsetContentDTOEClass = createEClass(23);
		// Ids 1 to 5, after the inherited itemId.
		createEAttribute(subsetContentDTOEClass, 1);
		createEAttribute(subsetContentDTOEClass, 2);
		createEAttribute(subsetContentDTOEClass, 3);
		createEAttribute(subsetContentDTOEClass, 4);
		createEAttribute(subsetContentDTOEClass, 5);

		workitemDTOEClass = createEClass(24);
		// WorkitemDTO extends ItemDTO, so its ids run from 1 to 3.
		createEAttribute(workitemDTOEClass, 1);
		createEAttribute(workitemDTOEClass, 2);
		createEAttribute(workitemDTOEClass, 3);

		componentScopeDTOEClass = createEClass(25);
		// ComponentScopeDTO extends ItemDTO, so its ids are 1 and 2.
		createEAttribute(componentScopeDTOEClass, 1);
		createEAttribute(componentScopeDTOEClass, 2);

		unresolvedDTOEClass = createEClass(26);
		// UnresolvedDTO has no supertype, so its ids start at 0.
		createEAttribute(unresolvedDTOEClass, 0);
		createEAttribute(unresolvedDTOEClass, 1);

		warningDTOEClass = createEClass(27);
		// WarningDTO has no supertype; ids 0 and 1.
		createEAttribute(warningDTOEClass, 0);
		createEAttribute(warningDTOEClass, 1);

		componentHistoryDTOEClass = createEClass(28);
		// Ids 1 to 6 for ComponentHistoryDTO, after itemId.
		createEAttribute(componentHistoryDTOEClass, 1);
		createEAttribute(componentHistoryDTOEClass, 2);
		createEAttribute(componentHistoryDTOEClass, 3);
		createEAttribute(componentHistoryDTOEClass, 4);
		createEAttribute(componentHistoryDTOEClass, 5);
		createEAttribute(componentHistoryDTOEClass, 6);

		subsetDTOEClass = createEClass(29);
		// SubsetDTO has no supertype, so its ids are 0 to 5.
		createEAttribute(subsetDTOEClass, 0);
		createEAttribute(subsetDTOEClass, 1);
		createEAttribute(subsetDTOEClass, 2);
		createEAttribute(subsetDTOEClass, 3);
		createEAttribute(subsetDTOEClass, 4);
		createEAttribute(subsetDTOEClass, 5);

		userDTOEClass = createEClass(30);
		// Ids 2 and 3, after itemId and name inherited through NamedItemDTO.
		createEAttribute(userDTOEClass, 2);
		createEAttribute(userDTOEClass, 3);

		subsetCriteriaDTOEClass = createEClass(31);
		// Last class created, classifier 31. Its six attributes take ids 0 to 5.
		createEAttribute(subsetCriteriaDTOEClass, 0);
		createEAttribute(subsetCriteriaDTOEClass, 1);
		createEAttribute(subsetCriteriaDTOEClass, 2);
		createEAttribute(subsetCriteriaDTOEClass, 3);
		createEAttribute(subsetCriteriaDTOEClass, 4);
		createEAttribute(subsetCriteriaDTOEClass, 5);
	}

	/**
	 * Per-instance guard that makes initializePackageContents run its body at most once.
	 */
	private boolean isInitialized = false;

	/**
	 * Fills in what createPackageContents left blank. It sets the package identity, adds the
	 * supertypes, and binds each class to its Java interface. It names, types and bounds each
	 * feature through the position-based getters. It then creates the package resource and adds
	 * the annotation. It depends on createPackageContents having run, since it reads every EClass
	 * field and feature position.
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// The namespace URI set here is the same string used in the constructor and in init's
		// registry lookups.
		setName("workspace"); //$NON-NLS-1$
		setNsPrefix("repositoryClientDTOworkspace"); //$NON-NLS-1$
		setNsURI("com.ibm.teamz.daemon.extensions.workspace"); //$NON-NLS-1$
		// These supertype links supply the inherited features that the feature ids in
		// createPackageContents allow for. For example, PendingChangeDTO gets itemId plus
		// ChangesetDTO's ten attributes, eleven in all, ahead of isBaseline.
		changesetDTOEClass.getESuperTypes().add(getItemDTO());
		buildDefinitionDTOEClass.getESuperTypes().add(getNamedItemDTO());
		buildResultDTOEClass.getESuperTypes().add(getItemDTO());
		namedItemDTOEClass.getESuperTypes().add(getItemDTO());
		pendingChangeDTOEClass.getESuperTypes().add(getChangesetDTO());
		workspaceDetailsDTOEClass.getESuperTypes().add(getNamedItemDTO());
		conflictDTOEClass.getESuperTypes().add(getItemDTO());
		changesetHistoryDTOEClass.getESuperTypes().add(getItemDTO());
		subsetContentDTOEClass.getESuperTypes().add(getItemDTO());
		workitemDTOEClass.getESuperTypes().add(getItemDTO());
		componentScopeDTOEClass.getESuperTypes().add(getItemDTO());
		componentHistoryDTOEClass.getESuperTypes().add(getItemDTO());
		userDTOEClass.getESuperTypes().add(getNamedItemDTO());
		// Binds the EClass to the ChangesetDTO interface and sets its name. The three flags make
		// it neither abstract nor an interface, and mark it as generated.
		initEClass(changesetDTOEClass, ChangesetDTO.class, "ChangesetDTO", //$NON-NLS-1$
				false, false, true);
		// After the type come the name, a null default and bounds 0..1, meaning optional and
		// single-valued, then the owning class. The flags that follow mean: not transient, not
		// volatile, changeable, unsettable, not an ID, unique, not derived, ordered. The attribute
		// calls below repeat this same flag set.
		initEAttribute(getChangesetDTO_Summary(), ecorePackage.getEString(), "summary", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_Author(), ecorePackage.getEString(), "author", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_CreationDate(), ecorePackage.getEString(), "creationDate", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_HasConflicts(), ecorePackage.getEBoolean(), "hasConflicts", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_ComponentName(), ecorePackage.getEString(), "componentName", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		// Typed as a long, while the related creationDate is a String.
		initEAttribute(getChangesetDTO_ICreationDate(), ecorePackage.getELong(), "iCreationDate", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_ComponentId(), ecorePackage.getEString(), "componentId", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_IsActive(), ecorePackage.getEBoolean(), "isActive", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_Comment(), ecorePackage.getEString(), "comment", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetDTO_VersionId(), ecorePackage.getEString(), "versionId", null, 0, 1, //$NON-NLS-1$
				ChangesetDTO.class, false, false, true, true, false, true, false, true);
		initEClass(buildDefinitionDTOEClass, BuildDefinitionDTO.class, "BuildDefinitionDTO", //$NON-NLS-1$
				false, false, true);
		// Typed as a byte. BuildResultDTO's state, MemberStatusDTO's status and UserDTO's
		// lastResult use the same byte type.
		initEAttribute(getBuildDefinitionDTO_LastResult(), ecorePackage.getEByte(), "lastResult", null, 0, 1, //$NON-NLS-1$
				BuildDefinitionDTO.class, false, false, true, true, false, true, false, true);
		initEClass(buildResultDTOEClass, BuildResultDTO.class, "BuildResultDTO", //$NON-NLS-1$
				false, false, true);
		initEAttribute(getBuildResultDTO_State(), ecorePackage.getEByte(), "state", null, 0, 1, //$NON-NLS-1$
				BuildResultDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildResultDTO_Label(), ecorePackage.getEString(), "label", null, 0, 1, //$NON-NLS-1$
				BuildResultDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildResultDTO_StartTime(), ecorePackage.getEString(), "startTime", null, 0, 1, //$NON-NLS-1$
				BuildResultDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildResultDTO_PersonalInit(), ecorePackage.getEString(), "personalInit", null, 0, 1, //$NON-NLS-1$
				BuildResultDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildResultDTO_Duration(), ecorePackage.getEString(), "duration", null, 0, 1, //$NON-NLS-1$
				BuildResultDTO.class, false, false, true, true, false, true, false, true);
		initEClass(namedItemDTOEClass, NamedItemDTO.class, "NamedItemDTO", //$NON-NLS-1$
				false, false, true);
		initEAttribute(getNamedItemDTO_Name(), ecorePackage.getEString(), "name", null, 0, 1, NamedItemDTO.class, //$NON-NLS-1$
				false, false, true, true, false, true, false, true);
		// The root class. It is bound like the others, neither abstract nor an interface, so
		// ItemDTO itself can be instantiated.
		initEClass(itemDTOEClass, ItemDTO.class, "ItemDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getItemDTO_ItemId(), ecorePackage.getEString(), "itemId", null, 0, 1, ItemDTO.class, //$NON-NLS-1$
				false, false, true, true, false, true, false, true);
		initEClass(getUsersWorkspacesDTOEClass, GetUsersWorkspacesDTO.class, "GetUsersWorkspacesDTO", false, false, //$NON-NLS-1$
				true);

		// Target type NamedItemDTO, no opposite reference, bounds 0..1. The flags mean: not
		// transient, not volatile, changeable, not containment, resolves proxies, unsettable,
		// unique, not derived, ordered. Because it is not containment, the referenced object is
		// not owned by the GetUsersWorkspacesDTO. The other reference calls here use the same
		// flags.
		initEReference(getGetUsersWorkspacesDTO_Workspace(), getNamedItemDTO(), null, "workspace", null, 0, 1, //$NON-NLS-1$
				GetUsersWorkspacesDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getGetUsersWorkspacesDTO_HasIncoming(), ecorePackage.getEBoolean(), "hasIncoming", null, 0, 1, //$NON-NLS-1$
				GetUsersWorkspacesDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getGetUsersWorkspacesDTO_HasOutgoing(), ecorePackage.getEBoolean(), "hasOutgoing", null, 0, 1, //$NON-NLS-1$
				GetUsersWorkspacesDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getGetUsersWorkspacesDTO_HasConflicts(), ecorePackage.getEBoolean(), "hasConflicts", null, 0, 1, //$NON-NLS-1$
				GetUsersWorkspacesDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getGetUsersWorkspacesDTO_HasMerges(), ecorePackage.getEBoolean(), "hasMerges", null, 0, 1, //$NON-NLS-1$
				GetUsersWorkspacesDTO.class, false, false, true, true, false, true, false, true);
		initEClass(historyDTOEClass, HistoryDTO.class, "HistoryDTO", false, false, true); //$NON-NLS-1$

		initEReference(getHistoryDTO_Workspace(), getNamedItemDTO(), null, "workspace", null, 0, 1, HistoryDTO.class, //$NON-NLS-1$
				false, false, true, false, true, true, true, false, true);
		// Upper bound -1 makes changesets an unbounded list of ChangesetDTO. Like the single
		// workspace reference, it is not containment.
		initEReference(getHistoryDTO_Changesets(), getChangesetDTO(), null, "changesets", null, 0, -1, //$NON-NLS-1$
				HistoryDTO.class, false, false, true, false, true, true, true, false, true);
		initEClass(buildPropertiesDTOEClass, BuildPropertiesDTO.class, "BuildPropertiesDTO", false, false, true); //$NON-NLS-1$

		// An unbounded list of PropertyDTO objects, held without containment.
		initEReference(getBuildPropertiesDTO_Properties(), getPropertyDTO(), null, "properties", null, 0, -1, //$NON-NLS-1$
				BuildPropertiesDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getBuildPropertiesDTO_IsPersonal(), ecorePackage.getEBoolean(), "isPersonal", null, 0, 1, //$NON-NLS-1$
				BuildPropertiesDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildPropertiesDTO_IsRationalBuildAgentBuild(), ecorePackage.getEBoolean(),
				"isRationalBuildAgentBuild", null, 0, 1, BuildPropertiesDTO.class, false, false, true, true, false, //$NON-NLS-1$
				true, false, true);
		initEAttribute(getBuildPropertiesDTO_HasFullBuildPermission(), ecorePackage.getEBoolean(),
				"hasFullBuildPermission", null, 0, 1, BuildPropertiesDTO.class, false, false, true, true, false, true, //$NON-NLS-1$
				false, true);
		initEAttribute(getBuildPropertiesDTO_HasSimulationBuildPermission(), ecorePackage.getEBoolean(),
				"hasSimulationBuildPermission", null, 0, 1, BuildPropertiesDTO.class, false, false, true, true, false, //$NON-NLS-1$
				true, false, true);
		initEAttribute(getBuildPropertiesDTO_HasOverrideAdvancedPropertiesPersonalAction(), ecorePackage.getEBoolean(),
				"hasOverrideAdvancedPropertiesPersonalAction", null, 0, 1, BuildPropertiesDTO.class, false, false, true, //$NON-NLS-1$
				true, false, true, false, true);
		initEAttribute(getBuildPropertiesDTO_HasOverrideAdvancedPropertiesTeamAction(), ecorePackage.getEBoolean(),
				"hasOverrideAdvancedPropertiesTeamAction", null, 0, 1, BuildPropertiesDTO.class, false, false, true, //$NON-NLS-1$
				true, false, true, false, true);
		initEAttribute(getBuildPropertiesDTO_WorkspaceName(), ecorePackage.getEString(), "workspaceName", null, 0, 1, //$NON-NLS-1$
				BuildPropertiesDTO.class, false, false, true, true, false, true, false, true);

		// subset and mandatorySubset are both plain optional Strings.
		initEAttribute(getBuildPropertiesDTO_Subset(), ecorePackage.getEString(), "subset", null, 0, 1, //$NON-NLS-1$
				BuildPropertiesDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getBuildPropertiesDTO_MandatorySubset(), ecorePackage.getEString(), "mandatorySubset", null, 0, 1, //$NON-NLS-1$
				BuildPropertiesDTO.class, false, false, true, true, false, true, false, true);
		initEClass(propertyDTOEClass, PropertyDTO.class, "PropertyDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getPropertyDTO_Name(), ecorePackage.getEString(), "name", null, 0, 1, PropertyDTO.class, //$NON-NLS-1$
				false, false, true, true, false, true, false, true);
		initEAttribute(getPropertyDTO_Value(), ecorePackage.getEString(), "value", null, 0, 1, //$NON-NLS-1$
				PropertyDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getPropertyDTO_IsGenericEditAllowed(), ecorePackage.getEBoolean(), "isGenericEditAllowed", null, //$NON-NLS-1$
				0, 1, PropertyDTO.class, false, false, true, true, false, true, false, true);
		initEClass(memberStatusDTOEClass, MemberStatusDTO.class, "MemberStatusDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getMemberStatusDTO_Name(), ecorePackage.getEString(), "name", null, 0, 1, MemberStatusDTO.class, //$NON-NLS-1$
				false, false, true, true, false, true, false, true);
		initEAttribute(getMemberStatusDTO_Status(), ecorePackage.getEByte(), "status", null, 0, 1, MemberStatusDTO.class, //$NON-NLS-1$
				false, false, true, true, false, true, false, true);
		initEAttribute(getMemberStatusDTO_LockInit(), ecorePackage.getEString(), "lockInit", null, 0, 1, //$NON-NLS-1$
				MemberStatusDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberStatusDTO_Encoding(), ecorePackage.getEString(), "encoding", null, 0, 1, //$NON-NLS-1$
				MemberStatusDTO.class, false, false, true, true, false, true, false, true);
		initEClass(getActiveChangesetsDTOEClass, GetActiveChangesetsDTO.class, "GetActiveChangesetsDTO", false, false, //$NON-NLS-1$
				true);

		// currentChangesetID is a String attribute. It is separate from the changesets list that
		// follows, and nothing here links the two.
		initEAttribute(getGetActiveChangesetsDTO_CurrentChangesetID(), ecorePackage.getEString(), "currentChangesetID", //$NON-NLS-1$
				null, 0, 1, GetActiveChangesetsDTO.class, false, false, true, true, false, true, false, true);
		// An unbounded list of ChangesetDTO, the same target type as HistoryDTO's changesets.
		initEReference(getGetActiveChangesetsDTO_Changesets(), getChangesetDTO(), null, "changesets", null, 0, -1, //$NON-NLS-1$
				GetActiveChangesetsDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getGetActiveChangesetsDTO_AllSameConfig(), ecorePackage.getEBoolean(), "allSameConfig", null, 0, //$NON-NLS-1$
				1, GetActiveChangesetsDTO.class, false, false, true, true, false, true, false, true);
		initEClass(advisorReportDTOEClass, AdvisorReportDTO.class, "AdvisorReportDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getAdvisorReportDTO_IsOverrulable(), ecorePackage.getEBoolean(), "isOverrulable", null, 0, 1, //$NON-NLS-1$
				AdvisorReportDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getAdvisorReportDTO_Message(), ecorePackage.getEString(), "message", null, 0, 1, //$NON-NLS-1$
				AdvisorReportDTO.class, false, false, true, true, false, true, false, true);
		initEClass(deliverResultDTOEClass, DeliverResultDTO.class, "DeliverResultDTO", false, false, true); //$NON-NLS-1$

		// An unbounded list of AdvisorReportDTO objects, held without containment.
		initEReference(getDeliverResultDTO_Reports(), getAdvisorReportDTO(), null, "reports", null, 0, -1, //$NON-NLS-1$
				DeliverResultDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getDeliverResultDTO_Message(), ecorePackage.getEString(), "message", null, 0, 1, //$NON-NLS-1$
				DeliverResultDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getDeliverResultDTO_Success(), ecorePackage.getEBoolean(), "success", null, 0, 1, //$NON-NLS-1$
				DeliverResultDTO.class, false, false, true, true, false, true, false, true);
		initEClass(changeDTOEClass, ChangeDTO.class, "ChangeDTO", false, false, true); //$NON-NLS-1$
		// Typed as an int. ChangeDTO's other seven attributes are Strings.
		initEAttribute(getChangeDTO_Kind(), ecorePackage.getEInt(), "kind", null, 0, 1, ChangeDTO.class, false, false, //$NON-NLS-1$
				true, true, false, true, false, true);
		initEAttribute(getChangeDTO_Description(), ecorePackage.getEString(), "description", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_AfterScmPath(), ecorePackage.getEString(), "afterScmPath", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_BeforeScmPath(), ecorePackage.getEString(), "beforeScmPath", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_AfterZosPath(), ecorePackage.getEString(), "afterZosPath", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_BeforeZosPath(), ecorePackage.getEString(), "beforeZosPath", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_FileItemId(), ecorePackage.getEString(), "fileItemId", null, 0, 1, //$NON-NLS-1$
				ChangeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangeDTO_Type(), ecorePackage.getEString(), "type", null, 0, 1, ChangeDTO.class, false, //$NON-NLS-1$
				false, true, true, false, true, false, true);
		initEClass(zFolderDTOEClass, ZFolderDTO.class, "ZFolderDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getZFolderDTO_Name(), ecorePackage.getEString(), "name", null, 0, 1, ZFolderDTO.class, false, //$NON-NLS-1$
				false, true, true, false, true, false, true);
		initEClass(memberMetadataDTOEClass, MemberMetadataDTO.class, "MemberMetadataDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getMemberMetadataDTO_WorkspaceName(), ecorePackage.getEString(), "workspaceName", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_ComponentName(), ecorePackage.getEString(), "componentName", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_Path(), ecorePackage.getEString(), "path", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_RepoUid(), ecorePackage.getEString(), "repoUid", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		// Same target type and flags as BuildPropertiesDTO's properties. Both lists hold
		// PropertyDTO objects without containment.
		initEReference(getMemberMetadataDTO_Properties(), getPropertyDTO(), null, "properties", null, 0, -1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getMemberMetadataDTO_Binary(), ecorePackage.getEBoolean(), "binary", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_LangdefName(), ecorePackage.getEString(), "langdefName", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_DefaultLangdef(), ecorePackage.getEBoolean(), "defaultLangdef", null, 0, //$NON-NLS-1$
				1, MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_CompUUID(), ecorePackage.getEString(), "compUUID", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getMemberMetadataDTO_WorkspaceUUID(), ecorePackage.getEString(), "workspaceUUID", null, 0, 1, //$NON-NLS-1$
				MemberMetadataDTO.class, false, false, true, true, false, true, false, true);
		// PendingChangeDTO declares only isBaseline. Everything else it carries comes from
		// ChangesetDTO and ItemDTO through the supertype link above.
		initEClass(pendingChangeDTOEClass, PendingChangeDTO.class, "PendingChangeDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getPendingChangeDTO_IsBaseline(), ecorePackage.getEBoolean(), "isBaseline", null, 0, 1, //$NON-NLS-1$
				PendingChangeDTO.class, false, false, true, true, false, true, false, true);
		initEClass(loginResponseDTOEClass, LoginResponseDTO.class, "LoginResponseDTO", false, false, true); //$NON-NLS-1$
		initEAttribute(getLoginResponseDTO_ClientKey(), ecorePackage.getEString(), "clientKey", null, 0, 1, //$NON-NLS-1$
				LoginResponseDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getLoginResponseDTO_RepoVersion(), ecorePackage.getEString(), "repoVersion", null, 0, 1, //$NON-NLS-1$
				LoginResponseDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getLoginResponseDTO_RepoUid(), ecorePackage.getEString(), "repoUid", null, 0, 1, //$NON-NLS-1$
				LoginResponseDTO.class, false, false, true, true, false, true, false, true);
		initEClass(workspaceDetailsDTOEClass, WorkspaceDetailsDTO.class, "WorkspaceDetailsDTO", false, false, true); //$NON-NLS-1$

		initEAttribute(getWorkspaceDetailsDTO_Description(), ecorePackage.getEString(), "description", null, 0, 1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getWorkspaceDetailsDTO_Visibility(), ecorePackage.getEString(), "visibility", null, 0, 1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, true, false, true, false, true);
		// An unbounded list typed as NamedItemDTO, so each element carries itemId and name.
		initEReference(getWorkspaceDetailsDTO_Components(), getNamedItemDTO(), null, "components", null, 0, -1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getWorkspaceDetailsDTO_Stream(), ecorePackage.getEBoolean(), "stream", null, 0, 1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, true, false, true, false, true);
		// Typed as WorkspaceDetailsDTO itself, so one workspace-details object can list others of
		// the same class. Since the reference is not containment, the same object can appear in
		// several lists.
		initEReference(getWorkspaceDetailsDTO_Flows(), getWorkspaceDetailsDTO(), null, "flows", null, 0, -1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, false, true, true, true, false, true);
		initEAttribute(getWorkspaceDetailsDTO_IsCurrent(), ecorePackage.getEBoolean(), "isCurrent", null, 0, 1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getWorkspaceDetailsDTO_IsDefault(), ecorePackage.getEBoolean(), "isDefault", null, 0, 1, //$NON-NLS-1$
				WorkspaceDetailsDTO.class, false, false, true, true, false, true, false, true);
		initEClass(sandboxesReportDTOEClass, SandboxesReportDTO.class, "SandboxesReportDTO", false, false, true); //$NON-NLS-1$

		initEAttribute(getSandboxesReportDTO_Corrupted(), ecorePackage.getEBoolean(), "corrupted", null, 0, 1, //$NON-NLS-1$
				SandboxesReportDTO.class, false, false, true, true, false, true, false, true);

		// ConflictDTO is bound to its interface like the others, with the same three flags.
		initEClass(conflictDTOEClass, ConflictDTO.class, "ConflictDTO", false, false, true);
		initEAttribute(getConflictDTO_ComponentID(), ecorePackage.getEString(), "componentID", null, 0, 1,
				ConflictDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getConflictDTO_ScmPath(), ecorePackage.getEString(), "scmPath", null, 0, 1, ConflictDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getConflictDTO_ZosPath(), ecorePackage.getEString(), "zosPath", null, 0, 1, ConflictDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getConflictDTO_FileItemId(), ecorePackage.getEString(), "fileItemId", null, 0, 1,
				ConflictDTO.class, false, false, true, true, false, true, false, true);

		initEClass(contributionLogsDTOEClass, ContributionLogsDTO.class, "ContributionLogsDTO", false, false, true);
		initEAttribute(getContributionLogsDTO_Description(), ecorePackage.getEString(), "description", null, 0, 1,
				ContributionLogsDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getContributionLogsDTO_Filename(), ecorePackage.getEString(), "filename", null, 0, 1,
				ContributionLogsDTO.class, false, false, true, true, false, true, false, true);
		// size is declared as an EString, so any numeric meaning is up to the code that reads and
		// writes it.
		initEAttribute(getContributionLogsDTO_Size(), ecorePackage.getEString(), "size", null, 0, 1,
				ContributionLogsDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getContributionLogsDTO_FileItemId(), ecorePackage.getEString(), "fileItemId", null, 0, 1,
				ContributionLogsDTO.class, false, false, true, true, false, true, false, true);

		initEClass(changesetHistoryDTOEClass, ChangesetHistoryDTO.class, "ChangesetHistoryDTO", false, false, true);
		initEAttribute(getChangesetHistoryDTO_Type(), ecorePackage.getEString(), "type", null, 0, 1,
				ChangesetHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetHistoryDTO_Date(), ecorePackage.getEString(), "date", null, 0, 1,
				ChangesetHistoryDTO.class, false, false, true, true, false, true, false, true);
		// Typed as a long, alongside the String date.
		initEAttribute(getChangesetHistoryDTO_IDate(), ecorePackage.getELong(), "iDate", null, 0, 1,
				ChangesetHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getChangesetHistoryDTO_VersionId(), ecorePackage.getEString(), "versionId", null, 0, 1,
				ChangesetHistoryDTO.class, false, false, true, true, false, true, false, true);

		initEClass(subsetContentDTOEClass, SubsetContentDTO.class, "SubsetContentDTO", false, false, true);
		initEAttribute(getSubsetContentDTO_Component(), ecorePackage.getEString(), "component", null, 0, 1,
				SubsetContentDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetContentDTO_Path(), ecorePackage.getEString(), "path", null, 0, 1, SubsetContentDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetContentDTO_CompId(), ecorePackage.getEString(), "compId", null, 0, 1,
				SubsetContentDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetContentDTO_Workitem(), ecorePackage.getEString(), "workitem", null, 0, 1,
				SubsetContentDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetContentDTO_AlwaysBuild(), ecorePackage.getEBoolean(), "alwaysBuild", null, 0, 1,
				SubsetContentDTO.class, false, false, true, true, false, true, false, true);

		initEClass(workitemDTOEClass, WorkitemDTO.class, "WorkitemDTO", false, false, true);
		initEAttribute(getWorkitemDTO_Summary(), ecorePackage.getEString(), "summary", null, 0, 1, WorkitemDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getWorkitemDTO_Type(), ecorePackage.getEString(), "type", null, 0, 1, WorkitemDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getWorkitemDTO_Status(), ecorePackage.getEString(), "status", null, 0, 1, WorkitemDTO.class,
				false, false, true, true, false, true, false, true);

		initEClass(componentScopeDTOEClass, ComponentScopeDTO.class, "ComponentScopeDTO", false, false, true);
		initEAttribute(getComponentScopeDTO_Name(), ecorePackage.getEString(), "name", null, 0, 1,
				ComponentScopeDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentScopeDTO_IsFlowed(), ecorePackage.getEBoolean(), "isFlowed", null, 0, 1,
				ComponentScopeDTO.class, false, false, true, true, false, true, false, true);

		initEClass(unresolvedDTOEClass, UnresolvedDTO.class, "UnresolvedDTO", false, false, true);
		// Typed as an int, as is WarningDTO's status below.
		initEAttribute(getUnresolvedDTO_Type(), ecorePackage.getEInt(), "type", null, 0, 1, UnresolvedDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getUnresolvedDTO_Path(), ecorePackage.getEString(), "path", null, 0, 1, UnresolvedDTO.class,
				false, false, true, true, false, true, false, true);

		initEClass(warningDTOEClass, WarningDTO.class, "WarningDTO", false, false, true);
		initEAttribute(getWarningDTO_Status(), ecorePackage.getEInt(), "status", null, 0, 1, WarningDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getWarningDTO_Message(), ecorePackage.getEString(), "message", null, 0, 1, WarningDTO.class,
				false, false, true, true, false, true, false, true);

		initEClass(componentHistoryDTOEClass, ComponentHistoryDTO.class, "ComponentHistoryDTO", false, false, true);
		initEAttribute(getComponentHistoryDTO_Author(), ecorePackage.getEString(), "author", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentHistoryDTO_CreationDate(), ecorePackage.getEString(), "creationDate", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentHistoryDTO_Comment(), ecorePackage.getEString(), "comment", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentHistoryDTO_AddedDate(), ecorePackage.getEString(), "addedDate", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentHistoryDTO_AddedBy(), ecorePackage.getEString(), "addedBy", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getComponentHistoryDTO_Summary(), ecorePackage.getEString(), "summary", null, 0, 1,
				ComponentHistoryDTO.class, false, false, true, true, false, true, false, true);

		initEClass(subsetDTOEClass, SubsetDTO.class, "SubsetDTO", false, false, true);
		initEAttribute(getSubsetDTO_Description(), ecorePackage.getEString(), "description", null, 0, 1,
				SubsetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetDTO_Visibility(), ecorePackage.getEString(), "visibility", null, 0, 1, SubsetDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetDTO_Label(), ecorePackage.getEString(), "label", null, 0, 1, SubsetDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getSubsetDTO_BuildDefnUUID(), ecorePackage.getEString(), "buildDefnUUID", null, 0, 1,
				SubsetDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetDTO_OwnerId(), ecorePackage.getEString(), "ownerId", null, 0, 1, SubsetDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getSubsetDTO_BuildId(), ecorePackage.getEString(), "buildId", null, 0, 1, SubsetDTO.class, false,
				false, true, true, false, true, false, true);

		initEClass(userDTOEClass, UserDTO.class, "UserDTO", false, false, true);
		initEAttribute(getUserDTO_LastResult(), ecorePackage.getEByte(), "lastResult", null, 0, 1, UserDTO.class, false,
				false, true, true, false, true, false, true);
		initEAttribute(getUserDTO_UserId(), ecorePackage.getEString(), "userId", null, 0, 1, UserDTO.class, false,
				false, true, true, false, true, false, true);

		initEClass(subsetCriteriaDTOEClass, SubsetCriteriaDTO.class, "SubsetCriteriaDTO", false, false, true);
		// The attribute is named ID, yet its isID flag is false like every other attribute here,
		// so Ecore does not treat it as an identifier.
		initEAttribute(getSubsetCriteriaDTO_ID(), ecorePackage.getEString(), "ID", null, 0, 1, SubsetCriteriaDTO.class,
				false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetCriteriaDTO_Summary(), ecorePackage.getEString(), "summary", null, 0, 1,
				SubsetCriteriaDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetCriteriaDTO_Owner(), ecorePackage.getEString(), "owner", null, 0, 1,
				SubsetCriteriaDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetCriteriaDTO_Creator(), ecorePackage.getEString(), "creator", null, 0, 1,
				SubsetCriteriaDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetCriteriaDTO_IsIncludeChildren(), ecorePackage.getEBoolean(), "isIncludeChildren", null,
				0, 1, SubsetCriteriaDTO.class, false, false, true, true, false, true, false, true);
		initEAttribute(getSubsetCriteriaDTO_IsIncludeImpacted(), ecorePackage.getEBoolean(), "isIncludeImpacted", null,
				0, 1, SubsetCriteriaDTO.class, false, false, true, true, false, true, false, true);

		// Create resource
		createResource("com.ibm.teamz.daemon.extensions.workspace"); //$NON-NLS-1$

		// Create annotations
		// teamPackage
		createTeamPackageAnnotations();
	}

	/**
	 * Attaches one annotation with source teamPackage to this package. initializePackageContents
	 * calls it last, after the package resource has been created.
	 */
	protected void createTeamPackageAnnotations() {
		String source = "teamPackage"; //$NON-NLS-1$
		// The details array alternates keys and values, giving two entries: clientBasePackage maps
		// to com.ibm.teamz.daemon.common.model, and clientPackagePrefix maps to
		// ZFilesystemRestClientDTOcore.
		addAnnotation(
				this,
				source,
				new String[] {
						"clientBasePackage", "com.ibm.teamz.daemon.common.model", "clientPackagePrefix", "ZFilesystemRestClientDTOcore" }); //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$

	}

}
