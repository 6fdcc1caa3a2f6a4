/*
 * Declares a single interface in which each method takes one request object from the parms package
 * and an Eclipse IProgressMonitor as its last argument. Each returns nothing, a String or String
 * array, or one DTO or an array of DTOs from the workspace model package. Many request types are
 * shared by several methods, so one request shape feeds a family of related calls, and changing
 * such a type affects every method that takes it. The interface expresses no shared state and no
 * required call order. Each implementation decides how a call reaches its target and whether the
 * monitor is consulted for progress or cancellation.
 */
package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.enterprise.common.common.ZComponentException;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAccept;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAddContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAllAssociatedWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAssociateWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeFlow;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangesetDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCompleteChangeSet;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateBuildableSubsetWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateComponent;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeleteRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeliver;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEnvVariable;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetActiveChangesets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBaselines;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildDefinitions;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildResults;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildableSubsets;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetChangeSetCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponents;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetConflicts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetCurrentStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFileExtension;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFlows;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetLoadedConfigurations;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingDSDefs;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMatchingZFolders;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberMetadata;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberStatus;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPropertiesVisibilities;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetRepositoryWorkspaces;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetWorkspaceDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZArtefacts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetZComponentProject;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzUuid;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLock;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogLoad;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsMemberChanged;
import com.ibm.teamz.daemon.client.internal.parms.ParmsOwnerBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRemoveBuildableSubsetWorkitem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRename;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRequestBuild;
import com.ibm.teamz.daemon.client.internal.parms.ParmsResolveConflict;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetProjectArea;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShare;
import com.ibm.teamz.daemon.client.internal.parms.ParmsShareLike;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUndo;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUnload;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUpdateContentBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsWorkitem;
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
import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberMetadataDTO;
import com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetContentDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetCriteriaDTO;
import com.ibm.teamz.daemon.common.model.workspace.SubsetDTO;
import com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO;
import com.ibm.teamz.daemon.common.model.workspace.UserDTO;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.fileagent.FileAgentRepositoryException;
import com.ibm.teamz.fileagent.importz.PDSManagerException;

import java.io.IOException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface members are implicitly public and abstract, so the repeated public modifiers change
 * nothing, and getIsJazzAdmin at the end is public even without the keyword. Any implementation
 * must supply every method listed. A method added here breaks each existing implementer unless it
 * is given a default body.
 */
public interface IZFilesystemRestClient {

