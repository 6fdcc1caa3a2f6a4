package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.FileItemInfo;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IVerifyInSyncOperation;
import com.ibm.team.filesystem.client.operations.OutOfSyncDilemmaHandler;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.ICurrentComponentInfo;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeSetLinkSummary;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCreateWorkItem;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetBaselines;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetMemberStatus;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.MemberStatusDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Serves member status, baseline and work item requests for a client session, mapping sandbox and
 * repository state onto DTOs.
 */
public class ZFilesystemRestClient implements IZFilesystemRestClient {
	private static Log LOG = LogFactory
			.getLog(ZFilesystemRestClient.class);

	/**
	 * Maps member name to a local change status for changes whose original path sits directly in
	 * the given data set. A later change for the same name overwrites an earlier one.
	 */
	private Map<String, Byte> getVersionablesWithLocalChanges(
			ITeamRepository repo, ISandbox sandbox, ILocation dataSetLocation,
			boolean refresh, IProgressMonitor monitor)
			throws FileSystemException {
		Map<String, Byte> versionablesWithLocalChanges = new HashMap<String, Byte>();
		ILocalChangeManager lcm = FileSystemCore.getSharingManager()
				.getLocalChangeManager();
		if (refresh) {
			IShare[] allSandboxShares = sandbox.allShares(monitor);
			List<IShareable> datasetShareables = new ArrayList<IShareable>();
			ILocation sandboxRoot = sandbox.getRoot();
			ILocation datasetContainingShare = null;
			for (IShare thisShare : allSandboxShares) {
				// A data set location holds members as shares directly beneath it, so the share's
				// parent must equal it; any other location is matched when a share contains it.
				if (dataSetLocation instanceof DataSetLocation) {
					datasetContainingShare = sandboxRoot.append(
							thisShare.getPath()).getParent();
					if (dataSetLocation.equals(datasetContainingShare)) {
						datasetShareables.add(thisShare.getShareable());
					}
				} else {
					datasetContainingShare = sandboxRoot.append(thisShare
							.getPath());
					if (datasetContainingShare.isPrefixOf(dataSetLocation)) {
						datasetShareables.add(thisShare.getShareable());
					}
				}
			}
			// Only the matching shares are recomputed, so an empty match refreshes nothing.
			FileSystemCore
					.getSharingManager()
					.getLocalChangeManager()
					.refreshChanges(
							datasetShareables,
							ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN,
							monitor);
		}
		Collection<LoadedConfigurationDescriptor> configDescriptors = sandbox
				.allLoadedConfigurations(monitor);
		for (LoadedConfigurationDescriptor descriptor : configDescriptors) {
			// Pending changes are synced before being read so that the list reflects the refresh
			// above.
			lcm.syncPendingChanges(descriptor.connectionHandle,
					descriptor.componentHandle, sandbox, monitor);
			ILocalChange[] changes = lcm.getPendingChanges(
					descriptor.connectionHandle, descriptor.componentHandle,
					sandbox);
			for (ILocalChange change : changes) {
				IRelativeLocation originalPath = change.getOriginalPath();
				if (originalPath != null) {
					IRelativeLocation ParentOforiginal = originalPath
							.removeLastSegments(1);
					ILocation computedLoc = sandbox.getRoot().append(
							ParentOforiginal);
					// Requires the member's parent to be exactly the data set, so changes in
					// nested folders are skipped.
					if (dataSetLocation.isPrefixOf(sandbox.getRoot().append(
							originalPath))
							&& computedLoc.sameLocation(dataSetLocation, true)) {
						// A deletion is final for this member; continue keeps the later checks
						// from marking it dirty.
						if (change.isType(4)) {
							versionablesWithLocalChanges.put(
									getActualMemberName(originalPath),
									ParmsGetMemberStatus.DELETED);
							continue;
						}

						// This change type is recorded under the resulting path's name, not the
						// original one, and only when a resulting path exists.
						if (change.isType(8)) {
							IRelativeLocation newPath = change
									.getResultingPath();
							if (newPath != null) {
								versionablesWithLocalChanges.put(
										getActualMemberName(newPath),
										ParmsGetMemberStatus.DIRTY);
							}
						} else if (change.isType(32)
								|| change.isType(1)) {
							versionablesWithLocalChanges.put(
									getActualMemberName(originalPath),
									ParmsGetMemberStatus.DIRTY);
						}

					}
				}
			}
		}
		return versionablesWithLocalChanges;
	}

