/*
 * Maps an EMF object to a result by its model class, trying the most specific handler first and
 * falling back through that class's supertypes. doSwitch(EObject) reads the object's EClass. If
 * that class belongs to this package, the class's classifier ID picks a case. If not, the code
 * climbs through first supertypes until it reaches a class of the package, or it runs out and
 * calls defaultCase. Each case calls its handler methods in order and returns the first non-null
 * result. Every handler and defaultCase here return null, so results come only from subclasses
 * that override them.
 */
package com.ibm.teamz.daemon.common.model.workspace.util;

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
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;
import com.ibm.teamz.daemon.common.model.workspace.ZFolderDTO;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * Holds no per-instance state; all dispatch goes through the shared package reference and the
 * overridable case methods below.
 */
public class ZFilesystemRestClientDTOcoreSwitch
{
  /**
   * Shared by all instances of this class and its subclasses. doSwitch compares class containers
   * against it by identity, so it must be the package singleton and not a copy.
   */
  protected static ZFilesystemRestClientDTOcorePackage modelPackage;

  /**
   * Only the first construction assigns the package singleton; later instances find the field
   * already set and reuse it.
   */
  public ZFilesystemRestClientDTOcoreSwitch()
  {
    if (modelPackage == null)
    {
      modelPackage = ZFilesystemRestClientDTOcorePackage.eINSTANCE;
    }
  }

  /**
   * Entry point for callers. A null argument throws NullPointerException at eClass(), before any
   * case method runs.
   */
  public Object doSwitch(EObject theEObject)
  {
    return doSwitch(theEObject.eClass(), theEObject);
  }

  /**
   * Walks the class hierarchy one step at a time by recursion. Each call either dispatches on a
   * class of this package or moves to the current class's first supertype.
   */
  protected Object doSwitch(EClass theEClass, EObject theEObject)
  {
    // Checks identity against the package instance, so only classes this package itself declares
    // have a classifier ID that matches the case labels below.
    if (theEClass.eContainer() == modelPackage)
    {
      return doSwitch(theEClass.getClassifierID(), theEObject);
    }
    else
    {
      // Only the first supertype is followed; any further supertypes of a foreign class are never
      // consulted. For example, a class from another package whose first supertype is UserDTO ends
      // at case 30 and reaches caseUserDTO.
      List eSuperTypes = theEClass.getESuperTypes();

      // A class outside this package with no supertypes ends at defaultCase, which returns null
      // here.
      return
        eSuperTypes.isEmpty() ?
          defaultCase(theEObject) :
          doSwitch((EClass)eSuperTypes.get(0), theEObject);
    }
  }

