package com.ibm.teamz.daemon.client.internal;

import com.ibm.team.filesystem.client.internal.utils.FlowTableUtil;
import com.ibm.team.process.client.IClientProcess;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConnection;
import com.ibm.team.scm.client.IFlowNodeConnection;
import com.ibm.team.scm.client.IFlowNodeConnection.IComponentOp;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IScmService;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IContributorDeferringScope;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsChangeFlow;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCompleteChangeSet;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateComponent;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeleteRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEditRepositoryWorkspace;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetCurrentStream;
import com.ibm.teamz.daemon.client.internal.parms.ParmsUnload;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Each call resolves the session from the client key in its parms and works in that session's
 * logged-in repository. Parms are logged only at debug level.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	@Override
	public void postAddCollaboration(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		// The local workspace comes from wsUUID and the collaborator from flowTargetUUID; the
		// flow-table edit is applied to the local workspace's connection.
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor); 
		IWorkspaceConnection remote = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		FlowTableUtil.addCollaboration(local, remote, monitor);
	}

	@Override
	public void postRemoveCollaboration(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor); 
		IWorkspaceConnection remote = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		FlowTableUtil.removeCollaboration(local, remote, monitor);
	}

	@Override
	public WorkspaceDetailsDTO[] getCollaborations(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IFlowTable flowTable = local.getFlowTable();
		IWorkspaceHandle cFlow = Flow.getFlowTarget(repo, local);
		IWorkspaceHandle dFlow = Flow.getDefaultFlowTarget(repo, local);
		
		// Only accept sources are listed, not deliver targets.
		Iterator<IFlowEntry> i = flowTable.acceptSources().iterator();
		while (i.hasNext()) {
			IFlowEntry entry = i.next();
			IWorkspaceHandle flow = (IWorkspaceHandle)entry.getFlowNode();
			// Only the name, stream flag and item id are fetched, which are all the DTO reads.
			IWorkspace thisFlow = (IWorkspace)repo.itemManager().fetchPartialItem(
					flow, 0, Arrays.asList(new String[]{IWorkspace.NAME_PROPERTY,IWorkspace.STREAM_PROPERTY,IWorkspace.ITEM_ID_PROPERTY}), monitor);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisFlow.getItemId().getUuidValue());
			thisDTO.setName(thisFlow.getName());
			thisDTO.setStream(thisFlow.isStream());
			// Current and default are decided by comparing item ids with the flow targets resolved
			// above.
			thisDTO.setIsCurrent(thisFlow.sameItemId(cFlow));
			thisDTO.setIsDefault(thisFlow.sameItemId(dFlow));
			result.add(thisDTO);
		}
		return result.toArray(new WorkspaceDetailsDTO[result.size()]);
	}
	
	@Override
	public WorkspaceDetailsDTO[] getStreams(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<WorkspaceDetailsDTO> result = new ArrayList<WorkspaceDetailsDTO>();
		// "*" asks for every stream in the session's project area; a null list is treated as
		// empty.
		List<IWorkspace> streams = Flow.findStreams(repo, session.getProjectArea(), "*", monitor);
		int numStreams = (streams == null ? 0 : streams.size());
		
		for (int i=0; (i < numStreams); i++) {
			IWorkspace thisStream = streams.get(i);
			WorkspaceDetailsDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
			thisDTO.setItemId(thisStream.getItemId().getUuidValue());
			thisDTO.setName(thisStream.getName());
			thisDTO.setStream(true);
			result.add(thisDTO);
		}
		
		return result.toArray(new WorkspaceDetailsDTO[result.size()]);
	}

	@Override
	public WorkspaceDetailsDTO getCurrentStream(ParmsGetCurrentStream parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, wsConn, true);
		IWorkspaceConnection thisStream = getWorkspaceConnection(repo, flowTarget, monitor);
		WorkspaceDetailsDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
		result.setItemId(flowTarget.getItemId().getUuidValue());
		result.setName(thisStream.getName());
		// The DTO is always marked as a stream, whatever kind of item the flow target is.
		result.setStream(true);
		
		return result;
	}

	@Override
	public void postEditRepositoryWorkspace(ParmsEditRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection connection = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		IReadScope scope = null;
		// Visibility matches "private" and "public" exactly. Any other value, null included, makes
		// the logged-in contributor the owner with reading scoped to the session's project area.
		if ("private".equals(parms.visibility)) {
			scope = IReadScope.FACTORY.createPrivateScope();
			connection.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
		}
		else {
			if ("public".equals(parms.visibility)) {
				scope = IReadScope.FACTORY.createPublicScope();
				connection.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
			}
			else {
				IContributorDeferringScope cds = IReadScope.FACTORY.createContributorDeferringScope();
				cds.setScope(session.getProjectArea());
				connection.setOwnerAndVisibility(repo.loggedInContributor(), cds, null);
			}
		}
		
		// Name and description are set only after visibility has been changed.
		connection.setName(parms.name, monitor);
		connection.setDescription(parms.description, monitor);
	}
	
	@Override
	public String postCreateComponent(ParmsCreateComponent parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceManager wsMan = SCMPlatform.getWorkspaceManager(repo);
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
		IComponent component = wsMan.createComponent(parms.name, repo.loggedInContributor(), monitor);
		
		// add component to our workspace
		IFlowNodeConnection.IComponentAdditionOp componentOps = wsConn.componentOpFactory().addComponent(component, false);
		wsConn.applyComponentOperations(Collections.singletonList(componentOps), monitor);
		
		// add component to our flow target, if we have one
		IWorkspaceHandle streamHandle = Flow.getFlowTarget(repo, wsConn);
		if (streamHandle != null) {
			IWorkspaceConnection thisStream = getWorkspaceConnection(repo, streamHandle, monitor);
			thisStream.applyComponentOperations(Collections.singletonList(componentOps), monitor);
		}
		
		return component.getItemId().getUuidValue();
	}
	
	@Override
	public void postRemoveComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) 
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IComponentHandle componentHandle = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		// The component is removed only from the given workspace; no flow target is touched.
		wsConn.applyComponentOperations(Collections.singletonList(wsConn.componentOpFactory().removeComponent(componentHandle, false)), false, null);
	}

	@Override
	public void postAddComponent(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) 
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IComponentHandle componentHandle = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.compUUID), null);
		// This handle refers to the same workspace as wsConn, built from the same rwsUUID, for the
		// service call below.
		IWorkspaceHandle workspace = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.rwsUUID), null);
		IScmService scmService = (IScmService)((IClientLibraryContext)repo).getServiceInterface(IScmService.class);
		IBaselineHandle baseline = null;
		
		// With a baseline id, the component is seeded from that baseline's configuration.
		// Otherwise it is added as configured in the workspace's current flow target.
		if (parms.baselineUUID != null) {
			baseline = (IBaselineHandle)IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineUUID), null);
			IConnection seed = SCMPlatform.getWorkspaceManager(repo).getBaselineConnection(baseline, monitor);
			wsConn.applyComponentOperations(Collections.singletonList(wsConn.componentOpFactory().addComponent(componentHandle, seed, false)), false, null);
		}
		else {
			IWorkspaceHandle streamHandle = Flow.getFlowTarget(repo, wsConn);
			scmService.addComponentFromWorkspace(workspace, componentHandle, streamHandle, false, null, null, null);
		}
	}

	@Override
	public String postCreateRepositoryWorkspace(ParmsCreateRepositoryWorkspace parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection stream;
		
		if (parms.flowTargetUUID != null) {
			stream = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		}
		else {
			stream = null;
		}
		
		// Without a flow target the workspace is created with no stream (null).
		IWorkspaceConnection newWS = SCMPlatform.getWorkspaceManager(repo).createWorkspace(
				repo.loggedInContributor(), parms.name, parms.description, stream, null, monitor);
		IReadScope scope = null;
		if ("private".equals(parms.visibility)) {
			scope = IReadScope.FACTORY.createPrivateScope();
			newWS.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
		}
		else {
			if ("public".equals(parms.visibility)) {
				scope = IReadScope.FACTORY.createPublicScope();
				newWS.setOwnerAndVisibility(IScmService.NOOP_OWNER, scope, monitor);
			}
			else {
				IContributorDeferringScope cds = IReadScope.FACTORY.createContributorDeferringScope();
				cds.setScope(session.getProjectArea());
				newWS.setOwnerAndVisibility(repo.loggedInContributor(), cds, null);
			}
		}
		
		// add the components specified to this workspace...
		if (parms.flowTargetUUID != null) {
			IWorkspaceConnection streamConnection = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
			int numComponents = (parms.components == null ? 0 : parms.components.length);
			List<IComponentOp> addOps = new ArrayList<IComponentOp>();
			
			for (int i=0; (i < numComponents); i++) {
				addOps.add(newWS.componentOpFactory().addComponent(
						(IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.components[i]), null), streamConnection, false));
			}
			
			newWS.applyComponentOperations(addOps, monitor);
		}
		
		// The returned value is the new workspace's item id as a UUID string.
		return newWS.getResolvedWorkspace().getItemId().getUuidValue();
	}

	@Override
	public void postChangeFlowTarget(ParmsChangeFlow parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		// Edits go to a working copy of the flow table and take effect only when it is written
		// back at the end.
		IFlowTable flowTable = wsConn.getFlowTable().getWorkingCopy();
		
		// A null target clears both the current accept flow and the current deliver flow, leaving
		// the workspace with no current flow.
		if (parms.flowTargetUUID == null) {
			flowTable.unsetCurrentAcceptFlow();
			flowTable.unsetCurrentDeliverFlow();
		}
		else {
			IWorkspaceHandle target = (IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.flowTargetUUID), null);
			IFlowEntry acceptEntry = flowTable.getAcceptFlow(target);
			
			// With a component, the entries become current for that component only; without one,
			// for the whole workspace. A target with no accept or deliver entry is skipped rather
			// than treated as an error.
			if (parms.componentUUID != null) {
				IComponentHandle component = (IComponentHandle)IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.componentUUID), null);
				if (acceptEntry != null) flowTable.setCurrent(acceptEntry, component);
				IFlowEntry deliverEntry = flowTable.getDeliverFlow(target);
				if (deliverEntry != null) flowTable.setCurrent(deliverEntry, component);
			}
			else {
				if (acceptEntry != null) flowTable.setCurrent(acceptEntry);
				IFlowEntry deliverEntry = flowTable.getDeliverFlow(target);
				if (deliverEntry != null) flowTable.setCurrent(deliverEntry);
			}
		}
		
		wsConn.setFlowTable(flowTable, null);
	}

	@Override
	public String postCreateStream(ParmsCreateStream parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// Only the project area's name is fetched, enough to create the stream in it.
		IProjectArea ipa = (IProjectArea)repo.itemManager().fetchPartialItem(
				IProjectArea.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.projectAreaUUID), null), 1, Collections.singletonList("name"), monitor);
		// The new stream is created with an empty description.
		IWorkspaceConnection newStream = SCMPlatform.getWorkspaceManager(repo).createStream(ipa, parms.name, "", null);
		
		return newStream.getResolvedWorkspace().getItemId().getUuidValue();
	}

	@Override
	public void postDeleteRepositoryWorkspace(ParmsDeleteRepositoryWorkspace parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled())
			LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		// unload it first
		postUnload(new ParmsUnload(parms.passTicket, parms.clientKey, parms.rwsUUID, false), monitor);
		SCMPlatform.getWorkspaceManager(repo).deleteWorkspace(
				(IWorkspaceHandle)IWorkspace.ITEM_TYPE.createItemHandle(repo, UUID.valueOf(parms.rwsUUID), null), monitor);
	}

	@Override
	public void postCancelDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);
		
		ISPFSession session = getSession(parms.clientKey);
		// Clearing the stored report leaves postReRunDeliver nothing to re-run.
		session.setPendingDeliver(null);
	}
	
	@Override
	public void postCompleteChangeSet(ParmsCompleteChangeSet parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);
		
		// Ensure closed the changeset(s) passed to us
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);
		// A null changeset id array yields an empty list, which is still passed to ensureClosed.
		int numCS = (parms.changesetID == null ? 0 : parms.changesetID.length);
		List<IChangeSetHandle> csHandles = new ArrayList<IChangeSetHandle>(numCS);
		
		for (int i=0; (i < numCS); i++) {
			csHandles.add((IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		wsConn.ensureClosed(csHandles, monitor);
	}
	
	@Override
	public DeliverResultDTO postReRunDeliver(ParmsBlank parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) LOG.debug(parms);

		ISPFSession session = getSession(parms.clientKey);
		DeliverResultDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createDeliverResultDTO();
		IOperationReport oldReport = session.getPendingDeliver();
	
		// Check we have a deliver operation to re-run !
		if (oldReport != null) {
			session.setPendingDeliver(null);
			AdvisableOperation op = oldReport.getOperation();
			ITeamRepository repo = session.getLoggedInRepository();
			IProcessItemService service = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
			IClientProcess process = service.getClientProcess(op.getProcessArea(), monitor);
			
			try {
				process.reAdviseAndExecute(op, oldReport, monitor);
				
				result.setSuccess(true);
			}
			catch (TeamOperationCanceledException ex) {
				result.setSuccess(false);
				result.setMessage(ex.getMessage());
				IOperationReport newReport = ex.getReport();
				result.getReports().addAll(parseOperationReport(newReport));
				session.setPendingDeliver(newReport);
			}
		}
		
		// With no pending deliver, the result is returned without success, message or reports
		// being set.
		return result;
	}
	
}
