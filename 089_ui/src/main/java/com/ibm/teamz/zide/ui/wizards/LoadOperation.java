package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.IResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.ITeamResourceInfo;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.internal.IRepositoryResolver;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.ILoadLocation;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.operations.ILoadRequest;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.IUnshareOperation;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.IComponentSyncManager;
import com.ibm.team.filesystem.ui.changes.views.LocalWorkspaceChangesView;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ILoginInfo2;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.SavedPasswordNotObtainedException;
import com.ibm.team.repository.client.login.UsernameAndPasswordLoginInfo;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.dto.IAncestorReport;
import com.ibm.team.scm.common.dto.INameItemPair;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.miner.client.FileAgentLoadOperation;
import com.ibm.teamz.metadata.api.IMetadata;
import com.ibm.teamz.metadata.api.RTCzMetadataFactory;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.ui.wizards.operations.GetDataSetDefinitionOperation;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ListDialog;

/**
 * Load operation to create local projects from the selected remote PDS members. 
 */

public class LoadOperation implements IRunnableWithProgress  {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2009, 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	/**
	 * This starts true, is cleared by any failure and is never set back to true.
	 */
	private boolean runResult = true;
	private ShareToMVSProjectConfiguration configuration;
	
	public LoadOperation(ShareToMVSProjectConfiguration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Implements a LoadDilemmaHandler that determines how to handle collisions.
	 */
	private class LoadZDilemmaHandler extends LoadDilemmaHandler {
		
		public LoadZDilemmaHandler() {
		}
		
		@Override
		public int collision(Collection<ICollision> collisions,
				Collection<IRemovedShare> removedShares,
				Collection<IShareOutOfSync> sharesOutOfSync) {
			
			// Every collision is resolved to the first location the collision offers, so the
			// outcome follows the iteration order of getLocations(). Removed and out-of-sync
			// shares are left untouched.
			if(collisions.size()>0){
				for (ICollision collision : collisions){
					collision.setLoadLocation((ILoadLocation)collision.getLocations().toArray()[0]);
				}
			}
			
			return 0;
		}
		
		@Override
		public int deletedContent(Collection<IShareable> contentDeleted) {
			final Collection<IRelativeLocation> input = new ArrayList<IRelativeLocation>();
			for (IShareable share : contentDeleted)
				input.add(share.getLocalPath());
			final IWorkbench workbench = PlatformUI.getWorkbench();
			// SWT widgets may only be touched on the display thread. syncExec also blocks the load
			// until the user closes the dialog.
			workbench.getDisplay().syncExec(new Runnable() {
				public void run() {
					ListDialog dialog = new ListDialog(workbench.getActiveWorkbenchWindow().getShell());
					dialog.setInput(input);
					dialog.setMessage(Messages.ZLoadDilemmaHandler_contentDeletedMessage);
					dialog.setTitle(Messages.ZLoadDilemmaHandler_cannotLoadContent);
					dialog.setContentProvider(ArrayContentProvider.getInstance());
					dialog.setLabelProvider(new LabelProvider());
					dialog.open();
				}
			});
			return 0;
		}
	}
	
	/**
	 * PerformCoreLoadOperation loads the file artifacts form the repository to the local sandbox.
	 */
	private class PerformCoreLoadOperation implements IRunnableWithProgress {		
							
		private boolean runResult = true;
		
		public PerformCoreLoadOperation() {
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException {
			ISandbox thisSandBox = FileSystemCore.getSharingManager().getSandbox(
					new PathLocation(ResourcesPlugin.getWorkspace().getRoot().getLocation()), false);
			monitor.setTaskName(Messages.LoadOperation_Status_LoadingToSandbox);
			IWorkspaceConnection workspaceConnection = null;
			// Since we only can create "OneWorkspaceConfig" the load operation only is about the 
			// workspace connections from the components map
			Collection<IWorkspaceConnection>  allWSConns = configuration.getCompToWSConnectionMap().values();
			if (allWSConns == null || allWSConns.isEmpty()) {
				// no work to do
				workspaceConnection = null;
			} else {
				// Only the first connection is used. The map is expected to hold a single entry,
				// because only one component is created per run.
				workspaceConnection = allWSConns.iterator().next(); // Singelton as we can create only one component at a time.
			}
			
			if ( workspaceConnection == null ){
				throw new InvocationTargetException( new TeamRepositoryException(Messages.LoadOperation_Error_NoWSConnectionFound) );
			}
				
			// Create the descriptions of the load operation.
			Iterator<Map.Entry<IVersionableHandle, IComponentHandle>> fileIt = 
				configuration.getFileToComponentMap().entrySet().iterator();
			// This groups the versionable IDs by component. For example, files A and B in
			// component C1 and file D in C2 give {C1:{A,B}, C2:{D}}. The set drops a file that is
			// listed twice.
			Map<UUID, Set<UUID>> compUUIDToVersionableUUIDs = 
				new HashMap<UUID, Set<UUID>>();
			while (fileIt.hasNext()) {
				Map.Entry<IVersionableHandle, IComponentHandle> next = fileIt.next();
				UUID compUUID = next.getValue().getItemId();
				Set<UUID> versionableUUIDs = compUUIDToVersionableUUIDs.get(compUUID);
				if (versionableUUIDs == null) {
					versionableUUIDs = new HashSet<UUID>();
					compUUIDToVersionableUUIDs.put(compUUID, versionableUUIDs);
				}
				versionableUUIDs.add(next.getKey().getItemId());
			}
				
			Map<UUID, Map<IRelativeLocation, List<IFileItemHandle>>> loadDescriptors =
				new HashMap<UUID, Map<IRelativeLocation, List<IFileItemHandle>>>();
			Iterator<Map.Entry<UUID, Set<UUID>>> it = compUUIDToVersionableUUIDs.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<UUID, Set<UUID>> next = it.next();
				// The handle is rebuilt from the UUID alone, with a null state ID, so the
				// configuration resolves the component's current state.
				IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(next.getKey(), null);
				try {
					loadDescriptors.put(thisCompHandle.getItemId(), 
						buildRelativePathRequests(workspaceConnection.configuration(thisCompHandle), 
						next.getValue(), monitor));
				} catch (TeamRepositoryException ex) {
					throw new InvocationTargetException(ex);
				}
			}
			
			// Now we have the descriptions. Perform the real load operation for these descriptions
			ILoadOperation loadOp = IOperationFactory.instance.getLoadOperation(new LoadZDilemmaHandler());				
			
			loadOp.setEclipseSpecificLoadOptions(2);
			
			Iterator<Map.Entry<UUID, Map<IRelativeLocation, List<IFileItemHandle>>>> descriptorIterator = loadDescriptors.entrySet().iterator();
			while (descriptorIterator.hasNext()) {
				Map.Entry<UUID, Map<IRelativeLocation, List<IFileItemHandle>>> thisDescriptor = descriptorIterator.next();
				IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(thisDescriptor.getKey(), null);
				Iterator<Map.Entry<IRelativeLocation, List<IFileItemHandle>>> toLoadIterator = thisDescriptor.getValue().entrySet().iterator();
				while (toLoadIterator.hasNext()) {
					Map.Entry<IRelativeLocation, List<IFileItemHandle>> thisEntryToLoad = toLoadIterator.next();
					try {
						loadOp.requestLoad(thisSandBox, thisEntryToLoad.getKey(), workspaceConnection, thisCompHandle, thisEntryToLoad.getValue());
					} catch (TeamRepositoryException ex) {
						throw new InvocationTargetException(ex);
					}
				}
			}
			
			FileSystemResourcesPlugin.getActiveWorkspaceManager().activate(workspaceConnection.getResolvedWorkspace());			
			LocalWorkspaceChangesView.requestShowPendingView();
			
			IComponentSyncManager syncMgr = FileSystemResourcesPlugin.getComponentSyncModel().getComponentSyncManager();	
							
			// loading() is paired with loadingDone() in the finally block, so the sync manager is
			// released even when the load or the unshare throws.
			syncMgr.loading(workspaceConnection);		
			try {
				// The sandbox is registered before the load runs, so the load requests target a
				// known sandbox.
				FileSystemCore.getSharingManager().register(thisSandBox, false, monitor);
					
				// The unshare below reads this operation's load requests, so it must run after the
				// load.
				loadOp.run(monitor);
				
				// unshare the .project dot files
				getUnshareDotProjectOp(loadOp, monitor).run(monitor);
			} catch (TeamRepositoryException e) {
				// Only a TeamRepositoryException marks this operation as failed before rethrowing.
				// Other failures surface only as the rethrown or unchecked exception.
				runResult = false;
				throw new InvocationTargetException(e);
			} finally {
				syncMgr.loadingDone(workspaceConnection);
			}
		}
	
		/**
		 * Returns whether the operation was successful or not.
		 * 
		 * @return status
		 */
		public boolean getRunResult() {
			return runResult;
		}
	}

	/**
	 * GetTeamResourceInfoOperation returns the remote sandbox path for a file to be loaded.
	 */
	private class GetTeamResourceInfoOperation implements IRunnableWithProgress {
		
		private boolean runResult = true;
		private ITeamResourceInfo info = null;
		private IFileItemHandle fileHandle;

		/**
		 * Constructor
		 * 
		 * @param fileHandle the handle of the file to be loaded
		 */
		public GetTeamResourceInfoOperation(IFileItemHandle fileHandle) {
			this.fileHandle = fileHandle;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			try {
				Collection<IShareable> shareables = FileSystemCore.getSharingManager().findShareables(fileHandle, monitor);
				Object[] shareableObjects = shareables.toArray();
				// Only the first shareable is used. If there are none, info stays null and
				// runResult stays true.
				if (shareableObjects.length > 0) {
					IRelativeLocation shareablePath = ((IShareable)shareableObjects[0]).getLocalPath();
					ITeamProxy proxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
					this.info = proxy.getResourceInfo(shareablePath.toString());
				}
			} catch (FileSystemException e) {
				TeamzUIPlugin.log(e);
				runResult = false;
			}
		}

		/**
		 * Returns whether the operation was successful or not.
		 * 
		 * @return Status
		 */
		public boolean getRunResult() {
			return runResult;
		}
		
		/**
		 * Returns the TeamResourceInfo
		 * 
		 * @return TeamResourceInfo
		 */
		public ITeamResourceInfo getTeamResourceInfo() {
			return this.info;
		}
	}

	/**
	 * GetFileItemHandlePathOperation returns the relative remote file path for a file to be loaded.
	 */
	private class GetFileItemHandlePathOperation implements IRunnableWithProgress {

		private boolean runResult = true;
		private IConfiguration config;
		private IVersionableHandle objectHandle;
		private String filePath;
		
		/**
		 * Constructor
		 * 
		 * @param config Configuration
		 * @param objectHandle Object handle
		 */
		public GetFileItemHandlePathOperation(IConfiguration config, IVersionableHandle objectHandle) {
			this.config = config;
			this.objectHandle = objectHandle;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
		 */
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			try {
				this.filePath = getFileItemHandlePath(config,objectHandle);
			} catch (TeamRepositoryException e) {
				TeamzUIPlugin.log(e);
				runResult = false;
			}
		}

		/**
		 * Recursive method builds up the remote file path.
		 * 
		 * @param config Configuration
		 * @param objectHandle Object handle
		 * @return String
		 * @throws TeamRepositoryException
		 */
		private String getFileItemHandlePath(IConfiguration config, IVersionableHandle objectHandle) throws TeamRepositoryException {
		
			// The recursion walks from the item up through its parents. A null handle or an
			// unfetchable item ends it with "". An item with an empty name adds no segment. For
			// example, an empty-named root, then "proj", then "a.cbl" gives "/proj/a.cbl", with a
			// leading slash.
			if (objectHandle != null) {
				IVersionable versionableFile = config.fetchCompleteItem(objectHandle, null);		
				if (versionableFile != null) {
					String segmentName = versionableFile.getName();
					String result = getFileItemHandlePath(config, versionableFile.getParent());
					if (!segmentName.isEmpty()) {
						result = result + "/" + segmentName;					 //$NON-NLS-1$
					}
					
					return result;
				} 
			}
			return "";				 //$NON-NLS-1$
		}

		/**
		 * Returns whether the operation was successful or not.
		 * 
		 * @return Run result
		 */
		public boolean getRunResult() {
			return runResult;
		}
		
		/**
		 * Returns the file path
		 * 
		 * @return File path
		 */
		public String getFilePath() {
			return this.filePath;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.operation.IRunnableWithProgress#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
		// Three units per member are reserved: one per file handle while building the load list,
		// the member count after the core load, and one per object in the shadow loop. For
		// example, 4 members give 12 units.
		monitor.beginTask(Messages.LoadOperation_Status_LoadingzFiles, configuration.getMembersToShare().size() * 3);
		if (monitor.isCanceled()) {
			throw new InterruptedException();
		}
		
		// Prepare load of z/OS file artifacts to the local sandbox.		
		// Get the FileAgent parameters from the configuration
		ITeamRepository repo = configuration.getTargetRepository();
		HashMap<IComponent, IWorkspaceConnection> wsMap = configuration.getCompToWSConnectionMap();
		
		// Get the repository's public url. If this is a public alias set up with the repository,
		// then use it. Otherwise, just use the repository's URL.
		monitor.setTaskName(Messages.LoadOperation_Status_CalculatingFALoadParm);
		String repositoryURL = ""; //$NON-NLS-1$
		if (repo != null) {
			if (repo.publicUriRoot() != null) {
				repositoryURL = repo.publicUriRoot();
			} else if (repo.getRepositoryURI() != null) {
				repositoryURL = repo.getRepositoryURI();
		   	}
		}
		// The URL always ends in a slash. When the repository is null or has no URI, it becomes
		// "/".
		if ( !( repositoryURL.endsWith( "/" )) ) { //$NON-NLS-1$
			repositoryURL = repositoryURL + '/';
		}
		IHost host = configuration.getTargetMVSProject().getConnection();
		String workspaceUUID = null;
		// Only the first target component is used. Its connection supplies the workspace UUID, the
		// item configurations and the metadata workspace.
		IComponent targetComponent = configuration.getTargetLoadComponent().isEmpty() ? null : configuration.getTargetLoadComponent().get(0);
		if (targetComponent == null) {
			TeamzUIPlugin.log(Messages.LoadOperation_Error_TargetComponentNotRealizable);
			runResult = false;
			return;
		}
		IWorkspaceConnection wsConnection = wsMap.get(targetComponent);
		IWorkspace resolvedWS = wsConnection.getResolvedWorkspace();
		if (resolvedWS != null) {
			workspaceUUID = resolvedWS.getItemId().getUuidValue();
		} 

		String datasetPrefix = configuration.getDsPrefix();
		ILoginInfo2 loginInfo = repo.getLoginInfo();
		
		String username;
		String password;
		// A non-password login, or a saved password that cannot be obtained, passes null
		// credentials to the file agent.
		if(loginInfo instanceof UsernameAndPasswordLoginInfo) {
			UsernameAndPasswordLoginInfo userAndPass = (UsernameAndPasswordLoginInfo)loginInfo;
			username = userAndPass.getUsername();
			try {
				password = userAndPass.getPassword();
			} catch (SavedPasswordNotObtainedException ex) {
				TeamzUIPlugin.log(ex);
				username = null;
				password = null;
			}
		} else {
			username = null;
			password = null;
		}

		// Initialize FileAgent UI to receive the input data.		
		
		FileAgentLoadOperation faLoad;
		
		// Without an RSE host, the first system name of the MVS project is passed instead.
		if (host == null) {
			String systemURL = configuration.getTargetMVSProject().getSystems()[0];
			faLoad = new FileAgentLoadOperation(repositoryURL, 
												systemURL, 
												workspaceUUID, datasetPrefix,
												username, password
											   );
		} else {
			faLoad = new FileAgentLoadOperation(repositoryURL, 
												host, 
												workspaceUUID, datasetPrefix,
												username, password
											   );
		}

		// Create the FileAgent loadlist
		
		String dataSetDefinitionUUID = null;
		String componentName = null;		
		String filePath = null;
				
		monitor.setTaskName(Messages.LoadOperation_Status_AddingFilesToFALoadParm);		

		IItemManager itemManager;
		IComponent comp;
		IConfiguration config = null;
		GetFileItemHandlePathOperation fileHandlePathOp;

		try {
			itemManager = repo.itemManager();
			
			List<Object> loadMembers = configuration.getMembersToShare();
			// when a component is reloaded, the loadMembers refers to the members of the component to be reloaded.
			if (configuration.getMembersToOverwrite().size() > 0) {
				loadMembers = configuration.getMembersToOverwrite();
			}
			
			HashMap<IVersionableHandle, IComponentHandle> fileMap = configuration.getFileToComponentMap();
	
			for (Iterator<Object> it = loadMembers.iterator(); it.hasNext();) {
				
				if (monitor.isCanceled()) {
					throw new InterruptedException();			
				}
				
				Object itElem = it.next();
												
				dataSetDefinitionUUID = configuration.getMemberToDSDUUIDMap().get(itElem);				
				// Elements that are not file handles get no load-list entry and no progress unit.
				if (itElem instanceof IFileItemHandle) {
					IComponentHandle compHandle = fileMap.get(itElem);
				 	comp = (IComponent)itemManager.fetchCompleteItem(compHandle, 0, new NullProgressMonitor());
					componentName = comp.getName();			
					config = wsConnection.configuration(compHandle);
					fileHandlePathOp = new GetFileItemHandlePathOperation(config, (IVersionableHandle)itElem);
					fileHandlePathOp.run(monitor);
					filePath = fileHandlePathOp.getFilePath();

					// runResult is sticky. Once false it stays false, and returning here means
					// neither the file agent load nor the core load runs.
					if (runResult) {
						runResult = fileHandlePathOp.getRunResult();	
					}

					if (runResult == false) {
						return;
					}
					
					faLoad.addFileWithDataSetDefinition(dataSetDefinitionUUID, componentName, filePath);
					
					monitor.worked(1);
				}
			}	
		} catch (InterruptedException e) {
			throw new InterruptedException();			
		} catch (Exception e) {			
			TeamzUIPlugin.log(e);
			runResult = false;
			return;
		} 
		
		monitor.setTaskName(Messages.LoadOperation_Status_PerformingFALoad);		

		try {			
			faLoad.run(monitor);
		} catch (Exception e) {
			TeamzUIPlugin.log(e);
			runResult = false;
			return;
		}
		
		if (monitor.isCanceled()) {
			throw new InterruptedException();
		}
		
		// Prepare load of local artifacts in terms of files: Now load the files from the repository to the local sandbox.
		
		// After the file agent loads artifacts to the sandbox, load the corresponding files now
		
		PerformCoreLoadOperation loadOp = new PerformCoreLoadOperation();
		
		// The core load runs after the file agent load, and its own result is merged only if
		// nothing has failed so far.
		loadOp.run(monitor);
		
		monitor.worked(configuration.getMembersToShare().size());
		
		if (runResult) {
			runResult = loadOp.getRunResult();
		}
		
		if (monitor.isCanceled()) {
			throw new InterruptedException();
		}

		// Establish shadow resources for the selected members.
		// The remote path: datasetname + "/" + membername

		IModelProxy modelProxy = configuration.getModelProxy();
		List<Object> selectedObjects = configuration.getMembersToShare();
		// when a component is reloaded, the loadMembers refers to the members of the component to be reloaded.
		if (configuration.getMembersToOverwrite().size() > 0) {
			selectedObjects = configuration.getMembersToOverwrite();
		}
		
		monitor.setTaskName(Messages.LoadOperation_Status_EstablishingShadow);		
		
		if(modelProxy!=null) {
			IModelResourceInfo modelResourceInfo = configuration.getTargetMVSProject();						
			for (Iterator<Object> it = selectedObjects.iterator(); it.hasNext();) {
				if (monitor.isCanceled()) {
					throw new InterruptedException();			
				}
				// The managed prefix is set on the shared project info before each member is
				// handed to the model proxy.
				modelResourceInfo.setManagedPrefix(configuration.getDsPrefix());
				Object itElem = it.next();
				
				if (itElem instanceof IFileItemHandle) {
					try {
						// These checks only clear runResult. The run stops at the runResult check
						// below, after the data set definition lookup.
						if( wsConnection == null) {
							TeamzUIPlugin.log(Messages.LoadOperation_Error_WSConnectionNotFound);
							runResult=false;
						}
						if (resolvedWS==null) {
							TeamzUIPlugin.log(Messages.LoadOperation_Error_WSConnectionNotRealizable);
							runResult=false;
						}
						String dsdUuidString = null;
						UUID uuid = null;
						IDataSetDefinition definition = null;
						try {
							dsdUuidString = configuration.getMemberToDSDUUIDMap().get(itElem);
							uuid = UUID.valueOf( dsdUuidString.trim() );
							GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(configuration.getTargetRepository(), uuid);
							dataSetDefOp.run(monitor);
							definition = dataSetDefOp.getDataSetDefinition();
							if (runResult) {
								runResult = dataSetDefOp.getRunResult();	
							}
						} catch (IllegalArgumentException iae) {
							TeamzUIPlugin.log(iae);
							runResult=false;
						}
						
						if (runResult == false) {
							return;
						}
						String dsName = definition.getDsName();
						
						GetTeamResourceInfoOperation teamResourceOp = new GetTeamResourceInfoOperation((IFileItemHandle)itElem);
						teamResourceOp.run(monitor);
						
						if (runResult) {
							runResult = teamResourceOp.getRunResult();	
						}
						
						if (runResult == false) {
							return;
						}
						
						ITeamResourceInfo info = teamResourceOp.getTeamResourceInfo();
						// No shareable (no local copy) was found: the member has nothing to shadow,
						// and the later members are still set up.
						if (info == null) {
							monitor.worked(1);
							continue;
						}
						// The remote path is the data set name plus the last local segment. For
						// example, "USER.SRC" and a local path ending in "MEMBER1" give
						// "USER.SRC/MEMBER1".
						String memberName = info.getLocalSandboxPath().lastSegment();
						info.setRemoteSandboxPath(new Path(dsName + "/" + memberName )); //$NON-NLS-1$
						
						IMetadata codePageMetadata = RTCzMetadataFactory.getInstance().getBuildzMetadata((IResource) info.getResource());
						
						if(codePageMetadata != null){
							// set the remote codepage property on the modelResourceInfo defined on the MVS Project in the Project Explorer
							String remoteCodePage = codePageMetadata.getProperty("remote.codepage"); //$NON-NLS-1$
							// An empty property is treated like a missing one and stored as null.
							if (remoteCodePage == null || remoteCodePage.isEmpty()) {
								modelResourceInfo.setRemoteCodePage(null);
							} else {
								modelResourceInfo.setRemoteCodePage(remoteCodePage);
							}
							
							// set the local codepage property on the modelResourceInfo defined on the MVS Project in the Project Explorer
							String localCodePage = codePageMetadata.getProperty("local.codepage"); //$NON-NLS-1$
							if (localCodePage == null || localCodePage.isEmpty()) {
								modelResourceInfo.setLocalCodePage(null);
							} else {
								modelResourceInfo.setLocalCodePage(localCodePage);
							}
							
							// set the transfer mode property on the modelResourceInfo defined on the MVS Project in the Project Explorer
							String transferMode = codePageMetadata.getProperty("transfer.mode"); //$NON-NLS-1$
							if (transferMode == null || transferMode.isEmpty()) {
								modelResourceInfo.setTransferMode(null);
							} else {
								// Any value other than BINARY, compared ignoring case, is stored
								// as TEXT.
								modelResourceInfo.setTransferMode((transferMode.equalsIgnoreCase(IResourceInfo.TRANSFER_MODE.BINARY.name()))?IResourceInfo.TRANSFER_MODE.BINARY:IResourceInfo.TRANSFER_MODE.TEXT);
							}
						} else {
							// Set remote codepage to null to indicate that it needs to be obtained the first time a connection is made to the remote system.
							modelResourceInfo.setRemoteCodePage(null);
						}
						
						// modelResourceInfo is one object shared by all members, so each member
						// overwrites the values set for the previous one. Without metadata, only
						// the remote code page is reset; the local code page and transfer mode
						// keep the previous member's values.
						modelProxy.loadResource(modelResourceInfo, info);
						
					} catch (InterruptedException e) {
						throw new InterruptedException();			
					} catch (CoreException e) {
						TeamzUIPlugin.log(e);
						runResult = false;
						return;
					}
				}
				
				monitor.worked(1);
			}
				
			// At this point, write the z/OS system name to the metadata
			monitor.setTaskName(Messages.LoadOperation_Status_RecordHostSystem);		
			BuildRequestElement buildRequest = configuration.getBuildRequestElement();
			// This runs once after the loop, with the systems of the MVS project.
			buildRequest.setTargetzOSSystem(modelResourceInfo.getSystems());
			
			// Store the request object with the metadata
			monitor.setTaskName(Messages.LoadOperation_Status_StoreBuildMetadata);		
			// This is the same lookup as wsConnection above, repeated to find the workspace whose
			// metadata receives the build request.
			IWorkspaceConnection targetWorkspace = configuration.getCompToWSConnectionMap().get(targetComponent);
			String workspaceID = targetWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
			Util.storeBuildRequestMetadata(workspaceID, buildRequest);			
		}
	}

	/**
	 * Returns whether the operation was successful or not.
	 * 
	 * @return status
	 */
	public boolean getRunResult() {
		return runResult;
	}
	
	/**
	 * The first name-item pair is dropped and the remaining names form the path. For example,
	 * pairs [root, "proj", "src", "A.cbl"] give proj/src/A.cbl.
	 */
	private static IRelativeLocation calculateRelativeLocation(IAncestorReport report) {
		List<INameItemPair> niPairs = report.getNameItemPairs();
		int numNIPairs = niPairs == null ? 0 : niPairs.size();
		String[] locationParts = new String[Math.max(numNIPairs - 1, 0)];
		for (int i = 1; i < numNIPairs; i++) {
			locationParts[i - 1] = niPairs.get(i).getName();
		}
		return new RelativeLocation(locationParts);
	}
	
	private static Map<IRelativeLocation, List<IFileItemHandle>> buildRelativePathRequests(IConfiguration config,
			Set<UUID> allUUIDsToLoad,
			final IProgressMonitor monitor) throws TeamRepositoryException {
		Map<IRelativeLocation, List<IFileItemHandle>> result = new HashMap<IRelativeLocation, List<IFileItemHandle>>();
		Set<String> projectsProcessed = new HashSet<String>();
		IFolderHandle componentRootHandle  = (IFolderHandle)config.rootFolderHandle(monitor);
		List<IFileItemHandle> allFilesToLoad = new ArrayList<IFileItemHandle>(allUUIDsToLoad.size());
		for (UUID thisUUID : allUUIDsToLoad) {
			allFilesToLoad.add((IFileItemHandle)IFileItem.ITEM_TYPE.createItemHandle(thisUUID, null));
		}
		// The reports are read by index, so report i must belong to file i of allFilesToLoad.
		List<IAncestorReport> ancestorReports = config.determineAncestorsInHistory(allFilesToLoad, monitor);
		int numFiles = allFilesToLoad == null ? 0 : allFilesToLoad.size();
		for (int i = 0; i < numFiles; i++) {
			IRelativeLocation relLoc = calculateRelativeLocation(ancestorReports.get(i));
			if (relLoc.isEmpty()) {
				continue;
			}
			// Files are grouped by their parent folder. For example, proj/src/A.cbl is requested
			// under proj/src.
			addFile(allFilesToLoad.get(i), relLoc.removeLastSegments(1), result);
			
			// Now find and include the .project that's in this project's root dir.
			// Note that we don't want to also include all ancestor directories on
			// IRelativeLocation here - it's assumed that the client of this code will eventually move all
			// local resources into their own projects - e.g., <component-name>\<project-name>\ - so only
			// the first segment is being used in the retrieval of the .project file from the Jazz repo.
			
			String projectName = relLoc.segment(0);
			// Each project's .project file is looked up once, however many of its files are
			// loaded.
			if (!projectsProcessed.contains(projectName)) {
				IVersionableHandle dotProject = config.resolvePath(componentRootHandle, new String[]{projectName, ".project"}, monitor);
				// Only a file handle is added. A folder or an unresolved path adds nothing.
				if (dotProject instanceof IFileItemHandle) {
					// The .project file is requested at the one-segment project location, which
					// getUnshareDotProjectOp relies on.
					addFile((IFileItemHandle)dotProject, new RelativeLocation(projectName), result);
				}
				projectsProcessed.add(projectName);
			}
		}
		
		return result; 
	}
	
	private static void addFile(IFileItemHandle thisFile, IRelativeLocation relLoc,
			Map<IRelativeLocation, List<IFileItemHandle>> result) {
		// A location seen for the first time gets a new list. Later files at the same location are
		// appended to it.
		List<IFileItemHandle> fileList = result.get(relLoc);
		if (fileList == null) {
			fileList = new ArrayList<IFileItemHandle>();
			result.put(relLoc, fileList);
		}
		fileList.add(thisFile);
	}
	
	/**
	 * Returns an unshare operation with shares that contain a .project file.
	 * 
	 * @param loadOp Load operation
	 * @param monitor Progress monitor
	 * @return unshare operation
	 * @throws FileSystemException failed to create correct unshare op
	 */
	private static IUnshareOperation getUnshareDotProjectOp(ILoadOperation loadOp, IProgressMonitor monitor) throws FileSystemException {
		IUnshareOperation unshareOp = IOperationFactory.instance.getUnshareOperation(null, IRepositoryResolver.EXISTING_SHARED);
		
		// Unsharing leaves the loaded files on disk and removes only the share.
		unshareOp.setDeleteContent(false);
		
		Collection<ILoadRequest> loadRequests = loadOp.getLoadRequests();
		
		if (loadRequests != null) {
			List<IShare> dotProjectShares = new ArrayList<IShare>();
			for (ILoadRequest loadRequest : loadRequests) {
				// Only one-segment requests can hold a .project file added by
				// buildRelativePathRequests. Of these, only shareables whose last segment is
				// ".project" are kept.
				if (loadRequest.getRelativeLoadPath().segmentCount() == 1) {
					IShareable shareable = loadRequest.getSandbox().findShareable(loadRequest.getConnection().getContextHandle(), loadRequest.getComponent(), loadRequest.getVersionableToLoad(), monitor);
					if (shareable != null) {
						IRelativeLocation relLoc = shareable.getLocalPath();
						if (relLoc != null && !relLoc.isEmpty() && ".project".equals(relLoc.toPath().lastSegment())) { //$NON-NLS-1$
							IShare dotProjectShare = shareable.getShare(monitor);
							if (dotProjectShare != null &&
									shareable.isShare(monitor)) { 
								dotProjectShares.add(dotProjectShare);
							}
						}
					}
				}
			}
			
			// The list may be empty, in which case the unshare has nothing to do.
			unshareOp.requestUnshareShares(dotProjectShares);
		}
		
		return unshareOp;
	}
}
