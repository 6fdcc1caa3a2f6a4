package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.query.IBaseBuildEngineQueryModel;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.utils.FlowTableUtil;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.client.operations.IMetadataRepairOperation;
import com.ibm.team.filesystem.client.operations.IMoveFoldersOperation;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.query.IDataQuery;
import com.ibm.team.repository.common.query.IDataQueryPage;
import com.ibm.team.repository.common.query.IDataRow;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.client.internal.FlowNodeConnection;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.daemon.client.internal.handlers.ZMoveFoldersDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsCollaboration;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetFileExtension;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetLoadedConfigurations;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetUnsharedMembers;
import com.ibm.teamz.daemon.client.internal.parms.ParmsMemberChanged;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRename;
import com.ibm.teamz.daemon.client.internal.parms.ParmsRepairMetadata;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.SandboxesReportDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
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
import org.eclipse.osgi.util.NLS;

public class ZFilesystemRestClient implements IZFilesystemRestClient {

	// Tracks sandboxes whose metadata has been reported as corrupt.
	private static final CorruptionListener corruptionListener;

	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);

	/**
	 * Obtains the request of the build result whose build action is a
	 * "request build" action; the last such request wins.
	 */
	private static IBuildRequest getBuildRequest(IBuildResult buildResult, ITeamRepository repo, IProgressMonitor monitor) throws TeamRepositoryException {
		// Only the action, definition instance and initiating contributor are fetched, so other
		// properties of the returned requests are not available.
		List<IBuildRequest> buildRequests = (List<IBuildRequest>)repo.itemManager().fetchPartialItems(buildResult.getBuildRequests(), 0, Arrays.asList(new String[]{IBuildRequest.PROPERTY_BUILD_ACTION, IBuildRequest.PROPERTY_BUILD_DEFINITION_INSTANCE, IBuildRequest.PROPERTY_INITIATING_CONTRIBUTOR}), monitor);
		IBuildRequest buildRequest = null;
		for (IBuildRequest request : buildRequests) {
			// Null entries are skipped. Because the loop does not stop at a match, a later
			// matching request replaces an earlier one, and null is returned when none matches.
			if (request != null && request.getBuildAction().getAction().equals("com.ibm.team.build.action.requestBuild")) { //$NON-NLS-1$
				buildRequest = request;
			}
		}
		return buildRequest;
	}

	/**
	 * Provides a repository resolver for use with the specified repository.
	 * @param repo ITeamRepository object
	 * @return IRepositoryResolver object for the repository.
	 * @throws TeamRepositoryException
	 */
	private static IRepositoryResolver getRepositoryResolver(final ITeamRepository repo) throws TeamRepositoryException {
		return new IRepositoryResolver() {
			@Override
			public ITeamRepository getRepoFor(String uri, UUID id)
					throws TeamRepositoryException {
				// Only the given repository's ID resolves, and the URI is not consulted. Any other
				// ID throws UNKNOWN_REPOSITORY.
				if (repo.getId().equals(id)) {
					return repo;
				}
				throw new TeamRepositoryException(Messages.ZFilesystemRestClient_UNKNOWN_REPOSITORY);
			}
			
		};
	}
	
	/**
	 * Returns the root of the first registered sandbox that contains the name, or null if none
	 * does, so callers treat null as "not in any sandbox".
	 */
	protected static String findShareRoot(String name, ISPFSession session) {
		Collection<ISandbox> sandboxes = session.getRegisteredSandboxes();
		for (ISandbox sandbox : sandboxes) {
			ILocation root = sandbox.getRoot();
			if (root instanceof DataSetLocation) {
				String dsPrefix = ((DataSetLocation)root).getDataSetPrefix();
				// Data set roots match only at a qualifier boundary: "A.B" matches "A.B.SRC(M1)"
				// but not "A.BC.SRC(M1)".
				if (name.startsWith(dsPrefix + '.')) {
					return dsPrefix;
				}
			} else {
				String rootName = ((PathLocation)root).toOSString();
				// Appending '/' to both sides makes "/u/a" match "/u/a" and "/u/a/x" but not
				// "/u/ab". Any root that is not a DataSetLocation is cast to PathLocation.
				String sName = name+'/';
				if (sName.startsWith(rootName+'/')) {
					return rootName;
				}
			}
		}
		return null;
	}
	
	protected static ILocation findLocation(String fullyQualifiedName, ISPFSession session) {
		String shareRoot = findShareRoot(fullyQualifiedName, session);
		if (shareRoot != null) {
			if (isHierarchical(fullyQualifiedName)) {
				return new PathLocation(fullyQualifiedName);
			} else {
				int leftParenIdx = fullyQualifiedName.indexOf("("); //$NON-NLS-1$
				// Non-hierarchical names must have the form prefix.dataset(member), and the last
				// character is dropped as the closing parenthesis. For example, "A.B.SRC(M1)" with
				// share root "A.B" gives data set substring(4, 7) = "SRC" and member substring(8,
				// 10) = "M1".
				DataSetLocation location = new DataSetLocation(shareRoot, fullyQualifiedName.substring(shareRoot.length()+1, leftParenIdx), fullyQualifiedName.substring(leftParenIdx + 1, fullyQualifiedName.length() - 1));
				return location;
			}
		}
		return null;
	}
	
	protected static IShareable findShareable(String fullyQualifiedName, ISPFSession session) {
		String shareRoot = findShareRoot(fullyQualifiedName, session);
		if (shareRoot != null) {
			if (isHierarchical(fullyQualifiedName)) {
				return FileSystemCore.getSharingManager().findShareable(new PathLocation(fullyQualifiedName), ResourceType.FILE);
			} else {
				int leftParenIdx = fullyQualifiedName.indexOf("("); //$NON-NLS-1$
				// Same split as findLocation, so "A.B.SRC(M1)" under root "A.B" looks up data set
				// "SRC", member "M1". A name that is not shared yields null from the sharing
				// manager's lookup, not from here.
				DataSetLocation location = new DataSetLocation(shareRoot, fullyQualifiedName.substring(shareRoot.length()+1, leftParenIdx), fullyQualifiedName.substring(leftParenIdx + 1, fullyQualifiedName.length() - 1));
				return FileSystemCore.getSharingManager().findShareable(location, ResourceType.FILE);
			}
		}
		return null;
	}
	
	private static boolean isHierarchical(String name) {
		// A name holding either '/' or '\' is treated as an HFS path, and anything else as a data
		// set name.
		if (!(name.contains("/") ||name.contains("\\"))) { //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		return true;
	}

	protected ISandbox getSandbox(String root) throws TeamRepositoryException {
		ILocation rootLoc;
		if (isHierarchical(root)) {
			rootLoc = new PathLocation(root);
		} else {
			rootLoc = new DataSetLocation(root);
		}
		// The corruption check comes before the sandbox lookup, so a sandbox reported corrupt is
		// never handed out. postSandboxesStatus depends on this exception to flag corruption.
		if (corruptionListener.isCorrupt(rootLoc)) {
			if (LOG.isInfoEnabled()) {
				LOG.info("Corruption of sandbox at " + root + " reported."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new TeamRepositoryException(NLS.bind(Messages.ZFilesystemRestClient_CORRUPT_METADATA, root)); 
		}
		return FileSystemCore.getSharingManager().getSandbox(rootLoc, false);
	}

	/**
	 * Queries to determine if the build definition is supported by an active build engine.
	 * @return <code>true</code> if the build definition is supported by at least
	 *         one active build engine, <code>false</code> otherwise.
	 * @throws IllegalArgumentException
	 * @throws TeamRepositoryException
	 */
	private static boolean isDefinitionSupported(ITeamRepository teamRepository, IBuildDefinition buildDefinition, IProgressMonitor monitor) throws IllegalArgumentException, TeamRepositoryException {
		ITeamBuildClient client = (ITeamBuildClient)teamRepository.getClientLibrary(ITeamBuildClient.class);
		IBaseBuildEngineQueryModel.IBuildEngineQueryModel buildEngineQueryModel = IBaseBuildEngineQueryModel.IBuildEngineQueryModel.ROOT;
		// Counts active engines whose supported definitions contain the argument handle. The
		// single result row holds that count in column 0.
		IDataQuery query = (IDataQuery)IDataQuery.FACTORY.newInstance(buildEngineQueryModel); 
		query.filter(buildEngineQueryModel.active()._isTrue()
	            ._and(buildEngineQueryModel.supportedBuildDefinitions()._contains(query.newItemHandleArg())));	    
		query.select(query.count());    
		// A page size of 1 is enough because a count query returns one row.
		IDataQueryPage page = client.queryData(query, new Object[]{buildDefinition}, 1, monitor);
		IDataRow row = page.getRow(0);
		if (row.getInt(0) > 0) {
			return true;
		}
		return false;
	}

	@Override
	public String getFileExtension(ParmsGetFileExtension parms,
			IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		// Stays "" when the member is not in a sandbox, has no remote version, or has no name.
		String extension = ""; //$NON-NLS-1$
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		if (shareable != null) {
			IVersionableHandle remoteHandle = shareable.getRemote(monitor);
			if (remoteHandle != null) {
				IVersionableManager vManager = SCMPlatform.getWorkspaceManager(session.getLoggedInRepository()).versionableManager();
				IVersionable remote = vManager.fetchPartialState(remoteHandle, Collections.singletonList(IVersionable.NAME_PROPERTY), monitor);
				String name = remote.getName();
				if (name != null) {
					// Extract the extension...
					int lastIndexOfPeriod = name.lastIndexOf('.');
					// Requiring the period past index 0 makes a name like ".profile" yield ""
					// rather than "profile". "a.b.cbl" yields "cbl", and a trailing period yields
					// "".
					if (lastIndexOfPeriod > 0) {
						extension = name.substring(lastIndexOfPeriod+1);
					}
				}
			}
		}
		return extension;
	}

	@Override
	public void postRename(ParmsRename parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		IShareable toRenameShareable = findShareable(createFullPath(parms.dataSet, parms.oldName), session);
		if (toRenameShareable != null) {
			IShare share = toRenameShareable.getShare(monitor);
			if (share != null) {
				ISharingDescriptor descriptor = share.getSharingDescriptor();
				ZMoveFoldersDilemmaHandler handler = new ZMoveFoldersDilemmaHandler();
				IMoveFoldersOperation moveOp = IOperationFactory.instance.getMoveFoldersOperation(handler);
				moveOp.addRenameRequest(getWorkspaceConnection(session.getLoggedInRepository(), (IWorkspaceHandle)descriptor.getConnectionHandle(), monitor), descriptor.getComponent(), new IVersionableHandle[] {toRenameShareable.getRemote(monitor)}, new String[] {parms.newName}, ""); //$NON-NLS-1$
				// Authentication is switched only around the operation and the refresh. Each exit
				// from the try block passes through exactly one unSwitchAuth, either in the catch
				// before rethrowing or after the block.
				switchAuth(session.getMVSID(), parms.passTicket);
				try {
					runChangeChangesetHistoryOp(moveOp, handler, monitor);
					// The old shareable no longer matches after the rename, so the refresh looks
					// the member up again under its new name. A full traversal with recompute is
					// used here, unlike the optimized one in postMemberChanged.
					IShareable newShareable = findShareable(createFullPath(parms.dataSet, getActualMemberName(parms.newName)), session);
					if (newShareable != null) {
						FileSystemCore.getSharingManager().getLocalChangeManager().refreshChanges(Collections.singletonList(newShareable), ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN, monitor);
					}
				} catch (Exception e) {
					unSwitchAuth(session.getMVSID(), parms.passTicket);
					throw e;
				}
				unSwitchAuth(session.getMVSID(), parms.passTicket);
			}
		}
	}

	@Override
	public void postMemberChanged(ParmsMemberChanged parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		IShareable shareable = findShareable(parms.member, session);
		// Members that are not shared are ignored, and authentication is not switched for them.
		if (shareable != null && shareable.getShare(monitor) != null) {
			switchAuth(session.getMVSID(), parms.passTicket);
			try {
				FileSystemCore.getSharingManager().getLocalChangeManager().refreshChanges(Collections.singletonList(shareable), ILocalChangeManager.RefreshType.OPTIMIZED_TRAVERSAL, monitor);
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}
	}

	@Override
	public SandboxesReportDTO postSandboxesStatus(ParmsRepairMetadata parms, IProgressMonitor monitor) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		SandboxesReportDTO response = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createSandboxesReportDTO();
		response.setCorrupted(false);
		try {
			if (parms.sandboxHfsRoot != null) {
				getSandbox(parms.sandboxHfsRoot);
			}
			if (parms.sandboxRoot != null) {
				getSandbox(parms.sandboxRoot);
			}
		} catch (TeamRepositoryException e) {
			response.setCorrupted(true);
		}
		return response;
	}

	@Override
	public void postRepairMetadata(ParmsRepairMetadata parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		IMetadataRepairOperation repairOp = null;
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		try {
			// The HFS root is repaired before the data set root. A failure in the first repair
			// skips the second and is rethrown after authentication is undone.
			if (parms.sandboxHfsRoot != null) {
				repairOp = IOperationFactory.instance.getMetadataRepairOperation(new PathLocation(parms.sandboxHfsRoot), null, getRepositoryResolver(getSession(parms.clientKey).getLoggedInRepository()));
				runOp(repairOp, monitor);
			}
			if (parms.sandboxRoot != null) {
				repairOp = IOperationFactory.instance.getMetadataRepairOperation(new DataSetLocation(parms.sandboxRoot), null, getRepositoryResolver(getSession(parms.clientKey).getLoggedInRepository()));
				runOp(repairOp, monitor);
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
	}

	@Override
	public WorkspaceDetailsDTO[] getLoadedConfigurations(ParmsGetLoadedConfigurations parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		UUID repoUUID = repo.getId();
		String shareRoot = null;
		boolean failed = false;
	
		// All data sets must be in the same sandbox...
		int numDatasets = parms.datasets == null ? 0 : parms.datasets.length;
		if (numDatasets == 0) {
			return new WorkspaceDetailsDTO[0];
		}
		// The loop stops at the first data set outside every sandbox or in a different sandbox
		// than the first one. Either case ends in NO_SANDBOX.
		for (int i = 0; i < numDatasets && !failed; i++) {
			String thisShareRoot = findShareRoot(parms.datasets[i], session);
			if (thisShareRoot == null) {
				failed = true;
			} else if (shareRoot == null) {
				shareRoot = thisShareRoot;
			} else {
				if (!shareRoot.equals(thisShareRoot)) {
					failed = true;
				}
			}
		}
		if (failed) {
			throw new TeamRepositoryException(Messages.ZFilesystemRestClient_NO_SANDBOX);
		}
		ISandbox theSandbox = getSandbox(shareRoot);
		Map<String, WorkspaceDetailsDTO> rwsUUIDToDTOMap = new HashMap<String, WorkspaceDetailsDTO>();
		Collection<LoadedConfigurationDescriptor> loadedConfigs = theSandbox.allLoadedConfigurations(monitor);
		for (LoadedConfigurationDescriptor config : loadedConfigs) {
			// Only configurations loaded from the logged-in repository are reported. They are
			// grouped so each workspace yields one DTO listing all its loaded components.
			if (repoUUID.equals(config.id)) {
				String rwsUUID = config.connectionHandle.getItemId().getUuidValue();
				WorkspaceDetailsDTO dto = rwsUUIDToDTOMap.get(rwsUUID);
				if (dto == null) {
					dto = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWorkspaceDetailsDTO();
					dto.setName(config.connectionName);
					dto.setItemId(rwsUUID);
					rwsUUIDToDTOMap.put(rwsUUID, dto);
				}
				NamedItemDTO compDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				compDTO.setName(config.componentName);
				compDTO.setItemId(config.componentHandle.getItemId().getUuidValue());
				dto.getComponents().add(compDTO);
			}
		}
		Collection<WorkspaceDetailsDTO> dtos = rwsUUIDToDTOMap.values();
		// The array order follows the HashMap and is unspecified.
		return dtos.toArray(new WorkspaceDetailsDTO[dtos.size()]);
	}

	@Override
	public String[] getUnsharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> unsharedMembers;
		try {
			unsharedMembers = new ArrayList<String>();
			List<String> allMembers = getMembers(parms.dsName);
			// A null member list yields an empty array.
			if (allMembers != null) {
				for (String member : allMembers) {
					IShareable shareable = findShareable(createFullPath(parms.dsName, member), session);
					// A member with no shareable counts as unshared, the same as one with no
					// share. getSharedMembers applies the opposite test, so the two results
					// partition the member list.
					IShare share = shareable == null ? null : shareable.getShare(monitor);
					if (share == null) {
						unsharedMembers.add(member);
					}
				}
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return unsharedMembers.toArray(new String[unsharedMembers.size()]);
	}

	@Override
	public String[] getSharedMembers(ParmsGetUnsharedMembers parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		switchAuth(session.getMVSID(), parms.passTicket);
		List<String> sharedMembers;
		try {
			sharedMembers = new ArrayList<String>();
			List<String> allMembers = getMembers(parms.dsName);
			if (allMembers != null) {
				for (String member : allMembers) {
					IShareable shareable = findShareable(createFullPath(parms.dsName, member), session);
					IShare share = shareable == null ? null : shareable.getShare(monitor);
					if (share != null) {
						sharedMembers.add(member);
					}
				}
			}
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);
		return sharedMembers.toArray(new String[sharedMembers.size()]);
	}

	@Override
	public void postSetComponentCurrentFlow(ParmsCollaboration parms, IProgressMonitor monitor) throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection local = getWorkspaceConnection(repo, parms.rwsUUID, monitor);
		IWorkspaceHandle flowTarget = null;
		// A null or empty flow target leaves flowTarget null, and that null is passed to
		// setCurrentCollaboration.
		if (parms.flowTargetUUID != null && parms.flowTargetUUID.length() > 0) {
			IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
			flowTarget = ((FlowNodeConnection)collaboration).getWorkspaceHandle();
		}
		boolean modified = false;
		// Changes go to a working copy, which is written back only when the component is found. An
		// unknown component UUID leaves the flow table untouched without error.
		IFlowTable flowTable = local.getFlowTable().getWorkingCopy();
		Iterator<IComponentHandle> i = local.getComponents().iterator();
		while (i.hasNext()) {
			IComponentHandle component = i.next();
			if (component.getItemId().getUuidValue().equals(parms.compUUID)) {
				FlowTableUtil.setCurrentCollaboration(flowTable, component, flowTarget);
				modified = true;
				break;
			}
		}
		if (modified) {
			local.setFlowTable(flowTable, monitor);
		}
	}

}