	/**
	 * Assumes the shareable is the Shareable implementation; a missing or blank stored encoding is
	 * reported as UTF-8.
	 */
	private String getEncoding(IShareable shareable, IProgressMonitor monitor)
			throws FileSystemException {
		String encoding = null;
		FileItemInfo info = ((Shareable) shareable).getFileItemInfo(monitor);
		if (info != null) {
			encoding = info.getStoredEncoding();
		}
		// If null or blank, it must be UTF8. All non UTF8 files MUST have
		// Encoding stored!
		if (encoding == null || encoding.trim().length() < 1) {
			encoding = "UTF-8"; //$NON-NLS-1$
		}
		return encoding;
	}

	@Override
	public MemberStatusDTO[] getMemberStatus(ParmsGetMemberStatus parms,
			IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		final ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		List<MemberStatusDTO> result = new ArrayList<MemberStatusDTO>();

		String shareRoot = findShareRoot(parms.dataset, session);
		ISandbox sandbox = shareRoot != null ? getSandbox(shareRoot) : null;

		// Everything from here to the return must be followed by unSwitchAuth, on success and on
		// any exception alike.
		switchAuth(session.getMVSID(), parms.passTicket);
		try {

			List<IVersionableHandle> versionablesToCheck = new ArrayList<IVersionableHandle>();
			List<IComponentHandle> componentsToCheck = new ArrayList<IComponentHandle>();
			List<IWorkspaceHandle> streamsToCheck = new ArrayList<IWorkspaceHandle>();
			final Map<String, String> versionableUUIDToNameMap = new HashMap<String, String>();

			List<String> members;
			// A null or empty member list means every member of the data set is reported.
			if (parms.members == null || parms.members.length == 0) {
				members = getMembers(parms.dataset);
			} else {
				members = Arrays.asList(parms.members);
			}

			Map<String, IWorkspaceHandle> rwsUUIDToFlowTargetMap = new HashMap<String, IWorkspaceHandle>();
			final Map<String, MemberStatusDTO> versionableNameToDTOMap = new HashMap<String, MemberStatusDTO>();
			// The handler only runs inside inSyncOp.run, so both maps must be filled for all
			// members before that call.
			IVerifyInSyncOperation inSyncOp = IOperationFactory.instance.getVerifyInSyncOperation(new OutOfSyncDilemmaHandler() {
				@Override
				public int outOfSync(Collection<IShareOutOfSync> sharesOutOfSync) {
					for (IShareOutOfSync shareOOS : sharesOutOfSync) {
						IVersionableHandle verOOS = null;
						try {
							verOOS = shareOOS.getShare().getShareable().getRemote(monitor);
						} catch (FileSystemException e) {
						}
						String verName = versionableUUIDToNameMap.get(verOOS.getItemId().getUuidValue());
						if (verName != null) {
							MemberStatusDTO dto = versionableNameToDTOMap.get(verName);
							if (dto != null) {
								dto.setStatus(ParmsGetMemberStatus.OUT_OF_SYNC);
							}
						}
					}
					return 0;
				}
			});
			for (String member : members) {
				MemberStatusDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
						.createMemberStatusDTO();
				result.add(thisDTO);
				thisDTO.setName(member);
				IShareable shareable = findShareable(
						createFullPath(parms.dataset, member), session);
				IShare share = (shareable == null ? null : shareable
						.getShare(monitor));
				// Members with no share are reported unmanaged and skipped, so they never enter
				// the lock or sync checks.
				if (share == null) {
					thisDTO.setStatus(ParmsGetMemberStatus.UNMANAGED);
					continue;
				}
				String encoding = getEncoding(shareable, monitor);
				thisDTO.setEncoding(encoding);
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				// A share loaded from another repository is reported offline rather than compared
				// against the logged-in one.
				if (!repo.getId().getUuidValue()
						.equals(descriptor.getRepositoryId().getUuidValue())) {
					thisDTO.setStatus(ParmsGetMemberStatus.OFFLINE);
					continue;
				}
				IVersionableHandle thisVersionable = shareable
						.getVersionable(monitor);
				// No state id means the member was never checked in, so it counts as dirty without
				// further checks.
				if ((thisVersionable == null)
						|| (thisVersionable.getStateId() == null)) {
					thisDTO.setStatus(ParmsGetMemberStatus.DIRTY);
				} else {
					// Check each file/member to see if it's out of sync with
					// the workspace.
					String versionableID = thisVersionable.getItemId()
							.getUuidValue();
					IContextHandle connectionHandle = descriptor
							.getConnectionHandle();
					IComponentHandle componentHandle = descriptor
							.getComponent();
					String rwsUUID = connectionHandle.getItemId()
							.getUuidValue();
					IWorkspaceConnection wsConn = getWorkspaceConnection(repo, rwsUUID, monitor);
					versionableNameToDTOMap.put(member, thisDTO);
					inSyncOp.addToVerify(wsConn, share);

					versionablesToCheck.add(thisVersionable);
					componentsToCheck.add(componentHandle);
					versionableUUIDToNameMap.put(versionableID, member);

					// Flow targets are cached per repository workspace to avoid one lookup per
					// member; a null target is not stored as a hit, so it is looked up again for
					// the next member of that connection.
					IWorkspaceHandle flowTarget = rwsUUIDToFlowTargetMap
							.get(rwsUUID);
					if (flowTarget == null) {
						flowTarget = Flow.getFlowTarget(repo, wsConn);
						rwsUUIDToFlowTargetMap.put(rwsUUID, flowTarget);
					}
					if (flowTarget != null) {
						IWorkspace wks = (IWorkspace) repo
								.itemManager()
								.fetchPartialItem(
										flowTarget,
										0,
										Arrays.asList(IWorkspace.NAME_PROPERTY,
												IWorkspace.STREAM_PROPERTY,
												IWorkspace.ITEM_ID_PROPERTY),
										monitor);
						// Only stream flow targets are passed to the lock query.
						if (wks.isStream()) {
							streamsToCheck.add(flowTarget);
						}
					}
				}
			}
			// Must run before the local change merge below, which only overwrites UNCHANGED
			// statuses, so an OUT_OF_SYNC result survives.
			inSyncOp.run(monitor); // Calls the OutOfSyncDilemmaHandler for shares found out of sync

			int totalSize = versionablesToCheck.size();
			int index = 0;
			// Lock queries are sent in batches of at most 2048 versionables. For 5000 they cover
			// 0-2048, 2048-4096 and 4096-5000; the stream and component lists are passed whole
			// each time.
			int MAX_SIZE = 2048;
			int end = 0;
			while (index < totalSize) {
				Map<String, String> versionableUUIDToLockInitialsMap;
				if (totalSize > MAX_SIZE) {
					end = end + MAX_SIZE > totalSize ? totalSize : end
							+ MAX_SIZE;
					List<IVersionableHandle> subListversionablesToCheck = versionablesToCheck
							.subList(index, end);
					index = index + MAX_SIZE;
					versionableUUIDToLockInitialsMap = getLockStatus(repo, streamsToCheck,
							componentsToCheck, subListversionablesToCheck,
							versionableUUIDToNameMap, monitor);
				} else {
					index = index + MAX_SIZE;
					versionableUUIDToLockInitialsMap = getLockStatus(repo, streamsToCheck,
							componentsToCheck, versionablesToCheck,
							versionableUUIDToNameMap, monitor);
				}
				for (Iterator<Map.Entry<String, String>> it = versionableUUIDToLockInitialsMap
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					MemberStatusDTO dto = versionableNameToDTOMap.get(entry
							.getKey());
					// Entries with no matching DTO are ignored.
					if (dto != null) {
						dto.setLockInit(entry.getValue());
					}
				}
			}
			// Check the local sandbox to see if any changes are outstanding that
			// are outside the scope of the workspace.
			if (sandbox != null) {
				Map<String, Byte> dirtyVersionables = getVersionablesWithLocalChanges(
						repo, sandbox, getLocation(parms.dataset, shareRoot), parms.refresh,
						monitor);
				for (Iterator<Map.Entry<String, Byte>> versionableIterator = dirtyVersionables
						.entrySet().iterator(); versionableIterator.hasNext();) {
					Map.Entry<String, Byte> thisVersionableChange = versionableIterator
							.next();
					String name = thisVersionableChange.getKey();
					Byte status = thisVersionableChange.getValue();

					MemberStatusDTO dto = versionableNameToDTOMap.get(name);
					// A name not tracked above, including members marked unmanaged, offline or
					// dirty earlier, gets a new entry only when deleted; other changes for it are
					// dropped.
					if (dto == null) {
						if (status.byteValue() == ParmsGetMemberStatus.DELETED) {
							dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
									.createMemberStatusDTO();
							dto.setName(name);
							dto.setStatus(status);
							result.add(dto);
						}
					} else {
						// Sync and lock results take precedence; local changes only replace an
						// UNCHANGED status.
						if (dto.getStatus() == ParmsGetMemberStatus.UNCHANGED) {
							dto.setStatus(status);
						}
					}
				}
			} // End checking for dirty versionables
		}
		catch (Exception e) {
			// Restores the identity before rethrowing so a failure never leaves the switched
			// identity active.
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return result.toArray(new MemberStatusDTO[result.size()]);
	}

	/**
	 * Holds the link summary and change set comment for one change set.
	 */
	private static class Summary {
		String summary;
		String comment;
	}

	/**
	 * Keys summaries by change set id. A null or empty list returns an empty map without a server
	 * call.
	 */
	private static Map<UUID, Summary> getSummaries(ITeamRepository repo,
			List<IChangeSet> changesets, IProgressMonitor monitor)
			throws TeamRepositoryException {
		Map<UUID, Summary> csUUIDtoSummary = new HashMap<UUID, Summary>();
		int numChangesets = changesets == null ? 0 : changesets.size();
		if (numChangesets == 0) {
			return csUUIDtoSummary;
		}
		List<IChangeSetLinkSummary> summaries = SCMPlatform
				.getWorkspaceManager(repo).getChangeSetLinkSummary(changesets,
						monitor);
		int numSummaries = summaries == null ? 0 : summaries.size();
		for (int i = 0; i < numSummaries; i++) {
			IChangeSetLinkSummary thisSummary = summaries.get(i);
			UUID csid = thisSummary.getChangeSet().getItemId();
			IChangeSet thisCS = null;
			// Linear search of the given change sets; a summary with no match gets an empty
			// comment rather than being dropped.
			for (int j = 0; j < numChangesets && thisCS == null; j++) {
				IChangeSet acs = changesets.get(j);
				if (csid.equals(acs.getItemId())) {
					thisCS = acs;
				}
			}
			Summary s = new Summary();
			s.summary = thisSummary.getSummary();
			s.comment = thisCS == null ? "" : thisCS.getComment(); //$NON-NLS-1$
			csUUIDtoSummary.put(csid, s);
		}
		return csUUIDtoSummary;
	}

	@Override
	public NamedItemDTO[] getBaselines(ParmsGetBaselines parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ITeamRepository repo = getSession(parms.clientKey)
				.getLoggedInRepository();

		IWorkspaceConnection streamConnection = getWorkspaceConnection(repo, parms.streamUUID, monitor);

		List<NamedItemDTO> result = new ArrayList<NamedItemDTO>();
		// One entry per component in the stream, named from its current basis baseline.
		for (ICurrentComponentInfo compInfo : streamConnection
				.getComponentsInfo()) {
			IBaseline curBaseline = (IBaseline) repo
					.itemManager()
					.fetchPartialItem(
							compInfo.basis(),
							0,
							Arrays.asList(IBaseline.NAME_PROPERTY,
									IBaseline.ID_PROPERTY,
									IBaseline.COMPONENT_PROPERTY), monitor);
			IComponent curComponent = (IComponent) repo
					.itemManager()
					.fetchPartialItem(
							curBaseline.getComponent(),
							0,
							Collections
									.singletonList(IComponent.NAME_PROPERTY),
							monitor);
			NamedItemDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE
					.createNamedItemDTO();
			thisDTO.setItemId(curComponent.getItemId().getUuidValue());
			// Formats as "component (baselineId:baselineName)", for example a component Core with
			// baseline 12 named Release gives "Core (12:Release)". A null component name becomes
			// the text "null".
			thisDTO.setName(new StringBuilder(String.valueOf(curComponent.getName())).append(
					" (").append(curBaseline.getId()).append(":") //$NON-NLS-1$ //$NON-NLS-2$
					.append(curBaseline.getName()).append(")").toString()); //$NON-NLS-1$
			result.add(thisDTO);
		}
		return result.toArray(new NamedItemDTO[result.size()]);
	}

	@Override
	public String postCreateWorkItem(ParmsCreateWorkItem parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IProjectAreaHandle projectarea = session.getProjectArea();
		
		IWorkItem wi = createWorkItem(repo, projectarea, parms.typeId,
				parms.categoryUUID, parms.severityId, parms.plannedForUUID,
				parms.foundInUUID, parms.summary, parms.description, parms.tags,
				monitor);
		// The work item's numeric id is returned as a decimal string.
		return Integer.toString(wi.getId());
	}

}
