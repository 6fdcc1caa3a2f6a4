/*
 * Builds the workspace DTO objects for an EMF model by mapping each model class to its concrete
 * implementation. Callers get the shared factory through init(), which prefers the one registered
 * in the global EPackage registry under the workspace namespace URI and otherwise makes a new one.
 * Generic EMF code calls create(EClass), which switches on the classifier ID and hands off to one
 * of 32 typed methods. Each typed method returns a fresh, unshared instance, and the factory
 * itself keeps no state beyond what EFactoryImpl holds.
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

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * Factory for the workspace DTO package, inheriting reflective support from EFactoryImpl and
 * adding a typed create method for each DTO interface.
 */
public class ZFilesystemRestClientDTOcoreFactoryImpl extends EFactoryImpl implements ZFilesystemRestClientDTOcoreFactory {

  /**
   * Returns the registered factory when one exists, so every caller of init shares the same
   * instance; it falls back to a new, unregistered factory only when the lookup yields nothing or
   * fails.
   */
  public static ZFilesystemRestClientDTOcoreFactory init() {
    try {
      // The registry lookup is keyed by the package namespace URI, so this string must match the
      // URI the package registers under. A factory of another type registered there makes the cast
      // throw ClassCastException, which the catch below absorbs.
      ZFilesystemRestClientDTOcoreFactory theZFilesystemRestClientDTOcoreFactory = (ZFilesystemRestClientDTOcoreFactory)EPackage.Registry.INSTANCE.getEFactory("com.ibm.teamz.daemon.extensions.workspace");
      if (theZFilesystemRestClientDTOcoreFactory != null) {
        return theZFilesystemRestClientDTOcoreFactory;
      }
    }
    catch (Exception exception) {
      // Lookup or cast failures are logged rather than thrown, so init never fails; control then
      // reaches the fallback below.
      EcorePlugin.INSTANCE.log(exception);
    }
    // Reached when nothing is registered or the lookup threw; the new factory is not put into the
    // registry, so later calls to init repeat the lookup and may build yet another instance.
    return new ZFilesystemRestClientDTOcoreFactoryImpl();
  }

  /**
   * Public no-argument constructor used by the init fallback; an instance made directly is
   * separate from any factory held in the registry.
   */
  public ZFilesystemRestClientDTOcoreFactoryImpl() {
    super();
  }