  // Case labels are the classifier IDs of the package's classes.
  protected Object doSwitch(int classifierID, EObject theEObject)
  {
    // Within each case, handlers run from the class itself toward its ancestors, and each later
    // handler runs only while the result is still null. An overridden handler that returns null
    // therefore lets the more general handlers answer instead.
    switch (classifierID)
    {
      // ChangesetDTO falls back to the ItemDTO handler. The same caseChangesetDTO is reached again
      // from case 16 for PendingChangeDTO objects.
      case 0:
      {
        // The cast assumes an object whose class has ID 0 is a ChangesetDTO. The same holds for
        // every case: the ID and the Java type must agree, or a ClassCastException is thrown.
        ChangesetDTO changesetDTO = (ChangesetDTO)theEObject;
        Object result = caseChangesetDTO(changesetDTO);
        if (result == null) result = caseItemDTO(changesetDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // The longest chains have three handlers. Here a BuildDefinitionDTO tries
      // caseBuildDefinitionDTO, then caseNamedItemDTO, then caseItemDTO, and only then
      // defaultCase.
      case 1:
      {
        BuildDefinitionDTO buildDefinitionDTO = (BuildDefinitionDTO)theEObject;
        Object result = caseBuildDefinitionDTO(buildDefinitionDTO);
        if (result == null) result = caseNamedItemDTO(buildDefinitionDTO);
        if (result == null) result = caseItemDTO(buildDefinitionDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 2:
      {
        BuildResultDTO buildResultDTO = (BuildResultDTO)theEObject;
        Object result = caseBuildResultDTO(buildResultDTO);
        if (result == null) result = caseItemDTO(buildResultDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // A NamedItemDTO tries its own handler and then the ItemDTO handler, the same fallback cases
      // 1, 18 and 30 use after their own handler.
      case 3:
      {
        NamedItemDTO namedItemDTO = (NamedItemDTO)theEObject;
        Object result = caseNamedItemDTO(namedItemDTO);
        if (result == null) result = caseItemDTO(namedItemDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // ItemDTO is the root of every chain that has a fallback. A handler for it alone answers for
      // each of cases 0–4, 16, 18, 20, 22–25, 28 and 30 whose more specific handlers return null.
      case 4:
      {
        ItemDTO itemDTO = (ItemDTO)theEObject;
        Object result = caseItemDTO(itemDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // Cases like this one have no supertype handler. If the class's own handler returns null,
      // the result goes straight to defaultCase.
      case 5:
      {
        GetUsersWorkspacesDTO getUsersWorkspacesDTO = (GetUsersWorkspacesDTO)theEObject;
        Object result = caseGetUsersWorkspacesDTO(getUsersWorkspacesDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 6:
      {
        HistoryDTO historyDTO = (HistoryDTO)theEObject;
        Object result = caseHistoryDTO(historyDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 7:
      {
        BuildPropertiesDTO buildPropertiesDTO = (BuildPropertiesDTO)theEObject;
        Object result = caseBuildPropertiesDTO(buildPropertiesDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 8:
      {
        PropertyDTO propertyDTO = (PropertyDTO)theEObject;
        Object result = casePropertyDTO(propertyDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 9:
      {
        MemberStatusDTO memberStatusDTO = (MemberStatusDTO)theEObject;
        Object result = caseMemberStatusDTO(memberStatusDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 10:
      {
        GetActiveChangesetsDTO getActiveChangesetsDTO = (GetActiveChangesetsDTO)theEObject;
        Object result = caseGetActiveChangesetsDTO(getActiveChangesetsDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 11:
      {
        AdvisorReportDTO advisorReportDTO = (AdvisorReportDTO)theEObject;
        Object result = caseAdvisorReportDTO(advisorReportDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 12:
      {
        DeliverResultDTO deliverResultDTO = (DeliverResultDTO)theEObject;
        Object result = caseDeliverResultDTO(deliverResultDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 13:
      {
        ChangeDTO changeDTO = (ChangeDTO)theEObject;
        Object result = caseChangeDTO(changeDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 14:
      {
        ZFolderDTO zFolderDTO = (ZFolderDTO)theEObject;
        Object result = caseZFolderDTO(zFolderDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 15:
      {
        MemberMetadataDTO memberMetadataDTO = (MemberMetadataDTO)theEObject;
        Object result = caseMemberMetadataDTO(memberMetadataDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // Trace for a PendingChangeDTO: casePendingChangeDTO, then caseChangesetDTO, then
      // caseItemDTO, then defaultCase. caseNamedItemDTO is never tried for it.
      case 16:
      {
        PendingChangeDTO pendingChangeDTO = (PendingChangeDTO)theEObject;
        Object result = casePendingChangeDTO(pendingChangeDTO);
        if (result == null) result = caseChangesetDTO(pendingChangeDTO);
        if (result == null) result = caseItemDTO(pendingChangeDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 17:
      {
        LoginResponseDTO loginResponseDTO = (LoginResponseDTO)theEObject;
        Object result = caseLoginResponseDTO(loginResponseDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 18:
      {
        WorkspaceDetailsDTO workspaceDetailsDTO = (WorkspaceDetailsDTO)theEObject;
        // WorkspaceDetailsDTO uses the same three-step chain as cases 1 and 30: its own handler,
        // then NamedItemDTO, then ItemDTO.
        Object result = caseWorkspaceDetailsDTO(workspaceDetailsDTO);
        if (result == null) result = caseNamedItemDTO(workspaceDetailsDTO);
        if (result == null) result = caseItemDTO(workspaceDetailsDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 19:
      {
        SandboxesReportDTO sandboxesReportDTO = (SandboxesReportDTO)theEObject;
        Object result = caseSandboxesReportDTO(sandboxesReportDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 20:
      {
        ConflictDTO conflictDTO = (ConflictDTO)theEObject;
        Object result = caseConflictDTO(conflictDTO);
        if (result == null) result = caseItemDTO(conflictDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 21:
      {
        ContributionLogsDTO contributionLogsDTO = (ContributionLogsDTO)theEObject;
        Object result = caseContributionLogsDTO(contributionLogsDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 22:
      {
        ChangesetHistoryDTO changesetHistoryDTO = (ChangesetHistoryDTO)theEObject;
        Object result = caseChangesetHistoryDTO(changesetHistoryDTO);
        if (result == null) result = caseItemDTO(changesetHistoryDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 23:
      {
        SubsetContentDTO subsetContentDTO = (SubsetContentDTO)theEObject;
        Object result = caseSubsetContentDTO(subsetContentDTO);
        if (result == null) result = caseItemDTO(subsetContentDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 24:
      {
        WorkitemDTO workitemDTO = (WorkitemDTO)theEObject;
        Object result = caseWorkitemDTO(workitemDTO);
        if (result == null) result = caseItemDTO(workitemDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 25:
      {
        ComponentScopeDTO componentScopeDTO = (ComponentScopeDTO)theEObject;
        Object result = caseComponentScopeDTO(componentScopeDTO);
        if (result == null) result = caseItemDTO(componentScopeDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 26:
      {
        UnresolvedDTO unresolvedDTO = (UnresolvedDTO)theEObject;
        Object result = caseUnresolvedDTO(unresolvedDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 27:
      {
        WarningDTO warningDTO = (WarningDTO)theEObject;
        Object result = caseWarningDTO(warningDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 28:
      {
        ComponentHistoryDTO componentHistoryDTO = (ComponentHistoryDTO)theEObject;
        Object result = caseComponentHistoryDTO(componentHistoryDTO);
        if (result == null) result = caseItemDTO(componentHistoryDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 29:
      {
        SubsetDTO subsetDTO = (SubsetDTO)theEObject;
        Object result = caseSubsetDTO(subsetDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // A UserDTO reaches caseNamedItemDTO and caseItemDTO only if caseUserDTO returns null.
      case 30:
      {
        UserDTO userDTO = (UserDTO)theEObject;
        Object result = caseUserDTO(userDTO);
        if (result == null) result = caseNamedItemDTO(userDTO);
        if (result == null) result = caseItemDTO(userDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      case 31:
      {
        SubsetCriteriaDTO subsetCriteriaDTO = (SubsetCriteriaDTO)theEObject;
        Object result = caseSubsetCriteriaDTO(subsetCriteriaDTO);
        if (result == null) result = defaultCase(theEObject);
        return result;
      }
      // An ID from this package with no case label, such as 32, skips every typed handler and goes
      // straight to defaultCase.
      default: return defaultCase(theEObject);
    }
  }

  /**
   * Returning null means "no answer", which passes control to the next handler in the chain. An
   * override that returns any non-null object ends the dispatch with that object.
   */
  public Object caseChangesetDTO(ChangesetDTO object)
  {
    return null;
  }

  public Object caseBuildDefinitionDTO(BuildDefinitionDTO object)
  {
    return null;
  }

  public Object caseBuildResultDTO(BuildResultDTO object)
  {
    return null;
  }

  /**
   * Called directly for ID 3 and as a fallback for cases 1, 18 and 30, so an override here affects
   * all four kinds.
   */
  public Object caseNamedItemDTO(NamedItemDTO object)
  {
    return null;
  }

  /**
   * Called by far the most often, both for plain ItemDTO objects and as the last typed fallback in
   * many cases.
   */
  public Object caseItemDTO(ItemDTO object)
  {
    return null;
  }

  public Object caseGetUsersWorkspacesDTO(GetUsersWorkspacesDTO object)
  {
    return null;
  }

  public Object caseHistoryDTO(HistoryDTO object)
  {
    return null;
  }

  public Object caseBuildPropertiesDTO(BuildPropertiesDTO object)
  {
    return null;
  }

  public Object casePropertyDTO(PropertyDTO object)
  {
    return null;
  }

  /**
   * Reached only from case 9, since nothing else falls back to it.
   */
  public Object caseMemberStatusDTO(MemberStatusDTO object)
  {
    return null;
  }

  public Object caseGetActiveChangesetsDTO(GetActiveChangesetsDTO object)
  {
    return null;
  }

  public Object caseConflictDTO(ConflictDTO object)
  {
    return null;
  }

  public Object caseContributionLogsDTO(ContributionLogsDTO object)
  {
    return null;
  }

  public Object caseChangesetHistoryDTO(ChangesetHistoryDTO object)
  {
    return null;
  }

  public Object caseWorkitemDTO(WorkitemDTO object)
  {
    return null;
  }

  public Object caseComponentScopeDTO(ComponentScopeDTO object)
  {
    return null;
  }

  public Object caseUnresolvedDTO(UnresolvedDTO object)
  {
    return null;
  }

  public Object caseWarningDTO(WarningDTO object)
  {
    return null;
  }

  public Object caseComponentHistoryDTO(ComponentHistoryDTO object)
  {
    return null;
  }

  public Object caseSubsetDTO(SubsetDTO object)
  {
    return null;
  }

  public Object caseUserDTO(UserDTO object)
  {
    return null;
  }

  public Object caseSubsetCriteriaDTO(SubsetCriteriaDTO object)
  {
    return null;
  }

  public Object caseSubsetContentDTO(SubsetContentDTO object)
  {
    return null;
  }

  public Object caseAdvisorReportDTO(AdvisorReportDTO object)
  {
    return null;
  }

  public Object caseDeliverResultDTO(DeliverResultDTO object)
  {
    return null;
  }

  public Object caseChangeDTO(ChangeDTO object)
  {
    return null;
  }

  public Object caseZFolderDTO(ZFolderDTO object)
  {
    return null;
  }

  public Object caseMemberMetadataDTO(MemberMetadataDTO object)
  {
    return null;
  }

  /**
   * Its null result lets a PendingChangeDTO fall through to caseChangesetDTO.
   */
  public Object casePendingChangeDTO(PendingChangeDTO object)
  {
    return null;
  }

  public Object caseLoginResponseDTO(LoginResponseDTO object)
  {
    return null;
  }

  public Object caseWorkspaceDetailsDTO(WorkspaceDetailsDTO object)
  {
    return null;
  }

  public Object caseSandboxesReportDTO(SandboxesReportDTO object)
  {
    return null;
  }

  /**
   * The last step of every path through doSwitch, both inside the switch and when the supertype
   * walk finds nothing. Its result is returned unchanged to the caller, so with this
   * implementation a plain instance's doSwitch returns null for every input object.
   */
  public Object defaultCase(EObject object)
  {
    return null;
  }
}
