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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * The <b>Adapter Factory</b> for the model.
 * It provides an adapter <code>createXXX</code> method for each class of the model.
 * <!-- end-user-doc -->
 * @see com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage
 * @generated
 */
public class ZFilesystemRestClientDTOcoreAdapterFactory extends AdapterFactoryImpl {
	/**
	 * The cached model package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected static ZFilesystemRestClientDTOcorePackage modelPackage;

	/**
	 * Creates an instance of the adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ZFilesystemRestClientDTOcoreAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = ZFilesystemRestClientDTOcorePackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object.
	 * <!-- begin-user-doc -->
	 * This implementation returns <code>true</code> if the object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject)object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ZFilesystemRestClientDTOcoreSwitch modelSwitch =
		new ZFilesystemRestClientDTOcoreSwitch() {
			@Override
			public Object caseChangesetDTO(ChangesetDTO object) {
				return createChangesetDTOAdapter();
			}
			@Override
			public Object caseBuildDefinitionDTO(BuildDefinitionDTO object) {
				return createBuildDefinitionDTOAdapter();
			}
			@Override
			public Object caseBuildResultDTO(BuildResultDTO object) {
				return createBuildResultDTOAdapter();
			}
			@Override
			public Object caseNamedItemDTO(NamedItemDTO object) {
				return createNamedItemDTOAdapter();
			}
			@Override
			public Object caseItemDTO(ItemDTO object) {
				return createItemDTOAdapter();
			}
			@Override
			public Object caseGetUsersWorkspacesDTO(GetUsersWorkspacesDTO object) {
				return createGetUsersWorkspacesDTOAdapter();
			}
			@Override
			public Object caseHistoryDTO(HistoryDTO object) {
				return createHistoryDTOAdapter();
			}
			@Override
			public Object caseBuildPropertiesDTO(BuildPropertiesDTO object) {
				return createBuildPropertiesDTOAdapter();
			}
			@Override
			public Object casePropertyDTO(PropertyDTO object) {
				return createPropertyDTOAdapter();
			}
			@Override
			public Object caseMemberStatusDTO(MemberStatusDTO object) {
				return createMemberStatusDTOAdapter();
			}
			@Override
			public Object caseGetActiveChangesetsDTO(GetActiveChangesetsDTO object) {
				return createGetActiveChangesetsDTOAdapter();
			}
			@Override
			public Object caseAdvisorReportDTO(AdvisorReportDTO object) {
				return createAdvisorReportDTOAdapter();
			}
			@Override
			public Object caseDeliverResultDTO(DeliverResultDTO object) {
				return createDeliverResultDTOAdapter();
			}
			@Override
			public Object caseChangeDTO(ChangeDTO object) {
				return createChangeDTOAdapter();
			}
			@Override
			public Object caseZFolderDTO(ZFolderDTO object) {
				return createZFolderDTOAdapter();
			}
			@Override
			public Object caseMemberMetadataDTO(MemberMetadataDTO object) {
				return createMemberMetadataDTOAdapter();
			}
			@Override
			public Object casePendingChangeDTO(PendingChangeDTO object) {
				return createPendingChangeDTOAdapter();
			}
			@Override
			public Object caseLoginResponseDTO(LoginResponseDTO object) {
				return createLoginResponseDTOAdapter();
			}
			@Override
			public Object caseWorkspaceDetailsDTO(WorkspaceDetailsDTO object) {
				return createWorkspaceDetailsDTOAdapter();
			}
			@Override
			public Object caseSandboxesReportDTO(SandboxesReportDTO object) {
				return createSandboxesReportDTOAdapter();
			}
			@Override
			public Object caseConflictDTO(ConflictDTO object) {
				return createConflictDTOAdapter();
			}
			@Override
			public Object caseContributionLogsDTO(ContributionLogsDTO object) {
				return createContributionLogsDTOAdapter();
			}
			@Override
			public Object caseChangesetHistoryDTO(ChangesetHistoryDTO object) {
				return createChangesetHistoryDTOAdapter();
			}
			@Override
			public Object caseSubsetContentDTO(SubsetContentDTO object) {
				return createSubsetContentDTOAdapter();
			}
			@Override
			public Object caseWorkitemDTO(WorkitemDTO object) {
				return createWorkitemDTOAdapter();
			}
			@Override
			public Object caseComponentScopeDTO(ComponentScopeDTO object) {
				return createComponentScopeDTOAdapter();
			}
			@Override
			public Object caseUnresolvedDTO(UnresolvedDTO object) {
				return createUnresolvedDTOAdapter();
			}
			@Override
			public Object caseWarningDTO(WarningDTO object) {
				return createWarningDTOAdapter();
			}
			@Override
			public Object caseComponentHistoryDTO(ComponentHistoryDTO object) {
				return createComponentHistoryDTOAdapter();
			}
			@Override
			public Object caseSubsetDTO(SubsetDTO object) {
				return createSubsetDTOAdapter();
			}
			@Override
			public Object caseUserDTO(UserDTO object) {
				return createUserDTOAdapter();
			}
			@Override
			public Object caseSubsetCriteriaDTO(SubsetCriteriaDTO object) {
				return createSubsetCriteriaDTOAdapter();
			}
			@Override
			public Object defaultCase(EObject object) {
				return createEObjectAdapter();
			}
		};

	/**
	 * Creates an adapter for the <code>target</code>.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param target the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	public Adapter createAdapter(Notifier target) {
		return (Adapter)modelSwitch.doSwitch((EObject)target);
	}


	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO <em>Changeset DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ChangesetDTO
	 * @generated
	 */
	public Adapter createChangesetDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO <em>Build Definition DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.BuildDefinitionDTO
	 * @generated
	 */
	public Adapter createBuildDefinitionDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO <em>Build Result DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.BuildResultDTO
	 * @generated
	 */
	public Adapter createBuildResultDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO <em>Named Item DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO
	 * @generated
	 */
	public Adapter createNamedItemDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ItemDTO <em>Item DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ItemDTO
	 * @generated
	 */
	public Adapter createItemDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO <em>Get Users Workspaces DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.GetUsersWorkspacesDTO
	 * @generated
	 */
	public Adapter createGetUsersWorkspacesDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.HistoryDTO <em>History DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.HistoryDTO
	 * @generated
	 */
	public Adapter createHistoryDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO <em>Build Properties DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.BuildPropertiesDTO
	 * @generated
	 */
	public Adapter createBuildPropertiesDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.PropertyDTO <em>Property DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.PropertyDTO
	 * @generated
	 */
	public Adapter createPropertyDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO <em>Member Status DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO
	 * @generated
	 */
	public Adapter createMemberStatusDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO <em>Get Active Changesets DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.GetActiveChangesetsDTO
	 * @generated
	 */
	public Adapter createGetActiveChangesetsDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO <em>Advisor Report DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO
	 * @generated
	 */
	public Adapter createAdvisorReportDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO <em>Deliver Result DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO
	 * @generated
	 */
	public Adapter createDeliverResultDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ChangeDTO <em>Change DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ChangeDTO
	 * @generated
	 */
	public Adapter createChangeDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ZFolderDTO <em>ZFolder DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ZFolderDTO
	 * @generated
	 */
	public Adapter createZFolderDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO <em>Member Metadata DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO
	 * @generated
	 */
	public Adapter createMemberMetadataDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO <em>Pending Change DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.PendingChangeDTO
	 * @generated
	 */
	public Adapter createPendingChangeDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO <em>Login Response DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO
	 * @generated
	 */
	public Adapter createLoginResponseDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO <em>Workspace Details DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO
	 * @generated
	 */
	public Adapter createWorkspaceDetailsDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO <em>Sandboxes Report DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO
	 * @generated
	 */
	public Adapter createSandboxesReportDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ConflictDTO <em>Conflict DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ConflictDTO
	 * @generated
	 */
	public Adapter createConflictDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO <em>Contribution Logs DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO
	 * @generated
	 */
	public Adapter createContributionLogsDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO <em>Changeset History DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO
	 * @generated
	 */
	public Adapter createChangesetHistoryDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO <em>Subset Content DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO
	 * @generated
	 */
	public Adapter createSubsetContentDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO <em>Workitem DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO
	 * @generated
	 */
	public Adapter createWorkitemDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO <em>Component Scope DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO
	 * @generated
	 */
	public Adapter createComponentScopeDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO <em>Unresolved DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO
	 * @generated
	 */
	public Adapter createUnresolvedDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.WarningDTO <em>Warning DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.WarningDTO
	 * @generated
	 */
	public Adapter createWarningDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO <em>Component History DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO
	 * @generated
	 */
	public Adapter createComponentHistoryDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.SubsetDTO <em>Subset DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.SubsetDTO
	 * @generated
	 */
	public Adapter createSubsetDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.UserDTO <em>User DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.UserDTO
	 * @generated
	 */
	public Adapter createUserDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO <em>Subset Criteria DTO</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore cases;
	 * it's useful to ignore a case when inheritance will catch all the cases anyway.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @see com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO
	 * @generated
	 */
	public Adapter createSubsetCriteriaDTOAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null.
	 * <!-- end-user-doc -->
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
