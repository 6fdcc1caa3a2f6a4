package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.localchanges.LocalChangeManager;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.client.operations.ICheckinOperation;
import com.ibm.team.filesystem.client.operations.IEncodingUploadFailure;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;
import com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation;
import com.ibm.team.filesystem.client.workitems.IFileSystemWorkItemManager;
import com.ibm.team.repository.client.ITeamRepository;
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
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.daemon.client.internal.handlers.ZCommitDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZWorkspaceUpdateDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsAccept;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCheckin;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadz;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLock;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient {

	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	/**
	 * Check in all pending MVS and HFS changes of the workspace's included components. The changes are checked into the changesetID if supplied. If both a
	 * changesetID and a workItem are supplied, that changeset is associated with the workItem.
	 */
	@Override
	public void postCheckinAll(ParmsLoadz parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.workspaceUUID), null);

		// Count the sandboxes that are actually in use
		int numSandbox = 0;
		ISandbox mvsSandbox = parms.mvsPrefix == null ? null : getSandbox(parms.mvsPrefix);
		if (mvsSandbox != null) {
			numSandbox++;
		}
		ISandbox hfsSandbox = parms.hfsDestination == null ? null : getSandbox(parms.hfsDestination);
		if (hfsSandbox != null) {
			numSandbox++;
		}

		// The sandboxes are counted first so the array has no null slots. The MVS sandbox, when
		// present, always takes index 0.
		ISandbox[] sandboxes = new ISandbox[numSandbox];

		numSandbox = 0;
		if (mvsSandbox != null) {
			sandboxes[numSandbox++] = mvsSandbox;
		}
		if (hfsSandbox != null) {
			sandboxes[numSandbox] = hfsSandbox;
		}

		// Every path out of the try block calls unSwitchAuth exactly once: the catch does it
		// before rethrowing, and the success path does it at the end.
		switchAuth(session.getMVSID(), parms.passTicket);

		try {

			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

			LocalChangeManager lcm = LocalChangeManager.getInstance();

			// Local changes are refreshed before each component's pending changes are synced and
			// read.
			lcm.refreshChanges(sandboxes, ILocalChangeManager.RefreshType.TRAVERSE_ALL_KNOWN, monitor);

			// Only the component names are fetched.
			List<IComponent> components = repo.itemManager().fetchPartialItems(Flow.getIncludedComponents(repo, wsConn, monitor),
				1, Collections.singletonList(IComponent.NAME_PROPERTY), monitor);
			ILocalChange[] mvsChanges = null;
			ILocalChange[] hfsChanges = null;

			List<ILocalChange> allChanges = new ArrayList<>();

			for (IComponent comp : components) {
				// Gather for checkin all MVS file changes

				if (mvsSandbox != null) {
					lcm.syncPendingChanges(targetWSHandle, comp, mvsSandbox, monitor);
					mvsChanges = lcm.getPendingChanges(targetWSHandle, comp, mvsSandbox);
					for (ILocalChange change : mvsChanges) {
						allChanges.add(change);
					}
				}

				// Gather for checkin all HFS file changes

				if (hfsSandbox != null) {
					lcm.syncPendingChanges(targetWSHandle, comp, hfsSandbox, monitor);
					hfsChanges = lcm.getPendingChanges(targetWSHandle, comp, hfsSandbox);
					for (ILocalChange change : hfsChanges) {
						allChanges.add(change);
					}
				}
			}

			// With no pending changes, nothing is checked in and the work item is never looked up
			// or validated.
			if (allChanges.size() > 0) {

				ICheckinOperation checkinOperation = IOperationFactory.instance.getCheckinOperation(ZCommitDilemmaHandler.getDefault(),
					getRepositoryResolver(repo));

				ILocalChange[] changes = allChanges.toArray(new ILocalChange[allChanges.size()]);

				IChangeSetHandle csHandle = parms.changesetID == null ? null
						: (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);

				IWorkItem workItem = null;
				
				// Associate with work item.
				if (parms.workItem != null && csHandle != null) {
					workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE,
						monitor);
					if (workItem == null) {
						throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
					}
					doWIAssociation(repo, workItem, csHandle, wsConn, monitor);
				}
				
				// A null comment is sent as an empty string.
				checkinOperation.requestCheckin(changes, csHandle, parms.comment == null ? "" : parms.comment, monitor); //$NON-NLS-1$
				runCheckinOp(checkinOperation, ZCommitDilemmaHandler.getDefault(), monitor);
			}

		} catch (Exception e) {

			unSwitchAuth(session.getMVSID(), parms.passTicket);

			// If there is encoded failures from an upload display all their messages as one

			if (ZCommitDilemmaHandler.getDefault().getFailedEncoded().size() > 0) {

				StringBuilder error = new StringBuilder();
				Iterator<IEncodingUploadFailure> iterator = ZCommitDilemmaHandler.getDefault().getFailedEncoded().iterator();
				while (iterator.hasNext()) {
					IEncodingUploadFailure failure = iterator.next();

					error.append(failure.getStatus().getMessage());
					error.append("\n"); //$NON-NLS-1$

				}

				throw new Exception(error.toString());

			} else {
				throw e;
			}
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);

	}

	/**
	 * Accepts the given change sets and baselines into the destination workspace.
	 */
	@Override
	public WarningDTO postAccept(ParmsAccept parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceUpdateOperation op = IOperationFactory.instance.getWorkspaceUpdateOperation(ZWorkspaceUpdateDilemmaHandler.getDefault());

		// The setting is stored on the shared default handler, so it applies to the run below.
		ZWorkspaceUpdateDilemmaHandler.getDefault().setPermitsUncheckedIn(parms.getPermitsUnchecked());

		// Get the destination workspace connection

		IWorkspaceHandle targetWSHandle = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.wsUUID), null);

		IWorkspaceConnection targetWSConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(targetWSHandle, monitor);

		WarningDTO warning = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWarningDTO();

		// Gather all change sets specified

		int numCS = parms.changesetID == null ? 0 : parms.changesetID.length;

		List<IChangeSetHandle> changeSets = new ArrayList<>(numCS);

		for (int i = 0; i < numCS; i++) {
			changeSets.add((IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID[i]), null));
		}

		// Add change sets to operation

		op.acceptChangeSets(targetWSConn, repo, changeSets);

		// Gather baselines

		int numBL = parms.baselineID == null ? 0 : parms.baselineID.length;

		if (numBL > 0) {

			List<IBaselineHandle> baselines = new ArrayList<>(numBL);

			for (int i = 0; i < numBL; i++) {
				baselines.add((IBaselineHandle) IBaseline.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.baselineID[i]), null));
			}

			// Add baselines to operation

			op.accept(targetWSConn, SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(Flow.getFlowTarget(repo, targetWSConn), monitor), getReport(repo,
				targetWSHandle, monitor), baselines, new ArrayList<>(), new ArrayList<>());
		}

		// Only running the operation uses the switched credentials. Building it above uses the
		// session's own login.
		switchAuth(session.getMVSID(), parms.passTicket);

		try {
			runChangeChangesetHistoryOp(op, ZWorkspaceUpdateDilemmaHandler.getDefault(), monitor);
		} catch (AcceptException e) {
			// A failed accept is reported as a warning rather than an error
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			// A failed accept is returned with status -1 and the exception message instead of
			// being thrown.
			warning.setStatus(-1);
			warning.setMessage(e.getMessage());
			return warning;
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
		// On success the status is the number of conflicts in the target workspace's report, so 0
		// means no conflicts.
		warning.setStatus(targetWSConn.conflictReport().conflicts().size());
		return warning;
	}

	private static void doWIAssociation(ITeamRepository repo, IWorkItem workItem, IChangeSetHandle csHandle, IWorkspaceConnection wsConn, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IFileSystemWorkItemManager wiManager = (IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		wiManager.createLink(wsConn.getResolvedWorkspace(), csHandle, new IWorkItemHandle[] { workItem }, monitor);
	}

	/**
	 * Looks the work item up by its number and then links it. Throws ItemNotFoundException when no
	 * work item has that id.
	 */
	private static void doWIAssociation(ITeamRepository repo, String wiNumber, IChangeSetHandle csHandle, IWorkspaceConnection wsConn, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IWorkItem workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(wiNumber), IWorkItem.SMALL_PROFILE,
			monitor);
		if (workItem == null) {
			throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, wiNumber));
		}

		IFileSystemWorkItemManager wiManager = (IFileSystemWorkItemManager) repo.getClientLibrary(IFileSystemWorkItemManager.class);
		wiManager.createLink(wsConn.getResolvedWorkspace(), csHandle, new IWorkItemHandle[] { workItem }, monitor);
	}

	/**
	 * Returns the pending local changes of the sandbox's loaded configurations that are deletions.
	 */
	private List<ILocalChange> getAllLocalDeletions(ISandbox sandbox, IProgressMonitor monitor) throws FileSystemException {

		List<ILocalChange> allLocalDeletions = new ArrayList<>();

		ILocalChangeManager lcm = FileSystemCore.getSharingManager().getLocalChangeManager();

		// Known changes are recomputed before each loaded configuration's pending changes are
		// synced and read.
		lcm.refreshChanges(new ISandbox[] { sandbox }, ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN, monitor);

		Collection<LoadedConfigurationDescriptor> configDescriptors = sandbox.allLoadedConfigurations(monitor);

		for (LoadedConfigurationDescriptor descriptor : configDescriptors) {
			lcm.syncPendingChanges(descriptor.connectionHandle, descriptor.componentHandle, sandbox, monitor);

			ILocalChange[] changes = lcm.getPendingChanges(descriptor.connectionHandle, descriptor.componentHandle, sandbox);
			for (ILocalChange thisChange : changes) {
				// change type 4: deletion
				if (thisChange.isType(4)) {
					allLocalDeletions.add(thisChange);
				}
			}
		}

		// The list is never null. It is empty when no deletions are pending.
		return allLocalDeletions;
	}

	/*
	 * Check in all passed in members. If newCS is set a new changeset is created, linked to the work item if one is supplied; otherwise the supplied changeset
	 * is used. Members that no longer exist are checked in as deletions where a matching local deletion is found.
	 */
	@Override
	public void postCheckin(ParmsCheckin parms, IProgressMonitor monitor) throws Exception {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		int numMembers = parms.members == null ? 0 : parms.members.length;

		// An empty or absent member list returns before the session is looked up or the
		// credentials are switched.
		if (numMembers == 0) {
			return;
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		if (parms.newCS) {
			IWorkItem workItem = null;
			
			// The work item is resolved before the change set is created. An unknown or
			// non-numeric number therefore fails before anything is created.
			if (parms.workItem != null) {
				workItem = ((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class)).findWorkItemById(Integer.parseInt(parms.workItem), IWorkItem.SMALL_PROFILE,
					monitor);
				if (workItem == null) {
					throw new ItemNotFoundException(NLS.bind(Messages.ZFilesystemRestClient_WORK_ITEM_NOT_FOUND, parms.workItem));
				}
			}
			
			// The new change set is created in the component and workspace of the first member's
			// share. The other members are expected to belong to the same share.
			ISharingDescriptor descriptor = findShareable(parms.members[0], session).getShare(monitor).getSharingDescriptor();

			IWorkspaceConnection wsConn = getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor);

			IChangeSetHandle csHandle = wsConn.createChangeSet(descriptor.getComponent(), parms.comment == null ? "" : parms.comment, true, monitor); //$NON-NLS-1$

			if (parms.workItem != null) {
				doWIAssociation(repo, workItem, csHandle, wsConn, monitor);
			}
			
			// Overwriting changesetID makes the new change set the target of every request below.
			parms.changesetID = csHandle.getItemId().getUuidValue();
		}

		IChangeSetHandle csHandle = parms.changesetID == null ? null
				: (IChangeSetHandle) IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null);

		ICheckinOperation checkinOperation = IOperationFactory.instance.getCheckinOperation(ZCommitDilemmaHandler.getDefault(), getRepositoryResolver(repo));

		switchAuth(session.getMVSID(), parms.passTicket);

		try {
			List<IShareable> shareables = new ArrayList<>();
			List<String> possibleDeletions = new ArrayList<>();
			List<ILocalChange> deletions = new ArrayList<>();

			for (int i = 0; i < numMembers; i++) {
				// Members that findShareable cannot resolve are skipped without notice. Existing
				// ones are checked in directly. Missing ones are kept for deletion matching.
				IShareable thisShareable = findShareable(parms.members[i], session);
				if (thisShareable != null) {
					if (thisShareable.exists(monitor)) {
						shareables.add(thisShareable);
					} else {
						possibleDeletions.add(parms.members[i]);
					}
				}
			}

			checkinOperation.requestCheckin(shareables.toArray(new IShareable[shareables.size()]), csHandle, parms.comment, monitor);

			//If we have some deletions to commit then gather them and add them to the same checkin operation

			if (possibleDeletions.size() > 0) {
				// The sandbox comes only from the first missing member's share root. Missing
				// members under another sandbox find no match and are left out of the checkin
				// without an error.
				ISandbox sandbox = getSandbox(findShareRoot(possibleDeletions.get(0), session));
				ILocation root = sandbox.getRoot();

				List<ILocalChange> allLocalDeletions = getAllLocalDeletions(sandbox, monitor);

				for (String possibleDeletion : possibleDeletions) {
					ILocalChange matchingDel = null;
					int numLocalDels = allLocalDeletions == null ? 0 : allLocalDeletions.size();
					// The bound is re-read for each member because a matched entry is removed from
					// the list. Removing at i is safe because the loop ends as soon as matchingDel
					// is set. Each local deletion can match at most one member.
					for (int i = 0; i < numLocalDels && matchingDel == null; i++) {
						ILocalChange thisDel = allLocalDeletions.get(i);
						IRelativeLocation origPath = thisDel.getOriginalPath();
						// The last segment is replaced by getActualMemberName before comparing.
						// The result is joined to the sandbox root and must equal the member
						// string exactly as given.
						origPath = origPath.getParent().append(getActualMemberName(origPath));

						if (root.append(origPath).toOSString().equals(possibleDeletion)) {
							allLocalDeletions.remove(i);
							matchingDel = thisDel;
						}
					}

					if (matchingDel != null) {
						deletions.add(matchingDel);
					}
				}
			}

			if (deletions.size() > 0) {
				// Deletions go into the same operation as the existing members, so everything is
				// committed by the single run below.
				checkinOperation.requestCheckin(deletions.toArray(new ILocalChange[deletions.size()]), csHandle, parms.comment, monitor);
			}

			runCheckinOp(checkinOperation, ZCommitDilemmaHandler.getDefault(), monitor);

		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}

		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}

	/**
	 * Takes locks on passed in members in their flow target workspaces.
	 */
	@Override
	public void postLock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		// Lock requests are collected for all members and executed together by one run at the end.
		// Members whose workspace has no flow target get no request.
		ILockOperation lockOperation = IOperationFactory.instance.getLockOperation(null);

		int numMembers = parms.members == null ? 0 : parms.members.length;

		for (int i = 0; i < numMembers; i++) {

			IShareable shareable = findShareable(parms.members[i], session);

			// The result of findShareable is used without a null check.
			ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();

			IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor));

			if (flowTarget != null) {

				lockOperation.lock(SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTarget, monitor), descriptor.getComponent(),
					shareable.getVersionable(monitor));
			}
		}

		lockOperation.run(monitor);

	}

	/**
	 * Releases the logged-in user's locks on passed in members in their flow target workspaces.
	 */
	@Override
	public void postUnlock(ParmsLock parms, IProgressMonitor monitor) throws TeamRepositoryException {

		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);

		ITeamRepository repo = session.getLoggedInRepository();

		// Requests are collected and run once at the end. Members whose workspace has no flow
		// target are skipped.
		IUnlockOperation unlockOperation = IOperationFactory.instance.getUnlockOperation(null);

		// Loop through all and unlock
		int numMembers = parms.members == null ? 0 : parms.members.length;

		for (int i = 0; i < numMembers; i++) {

			IShareable shareable = findShareable(parms.members[i], session);

			ISharingDescriptor descriptor = shareable.getShare(monitor).getSharingDescriptor();

			IWorkspaceHandle flowTarget = Flow.getFlowTarget(repo, getWorkspaceConnection(repo, (IWorkspaceHandle) descriptor.getConnectionHandle(), monitor));

			if (flowTarget != null) {
				// Passing the logged-in contributor limits the release to that user's locks.
				unlockOperation.unlock(SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(flowTarget, monitor), descriptor.getComponent(),
					shareable.getVersionable(monitor), repo.loggedInContributor());
			}
		}

		unlockOperation.run(monitor);
	}

}
