package com.ibm.teamz.daemon.client.internal;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.enterprise.build.client.buildablesubset.IBuildableSubsetClient;
import com.ibm.team.enterprise.buildablesubset.common.internal.model.Visibility;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubset;
import com.ibm.team.enterprise.buildablesubset.common.model.ISubsetFileDesc;
import com.ibm.team.enterprise.buildablesubset.common.util.BuildableSubsetUtil;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.IWorkspaceUpdateOperation;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IVersionableManager;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.changenodes.ChangeSetStatesUtil;
import com.ibm.team.scm.common.changenodes.IChangeNode;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.ibm.teamz.daemon.client.internal.handlers.ZLoadDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.handlers.ZWorkspaceUpdateDilemmaHandler;
import com.ibm.teamz.daemon.client.internal.nls.Messages;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBlank;
import com.ibm.teamz.daemon.client.internal.parms.ParmsBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsEnvVariable;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetComponentScope;
import com.ibm.teamz.daemon.client.internal.parms.ParmsGetPendingChanges;
import com.ibm.teamz.daemon.client.internal.parms.ParmsLoadzFromCheckinHistory;
import com.ibm.teamz.daemon.client.internal.parms.ParmsOwnerBuildableSubset;
import com.ibm.teamz.daemon.client.internal.parms.ParmsSetComponentScope;
import com.ibm.teamz.daemon.client.internal.util.Flow;
import com.ibm.teamz.daemon.common.model.workspace.ComponentScopeDTO;
import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WarningDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcoreFactory;
import com.ibm.teamz.fileagent.internal.extensions.impl.ZFileInterface;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;

public class ZFilesystemRestClient implements IZFilesystemRestClient {
	private static String APPL_ID;
	private static Log LOG = LogFactory.getLog(ZFilesystemRestClient.class);
	private static boolean ispfLoad;

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void postLoadzFromCheckinHistory(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IChangeSet cs = (IChangeSet) repo.itemManager().fetchPartialItem(
				IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 0,
				Arrays.asList(new String[] { IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY }), monitor);

		// Find local shareable
		IShareable shareable = findShareable(parms.fullMemberName, session);
		IVersionableHandle ivh = shareable.getVersionable(monitor);
		IFileItemHandle fileState = null;

		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<IChangeNode> changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(),
				monitor);

