package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.client.ITeamBuildRequestClient;
import com.ibm.team.build.common.model.BuildState;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.helper.PropertyHelper;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.utils.FlowTableUtil;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.ConnectionDescriptor;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.changenodes.ChangeSetStatesUtil;
import com.ibm.team.scm.common.changenodes.IChangeNode;
import com.ibm.team.scm.common.dto.IVersionableIdentifier;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBuildProperties;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetChangeSetCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromChangeset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzUuid;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLogLoad;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.ChangesetHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ContributionLogsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Each operation resolves the caller's session from clientKey and works in that session's
 * logged-in repository. Operations that touch the file system or write a flow table switch
 * identity first, and undo it on both the success and the failure path.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {
    private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

    @Override
    public void postSetCurrentStream(ParmsCollaboration parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
        // The default flow target is read before the table is edited, so the table written at the
        // end keeps the original default.
        IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo, local);
        // The switch comes after both connections and the default flow target have been resolved.
        // If anything before here throws, there is nothing to undo.
        switchAuth(session.getMVSID(), parms.passTicket);
        try{
            IFlowTable flowTable= local.getFlowTable().getWorkingCopy();
            boolean modified= false;
            if(!FlowTableUtil.hasCollaboration(local, collaboration)) {
                FlowTableUtil.addCollaboration(flowTable, local, collaboration);
                modified= true;
            }
            //	If actual current collaboration is different, set the current collaboration to the new collaboration and set current flows to flow target for each configuration
            ConnectionDescriptor currentCollaboration= FlowTableUtil.getCurrentCollaborationDescriptor(local);
            // currentCollaboration is null when the workspace has no current collaboration. The
            // ternary keeps the dereference off it, and sameItemId gets null instead.
            if(!collaboration.getContextHandle().sameItemId(currentCollaboration == null? null : currentCollaboration.connectionHandle)) {
                FlowTableUtil.setCurrentCollaboration(flowTable, collaboration.getResolvedWorkspace());

                // After the current collaboration changes, each component's own current flow is
                // cleared, so every component follows the new target.
                Iterator<IComponentHandle> i= local.getComponents().iterator();
                while(i.hasNext()) {
                    IComponentHandle component= i.next();
                    //	Reset the current flow of every component to the current flow target
                    FlowTableUtil.setCurrentCollaboration(flowTable, component, null);
                }
                modified= true;
            }
            // This first write happens only when the collaboration was added or the current one
            // changed.
            if(modified) {
                local.setFlowTable(flowTable, monitor);
            }
            // The same working copy is then set again and always written. It makes the
            // collaboration present and current, and keeps the default captured earlier.
            FlowTableUtil.addCollaboration(flowTable, local, collaboration);
            FlowTableUtil.setCurrentCollaboration(flowTable, (IWorkspaceHandle)collaboration.getContextHandle());
            FlowTableUtil.setDefaultCollaboration(flowTable, dFlow);
            local.setFlowTable(flowTable, null);
        } catch (Exception e) {
            // The identity switch is undone before rethrowing, so a failure never leaves the
            // switched identity in place.
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public void postSetDefaultStream(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
        // This writes the flow table without an identity switch, unlike the current-stream
        // operation.
        IFlowTable flowTable= local.getFlowTable().getWorkingCopy();
        FlowTableUtil.setDefaultCollaboration(flowTable, (IWorkspaceHandle)collaboration.getContextHandle());
        local.setFlowTable(flowTable, null);

    }

    @Override
    public void postLoadzFromUUID(ParmsLoadzUuid parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // Only the changes and component properties are fetched. Other properties of the
            // change set are not read here.
            IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 0, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);
            IFileItemHandle fileState = null;
            // The first change whose item id equals fileItemId and whose item is a file decides
            // the state to load. Later changes for the same item are ignored.
            for (Iterator iterator = cs.changes().iterator(); iterator.hasNext();) {
                IChange change = (IChange)iterator.next();
                String sUUID = change.item().getItemId().getUuidValue();
                if (sUUID.equals(parms.fileItemId)) {
                    if (change.item() instanceof IFileItemHandle) {
                        int kind = change.kind();
                        // When kind is 16 the before state is loaded. Any other kind loads the
                        // after state.
                        if (kind == 16) {
                            fileState = (IFileItemHandle)change.beforeState();
                            break;
                        } else {
                            fileState = (IFileItemHandle)change.afterState();
                            break;
                        }
                    }
                }
            }
            // If no change matched, fileState is still null when it reaches loadFile.
            IShareable shareable = findShareable(parms.destination, session);
            loadFile(repo, fileState, parms.destination, session, shareable);
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public void postRegisterSandbox(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // A null prefix or destination means that side has no sandbox to register.
            ISandbox mvsSandbox = parms.mvsPrefix == null?null:getSandbox(parms.mvsPrefix);
            ISandbox hfsSandbox = parms.hfsDestination == null?null:getSandbox(parms.hfsDestination);
            // A set, so if both resolve to equal sandboxes it is registered once. If both inputs
            // are null, an empty set is registered.
            Set<ISandbox> toRegister = new HashSet<ISandbox>();
            if (mvsSandbox != null) {
                toRegister.add(mvsSandbox);
            }
            if (hfsSandbox != null) {
                toRegister.add(hfsSandbox);
            }
            session.registerSandboxes(toRegister, monitor);
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    /* BUILD ENABLEMENTS
     *
     * From here onwards go several methods to deal with build enablements. They follow the same pattern: initialization needed
     * to work, then call their specific method.
     */

    /**
     * Send a cancelPendingRequest() to each build request of the given build result whose action is a build request.
     * @param parms
     * @param monitor
     * @throws TeamRepositoryException
     */
    @Override
    public void postCancelBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // Only the build requests and the personal-build flag are fetched.
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), 0, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_PERSONAL_BUILD}), monitor);
        List<IBuildRequest> buildRequests = repo.itemManager().fetchPartialItems(buildResult.getBuildRequests(), 0, Arrays.asList(new String[]{IBuildRequest.PROPERTY_BUILD_ACTION, IBuildRequest.PROPERTY_BUILD_DEFINITION_INSTANCE, IBuildRequest.PROPERTY_INITIATING_CONTRIBUTOR}), monitor);
        for (IBuildRequest request : buildRequests) {
            // Entries in the fetched list may be null and are skipped.
            if (request != null) {
                // Only requests whose action is the build-request action are cancelled. Other
                // requests on the result are left as they are.
                if (request.getBuildAction().getAction().equals("com.ibm.team.build.action.requestBuild")) {
                    ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
                    // The build result property is asked for along with the required request
                    // properties.
                    String[] properties = PropertyHelper.union(IBuildRequest.PROPERTIES_REQUIRED, new String[]{IBuildRequest.PROPERTY_BUILD_RESULT});
                    client.cancelPendingRequest(request, properties, null);
                }
            }
        }
    }

    @Override
    public void postAbandonBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // No fetch happens here. A handle is built straight from the UUID, so an unknown id
        // surfaces only from makeBuildIncomplete.
        IBuildResultHandle buildResult = (IBuildResultHandle)IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null);
        ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
        client.makeBuildIncomplete(buildResult, IBuildResult.PROPERTIES_REQUIRED, null);
    }

    @Override
    public void postDeleteBuildRequest(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), 0, Arrays.asList(new String[]{IBuildResult.PROPERTY_DELETE_ALLOWED, IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        // An in-progress result is left untouched and the call returns without an error. Deletion
        // is tried only once the build is no longer in progress.
        if (buildResult.getState() == BuildState.IN_PROGRESS) {
            return;
        }
        // A finished result that does not allow deletion is reported as an error, not skipped.
        if (buildResult.isDeleteAllowed()) {
            ITeamBuildRequestClient client = com.ibm.team.build.client.ClientFactory.getTeamBuildRequestClient(repo);
            client.delete(buildResult, monitor);
        } else {
            throw new TeamRepositoryException(Messages.ZFilesystemRestClient_DELETION_NOT_ALLOWED);
        }
    }

    @Override
    public ContributionLogsDTO[] getBuildResultContributionLogs(ParmsGetBuildProperties parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), 0, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        ITeamBuildClient client= com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBuildResultContribution[] fetchedContributions = client.getBuildResultContributions(buildResult, IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID, null);

        List<ContributionLogsDTO> result = new ArrayList<ContributionLogsDTO>();

        // One DTO per log contribution, in the order the build client returns them. A result with
        // no logs gives an empty array.
        for (IBuildResultContribution contribution: fetchedContributions) {
            ContributionLogsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createContributionLogsDTO();
            String fileItem  = contribution.getExtendedContributionData().getContentId().getUuidValue();
            thisDTO.setFileItemId(fileItem);
            thisDTO.setFilename(contribution.getExtendedContributionProperty(IBuildResultContribution.PROPERTY_NAME_FILE_NAME));
            thisDTO.setDescription(contribution.getLabel());
            // Size is the estimated converted length written as a decimal string, e.g. 2048
            // becomes "2048".
            thisDTO.setSize(Long.toString(contribution.getExtendedContributionData().getEstimatedConvertedLength()));

            result.add(thisDTO);
        }
        return result.toArray(new ContributionLogsDTO[result.size()]);
    }

    @Override
    public void postLogLoad(ParmsLogLoad parms, IProgressMonitor monitor) throws Exception {

        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        IBuildResult buildResult = (IBuildResult)repo.itemManager().fetchPartialItem(IBuildResult.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.buildResultUUID), null), 0, Arrays.asList(new String[]{IBuildResult.PROPERTY_BUILD_REQUESTS, IBuildResult.PROPERTY_BUILD_STATE}), monitor);
        ITeamBuildClient client= com.ibm.team.build.client.ClientFactory.getTeamBuildClient(repo);
        IBuildResultContribution[] fetchedContributions = client.getBuildResultContributions(buildResult, IBuildResultContribution.LOG_EXTENDED_CONTRIBUTION_ID, null);
        // The log is looked up by content id, and fileItemId is matched against it.
        IBuildResultContribution log = null;
        for (IBuildResultContribution contribution: fetchedContributions) {
            String currentId = contribution.getExtendedContributionData().getContentId().getUuidValue();
            if (currentId.equals(parms.fileItemId)) {
                log = contribution;
                break;
            }
        }

        // The lookup happens before the identity switch, so a missing log throws with nothing to
        // undo.
        if (log == null) {
            throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_LOGFILE_NOTFOUND, parms.fileItemId));
        }

        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            IContent content = log.getExtendedContributionData();
            long sizeMax = content.getEstimatedConvertedLength();
            InputStream inputStream = repo.contentManager().retrieveContentStream(content, monitor);
            String serverEncoding = content.getCharacterEncoding();
            // A content with no recorded encoding is read as UTF-8.
            if (serverEncoding == null) {
                serverEncoding = "UTF-8";
            }
            // ZLANG, when set, gives the target code page. The log line below records the raw
            // value, which may be null.
            String codepage = System.getenv("ZLANG");
            if (LOG.isInfoEnabled()) { LOG.info(new StringBuilder("Loading ").append(parms.destination).append(" with serverEncoding=").append(serverEncoding).append(" codepage=").append(codepage).toString()); }
            // With ZLANG unset the target equals the source encoding, e.g. "UTF-8" to "UTF-8".
            if (codepage == null) {
                codepage = serverEncoding;
            }
            TextFileLoader fileLoader = new TextFileLoader(parms.destination);
            // The estimated length is passed along as the expected size of the stream.
            fileLoader.updateContents(inputStream, codepage, serverEncoding, parms.direction, parms.percent, sizeMax);

        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    /**
     * Loads the state of the given member recorded in the given changeset onto the given destination.
     * @param parms
     * @param monitor
     * @throws Exception
     */
    @Override
    public void postLoadzFromChangeset(ParmsLoadzFromChangeset parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        // First, obtain the changeset
        IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 0, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);
        // The workspace is refreshed before the member is resolved, so findShareable and
        // getVersionable see its current contents.
        IWorkspaceConnection conn = getWorkspaceConnection(repo, parms.workspaceID, monitor);
        //Be sure the workspace has an up to date idea of what it has inside.
        conn.refresh(monitor);

        IShareable shareable = findShareable(parms.fullMemberName, session);
        // The member's versionable id is what selects the matching change in the change set.
        String sUUIDshareableItemId = shareable.getVersionable(monitor).getItemId().getUuidValue();
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // Only the first change for the member is loaded. If none matches, nothing is loaded
            // and no error is raised.
            for (Iterator<IChange> iterator1 = cs.changes().iterator(); iterator1.hasNext();) {
                IChange thisChange = iterator1.next();
                int kind = thisChange.kind();
                String sfileItemId = thisChange.item().getItemId().getUuidValue();
                // Do we need to handle this?
                if (sUUIDshareableItemId.equals(sfileItemId)) {
                    IFileItemHandle fileState;
                    // Same rule as the load by UUID: kind 16 loads the before state, any other
                    // kind the after state.
                    if (kind == 16) {
                        fileState = (IFileItemHandle)thisChange.beforeState();
                    } else {
                        fileState = (IFileItemHandle)thisChange.afterState();
                    }
                    loadFile(repo, fileState, parms.destination, session, shareable);
                    break;
                }
            }// For each change in the changeset
        } catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    @Override
    public ChangesetHistoryDTO[] getChangeSetCheckinHistory(ParmsGetChangeSetCheckinHistory parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {LOG.debug(parms);}
        List<ChangesetHistoryDTO> result = new ArrayList<ChangesetHistoryDTO>();
        ISPFSession session = getSession(parms.clientKey);

        ITeamRepository repo = session.getLoggedInRepository();
        // First, obtain the changeset
        IChangeSet cs = (IChangeSet)repo.itemManager().fetchPartialItem(IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 0, Arrays.asList(new String[]{IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY}), monitor);

        IShareable shareable = findShareable(parms.fullMemberName, session);
        IVersionableHandle ivh = shareable.getVersionable(monitor);
        ProviderFactory providerFactory  = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
        // Change nodes are computed for this member's versionable within the fetched change set
        // only.
        List<IChangeNode>changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(), monitor);
        IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(repo);
        for (IChangeNode node: changeNodes) {
            ChangesetHistoryDTO chd = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createChangesetHistoryDTO();
            chd.setItemId(node.getState().getStateId().getUuidValue());
            chd.setDate(node.getDate().toString());
            chd.setType(node.getType().toString());
            // Identifiers are looked up one node at a time. A null identifier leaves the version
            // id unset on that entry.
            IVersionableIdentifier versionableIdentifier = wm.getVersionableIdentifiers(new IVersionableHandle[]{node.getState()}, null)[0];
            if (versionableIdentifier != null) {
                chd.setVersionId(versionableIdentifier.getShortVersionId());

            }

            // Each entry is put at the front, so the array comes back in the reverse of the order
            // getChangeNodes returned.
            result.add(0, chd);
        }
        return result.toArray(new ChangesetHistoryDTO[result.size()]);
    }




}
