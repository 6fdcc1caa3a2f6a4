package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IApplyAcceptedOperation;
import com.ibm.team.filesystem.client.IMarkAsMergedOperation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.internal.era.DeliveryInfo;
import com.ibm.team.filesystem.client.internal.era.EraDescriptor;
import com.ibm.team.filesystem.client.internal.namespace.WorkspaceNamespace;
import com.ibm.team.filesystem.client.operations.IUnshareOperation;
import com.ibm.team.filesystem.client.operations.MarkAsMergedDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.ILogicalChange;
import com.ibm.team.filesystem.common.ILogicalConflictReport;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.RepoFetcher;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IAccessGroupScope;
import com.ibm.team.scm.common.dto.IContributorDeferringScope;
import com.ibm.team.scm.common.dto.IItemConflictReport;
import com.ibm.team.scm.common.dto.IPrivateScope;
import com.ibm.team.scm.common.dto.IProcessAreaScope;
import com.ibm.team.scm.common.dto.IPublicScope;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.team.scm.common.dto.ITeamAreaPrivateScope;
import com.ibm.team.scm.common.internal.util.ItemId;
import com.ibm.teamz.daemon.client.internal.handlers.ZUnshareDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponents;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetConflicts;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetWorkspaceDetails;
import com.ibm.teamz.daemon.client.internal.parms.ParmsResolveConflict;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUnload;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.client.internal.util.ZosScmUtils;
import com.ibm.teamz.daemon.common.model.workspace.ComponentHistoryDTO;
import com.ibm.teamz.daemon.common.model.workspace.ConflictDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZFilesystemRestClient implements IZFilesystemRestClient {

    private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

    public ComponentHistoryDTO[] getComponentHistory(ParmsGetComponentHistory parms, IProgressMonitor monitor) throws TeamRepositoryException {
        // The debug guard avoids building the parms text when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ISPFSession session = getSession(parms.clientKey);
        final ITeamRepository repo = session.getLoggedInRepository();
        List<ComponentHistoryDTO> result = new ArrayList<ComponentHistoryDTO>();
        
        /* Workspace item */
        IWorkspaceHandle wsHandle = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.wsUUID), null);
        // Only the name property is fetched, which is all that getWorkspaceConnection needs here.
        IWorkspace workspace =  (IWorkspace)repo.itemManager().fetchPartialItem(
            wsHandle,
            0,
            Collections.singletonList(IWorkspace.NAME_PROPERTY),
            monitor);
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspace, monitor);
        
        /* Component item */ 
        IComponentHandle comp = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.componentUUID), null);
        WorkspaceNamespace namespace = (WorkspaceNamespace) (Object) WorkspaceNamespace.getNamespace(wsConn, comp);
        
        /* Changesets from history */
        EraDescriptor changeSets = EraDescriptor.createLiveHistory(namespace, true, monitor);
        // historyDepth arrives as a string. A non-numeric value throws NumberFormatException
        // before any history is read.
        int historyDepth = Integer.parseInt(parms.historyDepth);
        List<DeliveryInfo> deliveries = changeSets.getLastDeliveries(historyDepth, monitor);
        
        /* Address each changeset */
        Map<ItemId<IChangeSet>, IChangeSet> fetchedChangeSets = RepoFetcher.fetchCurrents(repo, DeliveryInfo.getChangeSetList(deliveries), monitor);
        List<DeliveryInfo> orderedDeliveries = new ArrayList<DeliveryInfo>();
        orderedDeliveries.addAll(deliveries);
        // The deliveries are copied before reversing, so the list returned by getLastDeliveries is
        // left untouched and the DTOs come out in the opposite order to that list.
        Collections.reverse(orderedDeliveries);
        Map<UUID, Summary> summaries = getSummaries(repo, new ArrayList<IChangeSet>(fetchedChangeSets.values()), monitor);
        for (DeliveryInfo next : orderedDeliveries) {
            ComponentHistoryDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createComponentHistoryDTO();
            ItemId<IChangeSet> changeSetId = next.getChangeSet();
            IChangeSet thisCS = fetchedChangeSets.get(changeSetId);
            thisDTO.setItemId(thisCS.getItemId().getUuidValue());
            // The author is fetched with a separate partial-item request for each change set, so
            // the number of round trips grows with historyDepth.
            thisDTO.setAuthor(((IContributor) repo.itemManager().fetchPartialItem(thisCS.getAuthor(), 0,
                Collections.singletonList(IContributor.NAME_PROPERTY), monitor)).getName());
            // The change set's last change date is reported as the creation date. Both dates use
            // the session's date format, so they match the client's formatting.
            thisDTO.setCreationDate(session.getDateFormat().format(thisCS.getLastChangeDate()));
            thisDTO.setComment(thisCS.getComment());
            ZFilesystemRestClient.Summary s = summaries.get(thisCS.getItemId());
            thisDTO.setSummary(s.summary);
            IContributor contributor = (IContributor) RepoFetcher.fetchCurrent(repo, next.getDeliveredBy(), monitor);
            thisDTO.setAddedBy(contributor.getName());
            thisDTO.setAddedDate(session.getDateFormat().format(next.getDeliveryDate()));
            result.add(thisDTO);
        }

        return result.toArray(new ComponentHistoryDTO[result.size()]);
    }
    
    /**
     * This handler gives a fixed answer to every unmerged-changes prompt, so the mark-as-merged
     * run never waits for a decision.
     */
    private static class MyMarkAsMergedDilemmaHandler extends MarkAsMergedDilemmaHandler {

        @Override
        public int unmergedChanges(Collection<ILogicalChange> changes) {
            return 0; /* Use mine */
        }
    }

    public void postResolveConflict(ParmsResolveConflict parms, IProgressMonitor monitor) throws Exception {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ISPFSession session = getSession(parms.clientKey);
        ITeamRepository repo = session.getLoggedInRepository();
        
        /* Workspace connection */
        IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
        // The conflict report and the change lookup below run before switchAuth, under the
        // logged-in repository session. Only the resolve operation itself runs under the switched
        // identity.
        ILogicalConflictReport conflictReport = FileSystemCore.getFileSystemManager(repo).getFileSystemView(wsConn).conflictReport(monitor);
        
        /* Change item: one component/file */
        Collection<ILogicalChange> changes = conflictReport.getChange(
                (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null),
                (IVersionableHandle)IFileItem.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.versionableUUID), null));
        
        /* Actual function */
        switchAuth(session.getMVSID(), parms.passTicket);
        try {
            // When resolveWithMine is false, the same changes are resolved by applying the
            // accepted changes instead of marking them as merged.
            if (parms.resolveWithMine) {
                IMarkAsMergedOperation op = IOperationFactory.instance.getMarkAsMergedOperation(new MyMarkAsMergedDilemmaHandler());
                op.setContext(wsConn, conflictReport);
                op.addChangesToResolve(changes);
                op.run(monitor);
            }
            else {
                IApplyAcceptedOperation op = IOperationFactory.instance.getApplyAcceptedOperation(null);
                op.setContext(wsConn, conflictReport);
                op.addChangesToResolve(changes);
                op.run(monitor);
            }
        }
        catch (Exception e) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw e;
        }
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

    public ConflictDTO[] getConflicts(ParmsGetConflicts parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }

        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        
        IWorkspaceConnection wsConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
                (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null),
                monitor);
        List<ConflictDTO> result = new ArrayList<ConflictDTO>();
        Collection<IItemConflictReport> conflictReports = wsConn.conflictReport().conflicts();
        for(IItemConflictReport thisCR : conflictReports) {
            ConflictDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createConflictDTO();
            // The item ID and the file item ID are both taken from the common ancestor state, so
            // the two fields always carry the same UUID.
            thisDTO.setItemId(thisCR.getCommonAncestorState().getItemId().getUuidValue());
            thisDTO.setComponentID(thisCR.getComponent().getItemId().getUuidValue());
            // Paths are resolved against this workspace's configuration of the conflict's
            // component, so the same item can give different paths in another workspace.
            ZosScmPaths lrp = ZosScmUtils.getFullPaths(repo, thisCR.getCommonAncestorState(), wsConn.configuration(thisCR.getComponent()), monitor);
            thisDTO.setScmPath(lrp.getScmPath());
            thisDTO.setZosPath(lrp.getZosPath());
            thisDTO.setFileItemId(thisCR.getCommonAncestorState().getItemId().getUuidValue());
            result.add(thisDTO);
        }

        return result.toArray(new ConflictDTO[result.size()]);
    }
    
    @SuppressWarnings("unchecked")
    private String getWorkspaceIdFromBuild(ITeamRepository repo, String rwsUUID, IProgressMonitor monitor) throws TeamRepositoryException {
        final String PROPERTY_WORKSPACE_UUID = "team.enterprise.scm.workspaceUUID";
        String wsUUID;
        IBuildDefinition buildDefn = (IBuildDefinition) repo.itemManager().fetchPartialItem(
                IBuildDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(rwsUUID), null),
                0,
                Arrays.asList(
                        IBuildDefinition.PROPERTY_PROPERTIES,
                        IBuildDefinition.PROPERTY_CONFIGURATION_ELEMENTS,
                        IBuildDefinition.PROPERTY_PROCESS_AREA),
                monitor);
        
        /* Get mapping */
        if (buildDefn != null) {
            /* Check both teamz.* AND team.enterprise.* */
            IBuildProperty wsUUIDprop = buildDefn.getProperty("teamz.scm.workspaceUUID");
            // The teamz property wins when it is present and non-empty. A missing or empty value
            // falls back to the team.enterprise property. That fallback value is used as it is,
            // even if it is empty.
            if (wsUUIDprop == null || wsUUIDprop.getValue().length() <= 0) {
                wsUUIDprop = buildDefn.getProperty(PROPERTY_WORKSPACE_UUID);
            }
            if (wsUUIDprop != null) {
                wsUUID = wsUUIDprop.getValue();
                IWorkspaceConnection wsConn = getWorkspaceConnection(repo, wsUUID, monitor);
                IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, wsConn, true);
                // This returns the UUID of the workspace's flow target, not the UUID of the mapped
                // workspace itself.
                return flowTarget.getItemId().getUuidValue();
            }
        }
        // Null is returned when the build definition cannot be read or neither property is set.
        // Callers get no UUID in that case.
        return null;
    }
    
    @SuppressWarnings("unchecked")
    public NamedItemDTO[] getComponents(ParmsGetComponents parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if (LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        
        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        // A null fromBuild counts as false, so parms.rwsUUID is used directly unless fromBuild is
        // explicitly true.
        final String rwsUUID = (parms.fromBuild != null && parms.fromBuild == true) ? getWorkspaceIdFromBuild(repo, parms.rwsUUID, monitor) : parms.rwsUUID;
        IWorkspaceConnection wsConn = getWorkspaceConnection(repo, rwsUUID, monitor);
        List<IComponent> components = (List<IComponent>) repo.itemManager().fetchPartialItems(
                wsConn.getComponents(),
                1,
                Collections.singletonList(IComponent.NAME_PROPERTY),
                monitor);
        List<NamedItemDTO> result = new ArrayList<NamedItemDTO>(components.size());
        for (IComponent comp : components) {
            NamedItemDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
            dto.setItemId(comp.getItemId().getUuidValue());
            dto.setName(comp.getName());
            result.add(dto);
        }
        return result.toArray(new NamedItemDTO[result.size()]);    
    }
    
    
    @SuppressWarnings("unchecked")
    public WorkspaceDetailsDTO[] getWorkspaceDetails(ParmsGetWorkspaceDetails parms, IProgressMonitor monitor) throws TeamRepositoryException {
        if(LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
        List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
        // A null wsUUIDs array yields an empty result rather than an error.
        int numWorkspaces = parms.wsUUIDs == null? 0 : parms.wsUUIDs.length;
        
        UUID loggedInContributorID = repo.loggedInContributor().getItemId();
        
        for(int i=0;i<numWorkspaces;i++) {
            IWorkspaceConnection wsConn = null;
            // A workspace that cannot be opened is skipped quietly. So is one owned by anyone
            // other than the logged-in contributor. The result can therefore be shorter than
            // wsUUIDs and does not line up with it by index.
            try {
                 wsConn = getWorkspaceConnection(repo, parms.wsUUIDs[i], monitor);
            }
            catch(Exception ex) {
               //ignore exception - will handle this as wsConn == null. 
            }
            
            if(wsConn != null && wsConn.getOwner().getItemId().equals(loggedInContributorID)) {
                WorkspaceDetailsDTO wsDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
                wsDTO.setItemId(parms.wsUUIDs[i]);
                wsDTO.setName(wsConn.getName());
                wsDTO.setDescription(wsConn.getDescription());
                wsDTO.setVisibility(getReadScope(wsConn));
                List<IComponent> components = (List<IComponent>)repo.itemManager().fetchPartialItems(
                        wsConn.getComponents(),
                        0,
                        Collections.singletonList(IComponent.NAME_PROPERTY),
                        monitor);
                int numComponents = components == null? 0 : components.size();
                for(int j=0;j<numComponents;j++) {
                    IComponent thisComponent = components.get(j);
                    NamedItemDTO compDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
                    compDTO.setItemId(thisComponent.getItemId().getUuidValue());
                    compDTO.setName(thisComponent.getName()); 
                    wsDTO.getComponents().add(compDTO);
                }
                
                IWorkspaceHandle cFlow = Flow.getFlowTarget(repo, wsConn);
                IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo , wsConn);
                List<IFlowNodeHandle> flowsHandle = Flow.getFlowTargets(repo, wsConn);
                List<IWorkspace> flows = (List<IWorkspace>)repo.itemManager().fetchPartialItems(
                        flowsHandle,
                        0,
                        Collections.singletonList(IWorkspace.NAME_PROPERTY),
                        monitor);
                int numFlows = flows == null? 0 : flows.size();
                for(int k=0;k<numFlows;k++) {
                    IWorkspace thisStream = flows.get(k);
                    IWorkspaceConnection wsConnFlow = null;
                    boolean isStream = false; 
                    // If the flow target cannot be opened, it is still listed, but with isStream
                    // left false.
                    try {
                        wsConnFlow = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(thisStream, monitor);
                        isStream = wsConnFlow.isStream();
                    }
                    catch(Exception ex) {
                        //ignore exception - the flow target is then reported as not a stream
                    }
                    WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
                    thisDTO.setItemId(thisStream.getItemId().getUuidValue());
                    thisDTO.setName(thisStream.getName());
                    thisDTO.setStream(isStream); 
                    // isCurrent and isDefault are set independently, so a single flow target can
                    // be both current and default.
                    thisDTO.setIsCurrent(thisStream.sameItemId(cFlow));
                    thisDTO.setIsDefault(thisStream.sameItemId(dFlow));
                    wsDTO.getFlows().add(thisDTO);
                }
                result.add(wsDTO);
            }
        }
        return result.toArray(new WorkspaceDetailsDTO[result.size()]);
    }
    
    private String getReadScope(IWorkspaceConnection wsConn)    {
        // The checks run in a fixed order and the first matching interface wins. A scope
        // implementing more than one of these interfaces is reported by the earliest one.
        // Reordering the checks changes the returned string.
        IReadScope scope = wsConn.getReadScope();
        if(scope instanceof IContributorDeferringScope) {
            return "project";
        }
        
        if(scope instanceof IPrivateScope) {
            return "private";
        }
        
        if(scope instanceof IProcessAreaScope) {
            return "process_area_scope";
        }
        
        if(scope instanceof IPublicScope) {
            return "public";
        }
        
        if(scope instanceof ITeamAreaPrivateScope) {
            return "team_area_private_scope";
        }
        
        if(scope instanceof IAccessGroupScope) {
            return "access_group_scope";
        }
        
        // Any scope type not listed here, including null, is reported as "unknown_scope".
        return "unknown_scope";
    }

    public void postUnload(ParmsUnload parms, IProgressMonitor monitor) throws Exception {
        if(LOG.isDebugEnabled()) {
            LOG.debug(parms);
        }
        ISPFSession session = getSession(parms.clientKey);
        final ITeamRepository repo = session.getLoggedInRepository();
        // The switch covers creating the unshare operation, opening the workspace connection and
        // running the unshare. The catch undoes it and rethrows, and the normal path undoes it
        // after the try, so there is exactly one unSwitchAuth either way.
        switchAuth(session.getMVSID(), parms.passTicket);
        
        try {
            IUnshareOperation unshareOperation;
            unshareOperation = IOperationFactory.instance.getUnshareOperation(
                    new ZUnshareDilemmaHandler(session),
                    getRepositoryResolver(repo));
            IWorkspaceConnection wsConn = getWorkspaceConnection(session.getLoggedInRepository(),parms.workspaceUUID,monitor);
            // Every component of the workspace is requested for unshare, not a chosen subset.
            // parms.delete then decides whether the loaded content is removed as well.
            unshareOperation.requestUnshare(wsConn, wsConn.getComponents());
            unshareOperation.setDeleteContent(parms.delete);
            runOp(unshareOperation, monitor);
        }
        catch(Exception ex) {
            unSwitchAuth(session.getMVSID(), parms.passTicket);
            throw ex;
        }
        
        unSwitchAuth(session.getMVSID(), parms.passTicket);
    }

}