		switchAuth(session.getMVSID(), parms.passTicket);
		try {
			for (IChangeNode node : changeNodes) {
				if (node.getState().getStateId().getUuidValue().equals(parms.stateId)) {
					fileState = (IFileItemHandle) node.getState();
					break;
				}
			}
			loadFile(repo, fileState, parms.destination, session, shareable);
		} catch (Exception e) {
			unSwitchAuth(session.getMVSID(), parms.passTicket);
			throw e;
		}
		unSwitchAuth(session.getMVSID(), parms.passTicket);

	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void postLoadzFromCheckinHistorySandbox(ParmsLoadzFromCheckinHistory parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IISPFLoadOperation ISPFloadOp = null;
		ILoadOperation loadOp = null;
		if (ispfLoad) {
			ISPFloadOp = new ISPFLoadOperation(ZLoadDilemmaHandler.getInstance());
		} else {
			loadOp = IOperationFactory.instance.getLoadOperation(ZLoadDilemmaHandler.getInstance());
		}

		// Find local sandbox
		ISandbox sandbox = parms.sandbox == null ? null : getSandbox(parms.sandbox);

		// Workspace attached to the sandbox to load
		IWorkspaceConnection wsToLoad = getWorkspaceConnection(repo, parms.workspaceUUID, monitor);

		IChangeSet cs = (IChangeSet) repo.itemManager().fetchPartialItem(
				IChangeSet.ITEM_TYPE.createItemHandle(UUID.valueOf(parms.changesetID), null), 0,
				Arrays.asList(new String[] { IChangeSet.CHANGES_PROPERTY, IChangeSet.COMPONENT_PROPERTY }), monitor);

		// Find local shareable
		IShareable shareable = findShareable(parms.fullMemberName, session);
		IVersionableHandle ivh = shareable.getVersionable(monitor);
		IVersionableHandle fileState = null;

		ProviderFactory providerFactory = (ProviderFactory) repo.getClientLibrary(ProviderFactory.class);
		List<IChangeNode> changeNodes = ChangeSetStatesUtil.getChangeNodes(cs, ivh, providerFactory.getItemProvider(),
				monitor);

		IComponent component = (IComponent) repo.itemManager().fetchPartialItem(cs.getComponent(), 0,
				Collections.singletonList(IComponent.NAME_PROPERTY), monitor);

		List<IVersionableHandle> versionablesToLoad = new ArrayList<IVersionableHandle>();
		for (IChangeNode node : changeNodes) {
			if (node.getState().getStateId().getUuidValue().equals(parms.stateId)) {
				fileState = node.getState();
				versionablesToLoad.add(fileState);
				break;
			}
		}

		if (!versionablesToLoad.isEmpty()) {
			if (sandbox != null) {
				if (ispfLoad)
					ISPFloadOp.requestLoad(sandbox, null, wsToLoad, component, versionablesToLoad);
				else
					loadOp.requestLoad(sandbox, null, wsToLoad, component, versionablesToLoad);
			}
			switchAuth(session.getMVSID(), parms.passTicket);

			try {
				runOp(ispfLoad ? ISPFloadOp : loadOp, monitor);
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}

	}

	// Read file contents from update stream and write to local member
	private void loadFile(ITeamRepository repo, IVersionableHandle fileState, String destination, ISPFSession session,
			IShareable shareable) throws TeamRepositoryException, IOException {
		if (fileState != null) {
			IVersionableManager versionableManager = SCMPlatform.getWorkspaceManager(repo).versionableManager();
			IFileItem fileItem = (IFileItem) versionableManager.fetchCompleteState(fileState, null);
			InputStream inputStream = FileSystemCore.getContentManager(repo).retrieveContentStream(
					(IFileItemHandle) fileState, fileItem.getContent(), null);
			/* Use the file's "mvsCodePage" if it is set; otherwise the ZLANG
			 * environment variable, and failing that the server encoding for
			 * hierarchical files or the JVM default encoding for data sets.
			 */
			String codepage = (String) fileItem.getUserProperties().get("mvsCodePage"); //$NON-NLS-1$
			String serverEncoding = fileItem.getContent().getCharacterEncoding();
			if (codepage == null || codepage.trim().length() < 1) {
				codepage = System.getenv("ZLANG"); //$NON-NLS-1$
				if (codepage == null) {
					if (isHierarchical(destination)) {
						codepage = serverEncoding;
					} else {
						codepage = System.getProperty("file.encoding");  //$NON-NLS-1$
					}
				}
			}
			TextFileLoader fileLoader = new TextFileLoader(destination);

			fileLoader.updateContents(inputStream, codepage, serverEncoding, null, null, 0L);

			ILocation location = findLocation(destination, session);
			IFileStorage storage = ((IShareableInternal) shareable).getFileStorage();
			if (location instanceof DataSetLocation) {
				ZFileInterface zfi = null;
				zfi = ZFileInterface.createZFileInterface((DataSetLocation) location, storage, null);
				try {
					zfi.setModificationStamp(fileItem.getFileTimestamp().getTime());
				} catch (Exception e) {}
			}
		}
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getSpecialCharacters(ParmsBlank parms, IProgressMonitor monitor) {
		// Special characters the caller has to protect
		return "[]{}\""; //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getApplId(ParmsBlank parms, IProgressMonitor monitor) {
		return APPL_ID;
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getScmWork(ParmsBlank parms, IProgressMonitor monitor) {
		return System.getenv("SCM_WORK"); //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public String getEnvVariable(ParmsEnvVariable parms, IProgressMonitor monitor) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		if (parms != null)
			return System.getenv(parms.name);
		else
			return ""; //$NON-NLS-1$
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	@SuppressWarnings("restriction")
	public WarningDTO postAcceptAll(ParmsGetPendingChanges parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();

		IWorkspaceUpdateOperation op = IOperationFactory.instance
				.getWorkspaceUpdateOperation(ZWorkspaceUpdateDilemmaHandler.getDefault());
		ZWorkspaceUpdateDilemmaHandler.getDefault().setPermitsUncheckedIn(parms.getPermitsUnchecked());
		IWorkspaceHandle sourceWorkspace = (IWorkspaceHandle) IWorkspace.ITEM_TYPE
				.createItemHandle(UUID.valueOf(parms.wsUUID), null);
		IWorkspaceConnection targetWSConn = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
				sourceWorkspace, monitor);

		WarningDTO warning = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createWarningDTO();

		IChangeHistorySyncReport syncReport = getReport(repo, sourceWorkspace, monitor);
		if (syncReport != null) {
			// Incoming change sets
			List<IChangeSetHandle> csHandles = syncReport.incomingChangeSets();

			// Incoming baselines
			List<IBaselineHandle> baselines = syncReport.incomingBaselines();

			op.accept(targetWSConn,
					SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(
							Flow.getFlowTarget(repo, targetWSConn), monitor), syncReport, baselines, csHandles,
					new ArrayList<>());

			switchAuth(session.getMVSID(), parms.passTicket);
			try {
				runChangeChangesetHistoryOp(op, ZWorkspaceUpdateDilemmaHandler.getDefault(), monitor);
			} catch (AcceptException e) {
				/* Catch and return without throwing to restore the authority
				 * and allow the rest client to finish successfully
				 */
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				warning.setStatus(-1); // any non-zero value
				warning.setMessage(e.getMessage());
				return warning;
			} catch (Exception e) {
				unSwitchAuth(session.getMVSID(), parms.passTicket);
				throw e;
			}
			unSwitchAuth(session.getMVSID(), parms.passTicket);
		}
		warning.setStatus(targetWSConn.conflictReport().conflicts().size());
		return warning;
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public ComponentScopeDTO[] getComponentFlowTarget(ParmsGetComponentScope parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		List<ComponentScopeDTO> result = new ArrayList<ComponentScopeDTO>();

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);

		IFlowTable flowTable = wsConn.getFlowTable();

		// get currently flowed components
		IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		IFlowNodeHandle node = collaboration.getResolvedWorkspace();
		Collection<IComponentHandle> componentScopes = flowTable.getComponentScopes(node);
		Set<UUID> selectedItemIds = new HashSet<UUID>();
		for (IComponentHandle handle : componentScopes)
			selectedItemIds.add(handle.getItemId());

		// SHOW ALL COMPONENTS IN FLOW TARGET
		collaboration.getComponents();
		for (Iterator<IComponentHandle> i = collaboration.getComponents().iterator(); i.hasNext();) {
			IComponentHandle componentHandle = i.next();
			IComponent comp = (IComponent) repo.itemManager().fetchCompleteItem(componentHandle, 1,
					monitor);
			ComponentScopeDTO thisDTO = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createComponentScopeDTO();
			thisDTO.setItemId(comp.getItemId().getUuidValue());
			thisDTO.setName(comp.getName());
			thisDTO.setIsFlowed(false);
			if (selectedItemIds.isEmpty() || selectedItemIds.contains(comp.getItemId())) {
				thisDTO.setIsFlowed(true);
			}
			result.add(thisDTO);
		}

		return result.toArray(new ComponentScopeDTO[result.size()]);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postSetComponentScope(ParmsSetComponentScope parms, IProgressMonitor monitor)
			throws TeamRepositoryException {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}

		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IWorkspaceConnection wsConn = getWorkspaceConnection(repo, parms.wsUUID, monitor);

		IWorkspaceConnection collaboration = getWorkspaceConnection(repo, parms.flowTargetUUID, monitor);
		IFlowTable flowTable = wsConn.getFlowTable().getWorkingCopy();

		// Reset the list of flow components to whatever the caller has defined
		List<IComponentHandle> componentHandles = new ArrayList<IComponentHandle>();
		for (String compUUID : parms.getComponents()) {
			IComponentHandle compHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(
					UUID.valueOf(compUUID), null);
			componentHandles.add(compHandle);
		}

		flowTable.setComponentScopes(collaboration.getResolvedWorkspace(), componentHandles);
		wsConn.setFlowTable(flowTable, null);

	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public NamedItemDTO[] getAllBuildableSubsets(ParmsBlank parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		List<IBuildDefinitionHandle> buildDefinitionHandles;

		buildDefinitionHandles = getAllBuildDefinitionsHandles(session, monitor);
		List<NamedItemDTO> results = new ArrayList<NamedItemDTO>();
		String ownerId = repo.loggedInContributor().getUserId();

		// iterate over the list of build definitions
		for (IBuildDefinitionHandle buildDefinitionHandle : buildDefinitionHandles) {
			List<ISubset> subsets = client.getAllBuildableSubsets(buildDefinitionHandle, ownerId);

			int numSubsets = subsets == null ? 0 : subsets.size();
			for (int i = 0; i < numSubsets; i++) {
				NamedItemDTO result = ZFilesystemRestClientDTOcoreFactory.eINSTANCE.createNamedItemDTO();
				result.setItemId(subsets.get(i).getBuildDefinition().getItemId().getUuidValue());
				result.setName(subsets.get(i).getLabel());
				results.add(result);
			}
		}
		return results.toArray(new NamedItemDTO[results.size()]);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postCreateBuildableSubset(ParmsBuildableSubset parms, IProgressMonitor monitor) throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		ISubset workingSubset = (ISubset) client.createNewSubset().getWorkingCopy();

		workingSubset.setLabel(parms.subsetName);
		workingSubset.setBuildDefinition((IBuildDefinitionHandle) IBuildDefinition.ITEM_TYPE.createItemHandle(
				UUID.valueOf(parms.buildDefnUUID), null));
		workingSubset.setOwner(repo.loggedInContributor());
		workingSubset.setDescription(parms.description == null ? "" : parms.description); //$NON-NLS-1$
		Visibility visibility = (parms.privateVisibility != null && parms.privateVisibility.booleanValue() == true) ? Visibility.PRIVATE_LITERAL
				: Visibility.PUBLIC_LITERAL;
		workingSubset.setVisibility(visibility);
		int nbFiles = parms.fileDesc.length;
		if (nbFiles > 0) {
			List<ISubsetFileDesc> buildableFiles = workingSubset.getFileDescs();
			for (int i = 0; i < nbFiles; i++) {
				Boolean notFound = true;
				if (buildableFiles != null) {
					for (ISubsetFileDesc buildable : buildableFiles) {
						if (buildable.getFileItem().getItemId().getUuidValue().equals(parms.fileDesc[i].fileItemId)
								&& buildable.getComponent().getItemId().getUuidValue()
										.equals(parms.fileDesc[i].componentId)) {
							notFound = false;
						}
					}
				} else {
					buildableFiles = new ArrayList<ISubsetFileDesc>();
					workingSubset.getFileDescs().addAll(buildableFiles);
				}
				if (notFound) {
					ISubsetFileDesc fileDesc = BuildableSubsetUtil.createFileDesc(parms.fileDesc[i].componentId,
							parms.fileDesc[i].fileItemId);
					buildableFiles.add(fileDesc);
				}
			}
		}
		client.saveSubset(workingSubset, null);
	}

	/* Filesystem ReST API - @see
	 * IZFilesystemRestClient
	 */
	@Override
	public void postUpdateOwnerBuildableSubset(ParmsOwnerBuildableSubset parms, IProgressMonitor monitor)
			throws Exception {
		if (LOG.isDebugEnabled()) {
			LOG.debug(parms);
		}
		if (parms.subsetName == null || parms.subsetName.length() == 0) {
			throw new Exception(Messages.ZFilesystemRestClient_MISSING_PARAMETER);
		}
		ISPFSession session = getSession(parms.clientKey);
		ITeamRepository repo = session.getLoggedInRepository();
		IBuildableSubsetClient client = (IBuildableSubsetClient) repo.getClientLibrary(IBuildableSubsetClient.class);
		ISubset previousSubset = client.getSubsetItem(BuildableSubsetUtil.getSlug(parms.subsetName, parms.buildDefnUUID));
		ISubset subset = (ISubset) previousSubset.getWorkingCopy();
		if (subset != null) {
			if (parms.ownerID != null && parms.ownerID.length() > 0) {
				subset.setOwner(BuildableSubsetUtil.createContributorHandle(parms.ownerID));
			} else
				subset.setOwner(null);
			client.saveSubset(subset, previousSubset);
		}
	}
}
