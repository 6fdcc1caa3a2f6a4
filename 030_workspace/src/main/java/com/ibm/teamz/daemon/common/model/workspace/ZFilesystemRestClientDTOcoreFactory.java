/*
 * Declares one creation method per model class of the workspace DTO package, plus access to the
 * package object. Callers get instances through eINSTANCE instead of constructors, which are
 * protected in the implementation classes.
 */
package com.ibm.teamz.daemon.common.model.workspace;

import com.ibm.teamz.daemon.common.model.workspace.impl.ZFilesystemRestClientDTOcoreFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the workspace DTO model, one create method per class of
 * ZFilesystemRestClientDTOcorePackage. eINSTANCE is the factory registered for the package.
 */
public interface ZFilesystemRestClientDTOcoreFactory extends EFactory {

	/**
	 * As an interface field this is static and final, so
	 * ZFilesystemRestClientDTOcoreFactoryImpl.init() runs once, when the interface is first
	 * initialized, and every caller shares the same factory.
	 */
	ZFilesystemRestClientDTOcoreFactory eINSTANCE = ZFilesystemRestClientDTOcoreFactoryImpl.init();

	ChangesetDTO createChangesetDTO();
	BuildDefinitionDTO createBuildDefinitionDTO();
	BuildResultDTO createBuildResultDTO();
	NamedItemDTO createNamedItemDTO();
	ItemDTO createItemDTO();
	GetUsersWorkspacesDTO createGetUsersWorkspacesDTO();
	HistoryDTO createHistoryDTO();
	BuildPropertiesDTO createBuildPropertiesDTO();
	PropertyDTO createPropertyDTO();
	MemberStatusDTO createMemberStatusDTO();
	GetActiveChangesetsDTO createGetActiveChangesetsDTO();
	AdvisorReportDTO createAdvisorReportDTO();
	DeliverResultDTO createDeliverResultDTO();
	ChangeDTO createChangeDTO();
	ZFolderDTO createZFolderDTO();
	MemberMetadataDTO createMemberMetadataDTO();
	PendingChangeDTO createPendingChangeDTO();
	LoginResponseDTO createLoginResponseDTO();
	WorkspaceDetailsDTO createWorkspaceDetailsDTO();
	SandboxesReportDTO createSandboxesReportDTO();
	ConflictDTO createConflictDTO();
	ContributionLogsDTO createContributionLogsDTO();
	ChangesetHistoryDTO createChangesetHistoryDTO();
	SubsetContentDTO createSubsetContentDTO();
	WorkitemDTO createWorkitemDTO();
	ComponentScopeDTO createComponentScopeDTO();
	UnresolvedDTO createUnresolvedDTO();
	WarningDTO createWarningDTO();
	ComponentHistoryDTO createComponentHistoryDTO();
	SubsetDTO createSubsetDTO();
	UserDTO createUserDTO();
	SubsetCriteriaDTO createSubsetCriteriaDTO();

	/**
	 * Returns the package that holds the class literals, such as ADVISOR_REPORT_DTO, that the
	 * created objects report from eStaticClass.
	 */
	ZFilesystemRestClientDTOcorePackage getZFilesystemRestClientDTOcorePackage();

}