  /**
   * Reflective entry point: maps an EClass to a new object of the matching implementation class,
   * so code that only knows the metamodel can still build DTOs.
   */
  public EObject create(EClass eClass) {
    // The case numbers must match the classifier IDs assigned in the package; if the package
    // reorders or adds classifiers without this switch changing too, the wrong type is built. For
    // example, an EClass whose getClassifierID() returns 14 yields a ZFolderDTOImpl, and one
    // returning 31 yields a SubsetCriteriaDTOImpl.
    switch (eClass.getClassifierID()) {
      case 0: return createChangesetDTO();
      case 1: return createBuildDefinitionDTO();
      case 2: return createBuildResultDTO();
      case 3: return createNamedItemDTO();
      case 4: return createItemDTO();
      case 5: return createGetUsersWorkspacesDTO();
      case 6: return createHistoryDTO();
      case 7: return createBuildPropertiesDTO();
      case 8: return createPropertyDTO();
      case 9: return createMemberStatusDTO();
      case 10: return createGetActiveChangesetsDTO();
      case 11: return createAdvisorReportDTO();
      case 12: return createDeliverResultDTO();
      case 13: return createChangeDTO();
      case 14: return createZFolderDTO();
      case 15: return createMemberMetadataDTO();
      case 16: return createPendingChangeDTO();
      case 17: return createLoginResponseDTO();
      case 18: return createWorkspaceDetailsDTO();
      case 19: return createSandboxesReportDTO();
      case 20: return createConflictDTO();
      case 21: return createContributionLogsDTO();
      case 22: return createChangesetHistoryDTO();
      case 23: return createSubsetContentDTO();
      case 24: return createWorkitemDTO();
      case 25: return createComponentScopeDTO();
      case 26: return createUnresolvedDTO();
      case 27: return createWarningDTO();
      case 28: return createComponentHistoryDTO();
      case 29: return createSubsetDTO();
      case 30: return createUserDTO();
      case 31: return createSubsetCriteriaDTO();
      // Any ID outside 0 to 31, including classifiers from another package, ends here, and the
      // exception message names the offending class.
      default:
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
  }

  /**
   * Each typed create method builds a new object on every call with no caching, so callers own the
   * result and two calls never share state. The methods are not declared in classifier ID order;
   * the switch in create is the only mapping from ID to type.
   */
  public ChangesetDTO createChangesetDTO() {
    ChangesetDTOImpl changesetDTO = new ChangesetDTOImpl();
    return changesetDTO;
  }

  public BuildDefinitionDTO createBuildDefinitionDTO() {
    BuildDefinitionDTOImpl buildDefinitionDTO = new BuildDefinitionDTOImpl();
    return buildDefinitionDTO;
  }

  public BuildResultDTO createBuildResultDTO() {
    BuildResultDTOImpl buildResultDTO = new BuildResultDTOImpl();
    return buildResultDTO;
  }

  public NamedItemDTO createNamedItemDTO() {
    NamedItemDTOImpl namedItemDTO = new NamedItemDTOImpl();
    return namedItemDTO;
  }

  public ItemDTO createItemDTO() {
    ItemDTOImpl itemDTO = new ItemDTOImpl();
    return itemDTO;
  }

  public GetUsersWorkspacesDTO createGetUsersWorkspacesDTO() {
    GetUsersWorkspacesDTOImpl getUsersWorkspacesDTO = new GetUsersWorkspacesDTOImpl();
    return getUsersWorkspacesDTO;
  }

  public HistoryDTO createHistoryDTO() {
    HistoryDTOImpl historyDTO = new HistoryDTOImpl();
    return historyDTO;
  }

  public BuildPropertiesDTO createBuildPropertiesDTO() {
    BuildPropertiesDTOImpl buildPropertiesDTO = new BuildPropertiesDTOImpl();
    return buildPropertiesDTO;
  }

  public PropertyDTO createPropertyDTO() {
    PropertyDTOImpl propertyDTO = new PropertyDTOImpl();
    return propertyDTO;
  }

  public MemberStatusDTO createMemberStatusDTO() {
    MemberStatusDTOImpl memberStatusDTO = new MemberStatusDTOImpl();
    return memberStatusDTO;
  }

  public GetActiveChangesetsDTO createGetActiveChangesetsDTO() {
    GetActiveChangesetsDTOImpl getActiveChangesetsDTO = new GetActiveChangesetsDTOImpl();
    return getActiveChangesetsDTO;
  }

  /**
   * Classifier ID 20 in create; declared here out of ID order, between IDs 10 and 21.
   */
  public ConflictDTO createConflictDTO() {
    ConflictDTOImpl conflictDTO = new ConflictDTOImpl();
    return conflictDTO;
  }

  public ContributionLogsDTO createContributionLogsDTO() {
    ContributionLogsDTOImpl contributionLogsDTO = new ContributionLogsDTOImpl();
    return contributionLogsDTO;
  }

  public ChangesetHistoryDTO createChangesetHistoryDTO() {
    ChangesetHistoryDTOImpl changesetHistoryDTO = new ChangesetHistoryDTOImpl();
    return changesetHistoryDTO;
  }

  public WorkitemDTO createWorkitemDTO() {
    WorkitemDTOImpl workitemDTO = new WorkitemDTOImpl();
    return workitemDTO;
  }

  public ComponentScopeDTO createComponentScopeDTO() {
    ComponentScopeDTOImpl componentScopeDTO = new ComponentScopeDTOImpl();
    return componentScopeDTO;
  }

  public UnresolvedDTO createUnresolvedDTO() {
    UnresolvedDTOImpl unresolvedDTO = new UnresolvedDTOImpl();
    return unresolvedDTO;
  }

  public WarningDTO createWarningDTO() {
    WarningDTOImpl warningDTO = new WarningDTOImpl();
    return warningDTO;
  }

  public ComponentHistoryDTO createComponentHistoryDTO() {
    ComponentHistoryDTOImpl componentHistoryDTO = new ComponentHistoryDTOImpl();
    return componentHistoryDTO;
  }

  /**
   * Classifier ID 29; SubsetCriteriaDTO and SubsetContentDTO, declared next, carry IDs 31 and 23.
   */
  public SubsetDTO createSubsetDTO() {
    SubsetDTOImpl subsetDTO = new SubsetDTOImpl();
    return subsetDTO;
  }

  public UserDTO createUserDTO() {
    UserDTOImpl userDTO = new UserDTOImpl();
    return userDTO;
  }

  public SubsetCriteriaDTO createSubsetCriteriaDTO() {
    SubsetCriteriaDTOImpl subsetCriteriaDTO = new SubsetCriteriaDTOImpl();
    return subsetCriteriaDTO;
  }

  public SubsetContentDTO createSubsetContentDTO() {
    SubsetContentDTOImpl subsetContentDTO = new SubsetContentDTOImpl();
    return subsetContentDTO;
  }

  /**
   * Classifier ID 11; this method and the ones that follow hold IDs 11 to 19, which appear in the
   * switch well before where they are declared here.
   */
  public AdvisorReportDTO createAdvisorReportDTO() {
    AdvisorReportDTOImpl advisorReportDTO = new AdvisorReportDTOImpl();
    return advisorReportDTO;
  }

  public DeliverResultDTO createDeliverResultDTO() {
    DeliverResultDTOImpl deliverResultDTO = new DeliverResultDTOImpl();
    return deliverResultDTO;
  }

  public ChangeDTO createChangeDTO() {
    ChangeDTOImpl changeDTO = new ChangeDTOImpl();
    return changeDTO;
  }

  public ZFolderDTO createZFolderDTO() {
    ZFolderDTOImpl zFolderDTO = new ZFolderDTOImpl();
    return zFolderDTO;
  }

  public MemberMetadataDTO createMemberMetadataDTO() {
    MemberMetadataDTOImpl memberMetadataDTO = new MemberMetadataDTOImpl();
    return memberMetadataDTO;
  }

  public PendingChangeDTO createPendingChangeDTO() {
    PendingChangeDTOImpl pendingChangeDTO = new PendingChangeDTOImpl();
    return pendingChangeDTO;
  }

  public LoginResponseDTO createLoginResponseDTO() {
    LoginResponseDTOImpl loginResponseDTO = new LoginResponseDTOImpl();
    return loginResponseDTO;
  }

  public WorkspaceDetailsDTO createWorkspaceDetailsDTO() {
    WorkspaceDetailsDTOImpl workspaceDetailsDTO = new WorkspaceDetailsDTOImpl();
    return workspaceDetailsDTO;
  }

  public SandboxesReportDTO createSandboxesReportDTO() {
    SandboxesReportDTOImpl sandboxesReportDTO = new SandboxesReportDTOImpl();
    return sandboxesReportDTO;
  }

  /**
   * Returns the package this factory is attached to, cast to the workspace package interface, so
   * callers get typed access to its metadata without casting themselves.
   */
  public ZFilesystemRestClientDTOcorePackage getZFilesystemRestClientDTOcorePackage() {
    return (ZFilesystemRestClientDTOcorePackage)getEPackage();
  }

  /**
   * Static shortcut that returns the package singleton constant directly, so no factory instance
   * is needed to reach the package metadata.
   */
  public static ZFilesystemRestClientDTOcorePackage getPackage() {
    return ZFilesystemRestClientDTOcorePackage.eINSTANCE;
  }

} //ZFilesystemRestClientDTOcoreFactoryImpl
