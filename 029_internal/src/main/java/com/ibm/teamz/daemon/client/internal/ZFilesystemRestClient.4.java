package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.filesystem.client.operations.IDiscardOperation;
import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.IReference;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.IParticipantReport;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.process.internal.common.advice.impl.ParticipantReportImpl;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.links.ChangeSetLinks;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;
import com.ibm.teamz.daemon.client.internal.handlers.ZDeliverDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZDiscardDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAllAssociatedWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAssociateWI;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDeliver;
import com.ibm.teamz.daemon.client.internal.parms.ParmsDiscard;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.AdvisorReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.DeliverResultDTO;
import com.ibm.teamz.daemon.common.model.workspace.UnresolvedDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkitemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Each public call first resolves the caller's session from the client key and works against that
 * session's logged-in repository.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient
{
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);
	
	@Override
	public DeliverResultDTO postDeliver(ParmsDeliver parms, IProgressMonitor monitor) throws TeamRepositoryException
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		// A null ID array is treated as an empty list of change sets. The same applies to
		// baselines below.
		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;
		List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>(numCS);
		for (int i = 0; i < numCS; i++)
		{
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		
		int numBL = parms.baselineID == null ? 0 : parms.baselineID.length;
		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>(numBL);
		for (int i = 0; i < numBL; i++)
		{
			baselines.add((IBaselineHandle) IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineID[i]), null));
		}
		
		IWorkspaceConnection sourceConn = getWorkspaceConnection(repo, parms.sourceWSUUID, monitor);
		
		IDeliverOperation deliverOperation = IOperationFactory.instance.getDeliverOperation(ZDeliverDilemmaHandler.getInstance());
		// The deliver operation is told not to build an update report. The result carries only
		// success, message and advisor reports.
		deliverOperation.setPopulateUpdateReport(false);
		// The target is the flow target of the source workspace's connection. The advisor report
		// is built against the source's resolved workspace.
		deliverOperation.deliver(sourceConn, SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(Flow.getFlowTarget(repo, sourceConn), monitor), 
				getReport(repo, sourceConn.getResolvedWorkspace(), monitor), baselines, changeSets, new ArrayList<>());
		
		DeliverResultDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createDeliverResultDTO();
		
		try
		{	
			runOp(deliverOperation, monitor);
			
			result.setSuccess(true);
			
		}
		catch (TeamOperationCanceledException ex)
		{
			result.setSuccess(false);
			result.setMessage(ex.getMessage());
			
			IOperationReport report = ex.getReport();
			
			result.getReports().addAll(parseOperationReport(report));
			
			// Only the canceled outcome stores a report on the session. A successful deliver
			// leaves the session's pending deliver unchanged.
			session.setPendingDeliver(report);
		}
		
		return result;
	}
	
	/**
	 * Turns one participant report into at most one advisor DTO, and only when its severity is
	 * ERROR.
	 */
	private static List<AdvisorReportDTO> parseParticipantReport(IParticipantReport report)
	{
		List<AdvisorReportDTO> result = new ArrayList<AdvisorReportDTO>();
		
		if (report.getSeverity() == IStatus.ERROR)
		{
			AdvisorReportDTO dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createAdvisorReportDTO();
			
			boolean overrulable = report.isOverrulable();
			dto.setIsOverrulable(overrulable);
			
			// Overrule is requested on this report object itself. postDeliver keeps the canceled
			// operation's report on the session, so the request stays attached to what is stored.
			if (overrulable && report instanceof ParticipantReportImpl)
			{
				((ParticipantReportImpl)report).setRequestOverrule(true);
			}
			
			String desc = "";
			IReportInfo[] infos = report.getInfos();
			if (infos != null)
			{
				// Stops at the first description that is not blank. If none qualifies, the message
				// stays the empty string.
				for (int i = 0; i < infos.length && desc.length() == 0; i++)
				{
					String thisDesc = infos[i].getDescription();
					if (thisDesc != null  &&  thisDesc.trim().length() > 0)
					{
						desc = thisDesc;
					}
				}
			}
			
			dto.setMessage(desc);
			
			result.add(dto);
		}
		
		return result;
	}
	
	/**
	 * Flattens an operation report tree into advisor DTOs, taking participants first and then
	 * nested operation reports, in array order.
	 */
	private static List<AdvisorReportDTO> parseOperationReport(IOperationReport report)
	{
		List<AdvisorReportDTO> result = new ArrayList<AdvisorReportDTO>();
		
		// Only ERROR-severity reports are walked. A nested report is recursed into only when its
		// parent is also ERROR, so errors under a non-error parent are never collected.
		if (report.getSeverity() == IStatus.ERROR)
		{
			IParticipantReport[] participantReports = report.getParticipantReports();
			if (participantReports != null)
			{
				for (IParticipantReport pRept : participantReports)
				{
					result.addAll(parseParticipantReport(pRept));
				}
			}
			
			IOperationReport[] opReports = report.getOperationReports();
			if (opReports != null)
			{
				for (IOperationReport opRept : opReports)
				{
					result.addAll(parseOperationReport(opRept));
				}
			}
		}
		
		return result;
	}
	
	@Override
	public void postAssociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();

		doWIAssociation(repo, parms.workItem, 
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 
				getWorkspaceConnection(repo, parms.wsUUID, monitor),
				monitor);
	}

	@Override
	public void postDissociateWI(ParmsAssociateWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ITeamRepository repo = getSession(parms.clientKey).getLoggedInRepository();

		IChangeSetHandle changeSetHandle =
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		
		IFileSystemWorkItemManager manager =
				(IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		
		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<ILink> links = ChangeSetLinks.findLinks(providerFactory, changeSetHandle, 
				new String[]{"com.ibm.team.filesystem.workitems.change_set"},
				monitor);
		
		ILink linkToRemove = null;

		// The work item ID must be a decimal integer string. Integer.parseInt throws
		// NumberFormatException otherwise.
		IWorkItemHandle workItemHandle = ((IWorkItemClient)repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE, monitor);
		
		// The lookup is done before any link is touched, so an unknown work item ID fails without
		// deleting anything.
		if (workItemHandle == null)
		{
			throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
		}
		
		// Every link is scanned without breaking. If several links point at the same work item,
		// the last one found is the one deleted.
		for (ILink link : links)
		{
			IReference targetRef = link.getTargetRef();
			if (targetRef.isItemReference())
			{
				IItemReference ref = (IItemReference) targetRef;

				IItemHandle refHandle = ref.getReferencedItem();

				if (refHandle instanceof IWorkItemHandle)
				{
					if (refHandle.sameItemId(workItemHandle))
					{
						linkToRemove = link;
					}
				}
			}
		}
		
		manager.deleteLinks(Collections.singletonList(linkToRemove), monitor);
	}

	@Override
	public WorkitemDTO[] getAllAssociatedWI(ParmsAllAssociatedWI parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		List<WorkitemDTO> result = new ArrayList<WorkitemDTO>();

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		
		IChangeSetHandle changeSetHandle =
				(IChangeSetHandle)IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);
		
		IProjectAreaHandle pa = session.getProjectArea();
		
		IWorkItemClient wiClient = (IWorkItemClient)repo.getClientLibrary(IWorkItemClient.class);
		
		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<ILink> links = ChangeSetLinks.findLinks(providerFactory, changeSetHandle, 
				new String[]{"com.ibm.team.filesystem.workitems.change_set"},
				monitor);
		
		for (ILink link : links)
		{
			IReference targetRef = link.getTargetRef();
			if (targetRef.isItemReference())
			{
				IItemReference ref = (IItemReference) targetRef;

				IItemHandle refHandle = ref.getReferencedItem();

				if (refHandle instanceof IWorkItemHandle)
				{
					// Only these four properties are fetched, and they are the only ones read
					// below.
					IWorkItem thisWI = 
							(IWorkItem) repo.itemManager().fetchPartialItem(refHandle, 1, Arrays.asList(
									IWorkItem.ID_PROPERTY,
									IWorkItem.SUMMARY_PROPERTY,
									IWorkItem.STATE_PROPERTY,
									IWorkItem.TYPE_PROPERTY
									), null);
					
					WorkitemDTO workitemDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkitemDTO();
					
					workitemDTO.setItemId(Integer.toString(thisWI.getId()));
					
					workitemDTO.setSummary(thisWI.getHTMLSummary().getPlainText());
					workitemDTO.setType(thisWI.getWorkItemType());
					
					// If the workflow or state lookup throws, the status is reported as the empty
					// string rather than failing the whole listing.
					String stateName = "";
					try
					{
						Identifier<IState> state = null;
						state = thisWI.getState2();
						IWorkflowInfo workflowInfo = wiClient.getWorkflow(thisWI.getWorkItemType(), pa, monitor);
						stateName = workflowInfo.getStateName(state);
					}
					catch(Exception e){}
					
					workitemDTO.setStatus(stateName);
					
					result.add(workitemDTO);
				}
			}
		}
		
		return result.toArray(new WorkitemDTO[result.size()]);
	}

	@Override
	public void postDiscard(ParmsDiscard parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		// A null ID array means no change sets are passed to the discard.
		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;
		List<IChangeSetHandle> changeSets = new ArrayList<IChangeSetHandle>(numCS);
		for (int i = 0; i < numCS; i++)
		{
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}
		
		ZDiscardDilemmaHandler handler = new ZDiscardDilemmaHandler();
		
		ISPFSession session = getSession(parms.clientKey);
		IDiscardOperation op = IOperationFactory.instance.getDiscardOperation(handler);

		op.discard(getWorkspaceConnection(session.getLoggedInRepository(), parms.wsUUID, monitor), changeSets);
		
		// need to switch user to make this happen
		switchAuth(session.getMVSID(), parms.passTicket);
		try
		{	
			runChangeChangesetHistoryOp(op, handler, monitor);
		}
		catch (Exception e)
		{
			// Switch back before rethrowing so a failed run does not leave the switched identity
			// in place.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}
	
	@Override
	public UnresolvedDTO[] getUnresolved(ParmsLoadz parms, IProgressMonitor monitor) throws Exception
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug(parms);
		}
		
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
	
		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.
				createItemHandle(UUID.valueOf(parms.workspaceUUID), null);
		
		List<UnresolvedDTO> result = new ArrayList<UnresolvedDTO>();
		
		int numSandbox = 0;
		// A null prefix or destination simply means that sandbox is left out. getSandbox may also
		// yield null.
		ISandbox mvsSandbox = parms.mvsPrefix == null ? null : getSandbox(parms.mvsPrefix);
		if (mvsSandbox != null)
		{
			numSandbox++;
		}
		ISandbox hfsSandbox = parms.hfsDestination == null ? null : getSandbox(parms.hfsDestination);
		if (hfsSandbox != null)
		{
			numSandbox++;
		}
		
		// The array is sized to the number of sandboxes actually found: 0, 1 or 2. The MVS sandbox
		// always comes first when both are present.
		ISandbox[] sandboxes = new ISandbox[numSandbox];
		
		numSandbox = 0;
		if (mvsSandbox != null)
		{
			sandboxes[numSandbox++] = mvsSandbox;
		}
		
		if (hfsSandbox != null)
		{
			sandboxes[numSandbox] = hfsSandbox;
		}
		
		// Everything that touches the sandboxes runs under the switched identity. Every exit
		// through the try must be paired with unSwitchAuth.
		switchAuth(session.getMVSID(), parms.passTicket);
		
		try
		{
			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);
			
			LocalChangeManager lcm = LocalChangeManager.getInstance();
			// Local changes are refreshed once for all sandboxes before any per-component sync
			// reads pending changes.
			lcm.refreshChanges(sandboxes, ILocalChangeManager.RefreshType.TRAVERSE_ALL_KNOWN, monitor);
			
			List<IComponent> components = repo.itemManager().fetchPartialItems(Flow.getIncludedComponents(repo, wsConn, monitor), 1, 
					Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			
			ILocalChange[] mvsChanges = null;
			ILocalChange[] hfsChanges = null;
			
			// Changes are collected per component. Each sandbox is synced for that component
			// before its pending changes are read.
			for (IComponent comp : components)
			{
				if (mvsSandbox != null)
				{
					lcm.syncPendingChanges(targetWSHandle, comp, mvsSandbox, monitor);
					mvsChanges = lcm.getPendingChanges(targetWSHandle, comp, mvsSandbox);
					
					// MVS paths are built as root, a dot, the first segment, then the second
					// segment in parentheses. For example, root "A.B" with segments "SRC" and
					// "MEM" gives "A.B.SRC(MEM)".
					String root = mvsSandbox.getRoot().toOSString() + '.';
					
					for (ILocalChange change : mvsChanges)
					{
						UnresolvedDTO unresolvedDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUnresolvedDTO();
						
						IRelativeLocation path = change.getPath();
						
						// data set name followed by the member in parentheses
						String sPath = root + path.segment(0) + '(' + path.segment(1) + ')';
						
						unresolvedDTO.setPath(sPath);
						unresolvedDTO.setType(change.getType());
						
						result.add(unresolvedDTO);
					}
				}
				
				if (hfsSandbox != null)
				{
					lcm.syncPendingChanges(targetWSHandle, comp, hfsSandbox, monitor);
					hfsChanges = lcm.getPendingChanges(targetWSHandle, comp, hfsSandbox);
					
					String root = hfsSandbox.getRoot().toOSString();
					
					for (ILocalChange change : hfsChanges)
					{
						UnresolvedDTO unresolvedDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createUnresolvedDTO();
						
						IRelativeLocation path = change.getPath();
						
						// No separator is inserted here, so the relative path's OS form is
						// appended directly to the root string.
						String sPath = root + path.toPath().toOSString();
						
						unresolvedDTO.setPath(sPath);
						unresolvedDTO.setType(change.getType());
						
						result.add(unresolvedDTO);
					}
				}
			}
		}
		catch (Exception e)
		{
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		
		return result.toArray(new UnresolvedDTO[result.size()]);
	}
	
}