	/**
	 * Declares no checked exception, so a failure can reach the caller only as an unchecked
	 * exception. It takes the same ParmsRepairMetadata type as postRepairMetadata, which instead
	 * declares TeamRepositoryException and Exception. Code moving between the two must therefore
	 * change its exception handling.
	 */
	public SandboxesReportDTO postSandboxesStatus(ParmsRepairMetadata parmsSandboxes, IProgressMonitor monitor);
	/**
	 * Returns a String rather than a DTO, and TeamRepositoryException is its only checked
	 * exception, so callers need not handle IOException or general Exception here.
	 */
	public String postSetProjectArea(ParmsSetProjectArea parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Shares ParmsChangesetDetails with getComponentIdChangesetDetails. This method yields an
	 * array of ChangeDTO while the other yields a single String, so one request object can be
	 * passed to both.
	 */
	public ChangeDTO[] getChangesetDetails(ParmsChangesetDetails parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * One of three methods declaring IOException and FileSystemException alongside
	 * TeamRepositoryException; the other two are getZArtefacts and getZArtefactsFromBuild. A
	 * caller must handle all three checked types or catch Exception.
	 */
	public String[] getZComponentProjects(ParmsGetZComponentProject parmsGetZComponentProject, IProgressMonitor monitor) throws IOException, FileSystemException, TeamRepositoryException;
	/**
	 * ParmsBlank is the request type of nineteen methods here, from project-area and stream lists
	 * through logout, the work-item lookups and getIsJazzAdmin. Any field added to it is carried
	 * by every one of those calls.
	 */
	public NamedItemDTO[] getProjectAreas(ParmsBlank parms,	IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Returns the same WorkspaceDetailsDTO element type as getWorkspaceDetails,
	 * getLoadedConfigurations, getFlows and getCollaborations. getCurrentStream returns a single
	 * WorkspaceDetailsDTO instead.
	 */
	public WorkspaceDetailsDTO[] getStreams(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	/**
	 * ParmsEditRepositoryWorkspace is also the request type of getCollaborations,
	 * postAddCollaboration and postRemoveCollaboration. Its fields must therefore serve all four
	 * calls.
	 */
	public void postEditRepositoryWorkspace(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Declares plain Exception, so every caller must catch or rethrow Exception even though only a
	 * single MemberMetadataDTO comes back.
	 */
	public MemberMetadataDTO getMemberMetadata(ParmsGetMemberMetadata parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Returns a String, as postCreateStream, postCreateWorkItem and postCreateComponent also do.
	 * Each of these four declares only TeamRepositoryException.
	 */
	public String postCreateRepositoryWorkspace(ParmsCreateRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Unlike postCreateRepositoryWorkspace, declares plain Exception, so code that wraps creation
	 * and deletion in one try block must catch Exception.
	 */
	public void postDeleteRepositoryWorkspace(ParmsDeleteRepositoryWorkspace parms, IProgressMonitor monitor) throws Exception;
	public void postCancelDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * postCancelDeliver and postReRunDeliver take ParmsBlank, while postDeliver takes
	 * ParmsDeliver. postReRunDeliver and postDeliver both return DeliverResultDTO, so one result
	 * handler can serve either.
	 */
	public DeliverResultDTO postReRunDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public DeliverResultDTO postDeliver(ParmsDeliver parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Shares ParmsAssociateWI with postDissociateWI. Both declare plain Exception.
	 */
	public void postAssociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Declares only TeamRepositoryException, while its neighbours postDiscard, postAccept and
	 * postCheckin each declare plain Exception.
	 */
	public void postCompleteChangeSet(ParmsCompleteChangeSet parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	public void postDiscard(ParmsDiscard parmsDiscard, IProgressMonitor monitor) throws Exception;
	/**
	 * Returns WarningDTO, the same type postAcceptAll returns. postAcceptAll takes
	 * ParmsGetPendingChanges, the request type of getPendingChanges, instead of ParmsAccept.
	 */
	public WarningDTO postAccept(ParmsAccept parmsAccept, IProgressMonitor monitor) throws Exception;
	/**
	 * postCheckin takes ParmsCheckin, whereas postCheckinAll takes ParmsLoadz. ParmsLoadz is also
	 * the request type of postLoadz, postRegisterSandbox and getUnresolved.
	 */
	public void postCheckin(ParmsCheckin parmsCheckin, IProgressMonitor monitor) throws Exception;	
	/**
	 * postLock and postUnlock take the same ParmsLock type and declare the same single checked
	 * exception, so one request object fits both.
	 */
	public void postLock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postUnlock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	/**
	 * Declares four specific checked types and also Exception. Because Exception covers them all,
	 * a caller must handle Exception, and it may catch the specific types first to treat them
	 * separately. postShareLike declares the identical list and the same String array result.
	 */
	public String[] postShare(ParmsShare parms, IProgressMonitor monitor) throws ZComponentException, FileAgentRepositoryException, TeamRepositoryException, PDSManagerException, Exception;		
	/**
	 * Declares FileSystemException and Exception. As with postShare, Exception alone decides what
	 * a caller is forced to handle.
	 */
	public void postLogout(ParmsBlank parms, IProgressMonitor monitor) throws FileSystemException, Exception;	
	/**
	 * Returns a LoginResponseDTO and declares TeamRepositoryException together with Exception, so
	 * Exception governs the required handling.
	 */
	public LoginResponseDTO postLogin(ParmsLogin parms, IProgressMonitor monitor) throws TeamRepositoryException, Exception;
	public HistoryDTO getHistory(ParmsGetHistory parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	/**
	 * postResolveConflict declares plain Exception, while getConflicts below declares only
	 * TeamRepositoryException. A block that reads conflicts and then resolves them must catch
	 * Exception.
	 */
	public void postResolveConflict(ParmsResolveConflict parms, IProgressMonitor monitor) throws Exception;	
	public ConflictDTO[] getConflicts(ParmsGetConflicts parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public WorkspaceDetailsDTO[] getWorkspaceDetails(ParmsGetWorkspaceDetails parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * postUnload and postLoadz both declare plain Exception and return nothing, so any outcome
	 * beyond normal return reaches the caller only through an exception.
	 */
	public void postUnload(ParmsUnload parms, IProgressMonitor monitor) throws Exception;	
	public void postLoadz(ParmsLoadz parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Returns an array of MemberStatusDTO and declares plain Exception, unlike most of the read
	 * methods around it.
	 */
	public MemberStatusDTO[] getMemberStatus(ParmsGetMemberStatus parms, IProgressMonitor monitor) throws Exception;
	public NamedItemDTO[] getBaselines(ParmsGetBaselines parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public WorkitemDTO[] getWorkItems(ParmsWorkitem parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	/**
	 * Returns a single GetActiveChangesetsDTO rather than an array, unlike getPendingChanges,
	 * which returns ChangesetDTO elements.
	 */
	public GetActiveChangesetsDTO getActiveChangesets(ParmsGetActiveChangesets parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO[] getMatchingDSDefs(ParmsGetMatchingDSDefs parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsBlank and returns NamedItemDTO elements, the same element type used by
	 * getProjectAreas, getBaselines, getMatchingDSDefs, getComponents and the work-item lookups.
	 */
	public NamedItemDTO[] getListLangDefs(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public ChangesetDTO[] getPendingChanges(ParmsGetPendingChanges parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsGetRepositoryWorkspaces and returns GetUsersWorkspacesDTO elements, a different
	 * element type from the WorkspaceDetailsDTO arrays elsewhere.
	 */
	public GetUsersWorkspacesDTO[] getListUsersWorkspaces(ParmsGetRepositoryWorkspaces parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * ParmsGetBuildProperties is the request type of five methods: this one,
	 * postAbandonBuildRequest, postCancelBuildRequest, postDeleteBuildRequest and
	 * getBuildResultContributionLogs. All five declare only TeamRepositoryException.
	 */
	public BuildPropertiesDTO getBuildProperties(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public BuildResultDTO[] getBuildResults(ParmsGetBuildResults parms, IProgressMonitor monitor) throws TeamRepositoryException; 
	/**
	 * Returns nothing and declares TeamRepositoryException. It takes ParmsRequestBuild, which none
	 * of the other build methods share.
	 */
	public void postRequestBuild(ParmsRequestBuild parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	public BuildDefinitionDTO[] getBuildDefinitions(ParmsGetBuildDefinitions parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Declares plain Exception, like postChangeProperties, postRename and postMemberChanged around
	 * it.
	 */
	public void postUndo(ParmsUndo parms, IProgressMonitor monitor) throws Exception;
	public NamedItemDTO[] getComponents(ParmsGetComponents parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postChangeProperties(ParmsChangeProperties parms, IProgressMonitor monitor) throws Exception;
	/**
	 * getBuildableSubsets takes ParmsGetBuildableSubsets, while getAllBuildableSubsets takes
	 * ParmsBlank. Both return NamedItemDTO elements and declare plain Exception.
	 */
	public NamedItemDTO[] getBuildableSubsets(ParmsGetBuildableSubsets parms, IProgressMonitor monitor) throws Exception;
	public void postRename(ParmsRename parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Returns a single String, not an array, and declares only TeamRepositoryException.
	 */
	public String getFileExtension(ParmsGetFileExtension parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postMemberChanged(ParmsMemberChanged parms, IProgressMonitor monitor) throws Exception;	
	/**
	 * Declares TeamRepositoryException and Exception. Because Exception subsumes the other,
	 * callers must handle Exception.
	 */
	public void postRepairMetadata(ParmsRepairMetadata parms, IProgressMonitor monitor) throws TeamRepositoryException, Exception;	
	public WorkspaceDetailsDTO[] getLoadedConfigurations(ParmsGetLoadedConfigurations parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * getMatchingZFolders declares TeamRepositoryException, while getUnsharedMembers on the next
	 * line declares plain Exception, although both return String arrays.
	 */
	public String[] getMatchingZFolders(ParmsGetMatchingZFolders parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public String[] getUnsharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception;
	public String[] getZArtefacts(ParmsGetZArtefacts parms, IProgressMonitor monitor) throws IOException, FileSystemException, TeamRepositoryException;
	/**
	 * The only method returning a single WorkspaceDetailsDTO rather than an array.
	 */
	public WorkspaceDetailsDTO getCurrentStream(ParmsGetCurrentStream parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public String postCreateStream(ParmsCreateStream parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * ParmsCollaboration is the request type of five methods: this one, postSetDefaultStream,
	 * postAddComponent, postRemoveComponent and postSetComponentCurrentFlow. postSetCurrentStream
	 * alone declares plain Exception; the other four declare only TeamRepositoryException.
	 */
	public void postSetCurrentStream(ParmsCollaboration parms, IProgressMonitor monitor) throws Exception;
	public String getComponentIdChangesetDetails(ParmsChangesetDetails parmsChangesetDetails, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * The seven work-item lookups from here on all take ParmsBlank. getWorkItemDefaultType and
	 * getWorkItemDefaultSeverity return a single NamedItemDTO, while the other five return
	 * NamedItemDTO arrays.
	 */
	public NamedItemDTO[] getWorkItemTypes(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO getWorkItemDefaultType(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO[] getWorkItemSeverities(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO getWorkItemDefaultSeverity(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO[] getWorkItemCategories(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO[] getWorkItemFoundIn(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public NamedItemDTO[] getWorkItemPlannedFor(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsCreateWorkItem and returns a String. It declares only TeamRepositoryException.
	 */
	public String postCreateWorkItem(ParmsCreateWorkItem parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * postLoadzFromUUID, postLoadzFromChangeset and the two check-in-history variants each take
	 * their own request type. All of them declare plain Exception, like postLoadz.
	 */
	public void postLoadzFromUUID(ParmsLoadzUuid parms, IProgressMonitor monitor) throws Exception;
	public String postCreateComponent(ParmsCreateComponent parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsLoadz, the same type as postLoadz, so a request built for one can be passed to
	 * the other.
	 */
	public void postRegisterSandbox(ParmsLoadz parms, IProgressMonitor monitor) throws Exception;
	public void postAbandonBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postCancelBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postDeleteBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * The only method of the five sharing ParmsGetBuildProperties that returns data, an array of
	 * ContributionLogsDTO.
	 */
	public ContributionLogsDTO[] getBuildResultContributionLogs(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postLogLoad(ParmsLogLoad parms, IProgressMonitor monitor) throws Exception;
	public void postLoadzFromChangeset(ParmsLoadzFromChangeset parms, IProgressMonitor monitor) throws Exception;
	public void postDissociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Returns WorkitemDTO elements, the same element type as getWorkItems, but declares plain
	 * Exception instead of TeamRepositoryException.
	 */
	public WorkitemDTO[] getAllAssociatedWI(ParmsAllAssociatedWI parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Takes ParmsLoadz and returns UnresolvedDTO elements. It declares plain Exception.
	 */
	public UnresolvedDTO[] getUnresolved(ParmsLoadz parms, IProgressMonitor monitor) throws Exception;
	public void postCheckinAll(ParmsLoadz parms, IProgressMonitor monitor) throws Exception;
	public WarningDTO postAcceptAll(ParmsGetPendingChanges parms, IProgressMonitor monitor) throws Exception;
	/**
	 * getApplId, getScmWork, getEnvVariable and getSpecialCharacters return a String and declare
	 * no checked exception. Failures there can only be unchecked.
	 */
	public String getApplId(ParmsBlank parms, IProgressMonitor monitor);
	public String getScmWork(ParmsBlank parms, IProgressMonitor monitor);
	public String getEnvVariable(ParmsEnvVariable parms, IProgressMonitor monitor);
	/**
	 * Returns ChangesetHistoryDTO elements. The two methods that follow share
	 * ParmsLoadzFromCheckinHistory and declare plain Exception, while this read declares only
	 * TeamRepositoryException.
	 */
	public ChangesetHistoryDTO[] getChangeSetCheckinHistory(ParmsGetChangeSetCheckinHistory parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postLoadzFromCheckinHistorySandbox(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor) throws Exception;
	public void postLoadzFromCheckinHistory(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Takes ParmsChangeFlow and declares only TeamRepositoryException. getFlows below returns
	 * WorkspaceDetailsDTO elements.
	 */
	public void postChangeFlowTarget(ParmsChangeFlow parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public WorkspaceDetailsDTO[] getFlows(ParmsGetFlows parms, IProgressMonitor monitor) throws TeamRepositoryException;	
	/**
	 * getCollaborations, postAddCollaboration and postRemoveCollaboration all take
	 * ParmsEditRepositoryWorkspace and declare only TeamRepositoryException.
	 */
	public WorkspaceDetailsDTO[] getCollaborations(ParmsEditRepositoryWorkspace parmsRepositoryWorkspace, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postAddCollaboration(ParmsEditRepositoryWorkspace parmsRepositoryWorkspace, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postRemoveCollaboration(ParmsEditRepositoryWorkspace parmsRepositoryWorkspace, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postSetDefaultStream(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postAddComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postRemoveComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postSetComponentCurrentFlow(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsChangeChangeset and returns nothing.
	 */
	public void postChangeChangesetComment(ParmsChangeChangeset parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public String getSpecialCharacters(ParmsBlank parms, IProgressMonitor monitor);
	/**
	 * getComponentFlowTarget takes ParmsGetComponentScope and returns ComponentScopeDTO elements,
	 * while postSetComponentScope takes a separate ParmsSetComponentScope type.
	 */
	public ComponentScopeDTO[] getComponentFlowTarget(ParmsGetComponentScope parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public void postSetComponentScope(ParmsSetComponentScope parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Returns ComponentHistoryDTO elements and declares only TeamRepositoryException.
	 */
	public ComponentHistoryDTO[] getComponentHistory(ParmsGetComponentHistory parms, IProgressMonitor monitor) throws TeamRepositoryException;
	public String[] postShareLike(ParmsShareLike parms, IProgressMonitor monitor) throws ZComponentException, FileAgentRepositoryException, TeamRepositoryException, PDSManagerException, Exception;
	/**
	 * Shares ParmsGetUnsharedMembers with getUnsharedMembers. Both return String arrays and
	 * declare plain Exception.
	 */
	public String[] getSharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception;
	public NamedItemDTO[] getAllBuildableSubsets(ParmsBlank parms, IProgressMonitor monitor) throws Exception;
	/**
	 * ParmsBuildableSubset is the request type of six methods: this one, getSubsetDetail,
	 * getSubsetContent, postUpdateBuildableSubset, postDeleteBuildableSubset and
	 * getSubsetCriteria.
	 */
	public void postCreateBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception;
	/**
	 * ParmsCreateBuildableSubsetWorkItem is the request type of five methods: this one,
	 * getSubsetContentFromWorkItem, postAddSubsetContentFromWorkItem, postAddSubsetCriteria and
	 * postUpdateSubsetCriteria. All five declare plain Exception.
	 */
	public void postCreateBuildableSubsetFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception;
	/**
	 * Among the six methods taking ParmsBuildableSubset, the only one declaring just
	 * TeamRepositoryException rather than plain Exception.
	 */
	public SubsetDTO getSubsetDetail(ParmsBuildableSubset parms,IProgressMonitor monitor) throws TeamRepositoryException;
	public SubsetContentDTO[] getSubsetContent(ParmsBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	public void postUpdateBuildableSubset(ParmsBuildableSubset parms,IProgressMonitor monitor) throws Exception;	
	/**
	 * ParmsUpdateContentBuildableSubset serves postRemoveSubsetContent, postRemoveAllSubsetContent
	 * and postUpdateSubsetContent, whereas postAddSubsetContent takes
	 * ParmsAddContentBuildableSubset.
	 */
	public void postRemoveSubsetContent(ParmsUpdateContentBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	public void postAddSubsetContent(ParmsAddContentBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	public void postRemoveAllSubsetContent(ParmsUpdateContentBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	/**
	 * Shares ParmsGetZArtefacts and the same three checked exceptions with getZArtefacts, but
	 * returns SubsetContentDTO elements instead of Strings.
	 */
	public SubsetContentDTO[] getZArtefactsFromBuild(ParmsGetZArtefacts parms,IProgressMonitor monitor) throws IOException, FileSystemException, TeamRepositoryException;
	public void postDeleteBuildableSubset(ParmsBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	public SubsetContentDTO[] getSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms,IProgressMonitor monitor) throws Exception;
	public void postAddSubsetContentFromWorkItem(ParmsCreateBuildableSubsetWorkItem parms,IProgressMonitor monitor) throws Exception;
	public void postUpdateSubsetContent(ParmsUpdateContentBuildableSubset parms,IProgressMonitor monitor) throws Exception;
	/**
	 * Returns String elements and declares only TeamRepositoryException.
	 */
	public String[] getPropertiesVisibilities(ParmsGetPropertiesVisibilities parms, IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsBlank and returns UserDTO elements, the only method here with that element type.
	 */
	public UserDTO[] getUsersProjectArea(ParmsBlank parms,IProgressMonitor monitor) throws TeamRepositoryException;
	/**
	 * Takes ParmsOwnerBuildableSubset, which no other method shares, and declares plain Exception.
	 */
	public void postUpdateOwnerBuildableSubset(ParmsOwnerBuildableSubset parms, IProgressMonitor monitor) throws Exception;
	public SubsetCriteriaDTO[] getSubsetCriteria(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception;
	/**
	 * ParmsRemoveBuildableSubsetWorkitem serves both postRemoveSubsetCriteria and
	 * getSubsetPreview. Only the preview returns data, as SubsetContentDTO elements.
	 */
	public void postRemoveSubsetCriteria(ParmsRemoveBuildableSubsetWorkitem parms, IProgressMonitor monitor) throws Exception;
	public void postAddSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception;
	public SubsetContentDTO[] getSubsetPreview(ParmsRemoveBuildableSubsetWorkitem parms, IProgressMonitor monitor) throws Exception;
	public void postUpdateSubsetCriteria(ParmsCreateBuildableSubsetWorkItem parms, IProgressMonitor monitor) throws Exception;
	/**
	 * The only method declaring NotLoggedInException. It returns a String rather than a boolean,
	 * so callers must interpret the text themselves.
	 */
	String getIsJazzAdmin(ParmsBlank parmsBlank,IProgressMonitor monitor) throws NotLoggedInException;
	
	
	
	
}
