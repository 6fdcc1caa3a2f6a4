/*
 * Runs a multi-page load wizard that places selected repository files as members of partitioned
 * data sets on the target project's z/OS system. Its four pages and the wizard share one
 * configuration object, which holds the chosen members, data set prefix, target project and build
 * request. On Finish, each selected file's data set definition is resolved first. A forked
 * progress run then allocates the target data sets, groups files into load requests per component
 * and sandbox, and evaluates them. When the evaluation is clean, a post-load callback is
 * registered that waits for each loaded member to appear in the local cache, subscribes it to
 * change notification, refreshes local changes and decorators, and may switch the project's
 * builder. Build metadata is then stored.
 */
package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.team.core.TeamRepositoryUtils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileSystemStatusUtil;
import com.ibm.team.filesystem.client.internal.LoggingHelper;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.AbstractExtraLoadWizard;
import com.ibm.team.filesystem.ide.ui.internal.wizards.load.LoadOperationInput;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.filesystem.remote.core.RDZChangeSubscription;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;
import com.ibm.teamz.filesystem.remote.core.RDZStorageManager;
import com.ibm.teamz.filesystem.remote.ui.RDZFilesystemRemoteUIMessages;
import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.BuildRequestElement;
import com.ibm.teamz.zide.ui.wizards.operations.GetDataSetDefinitionOperation;
import com.ibm.teamz.zide.core.util.Util;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.wizards.BuildRequestWizardPage;
import com.ibm.teamz.zide.ui.wizards.LoadSummaryPage;
import com.ibm.teamz.zide.ui.wizards.SelectSubProjectWizardPage;
import com.ibm.teamz.zide.ui.wizards.SelectZMembersPage;
import com.ibm.teamz.zide.ui.wizards.ShareToMVSProjectConfiguration;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Wizard resulting from Load
 */
@SuppressWarnings("restriction")
public class RDZLoadWizard extends AbstractExtraLoadWizard {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " + 
											"Copyright IBM Corp. 2014, 2016" + 
											" All rights reserved.  US Government Users Restricted " + 
    										"Rights - Use, duplication or disclosure restricted by GSA ADP " + 
  											"Schedule Contract with IBM Corp."; 
	
	/**
	 * When set to true, the retry loop in loadSucceeded prints progress lines to standard output.
	 */
	private static boolean DEBUG = false;
	private static final boolean TIMING = false;
	
	/**
	 * Decorator id that loadSucceeded refreshes so team status shows up on the newly loaded
	 * members.
	 */
	private static final String RTC_DECORATOR_ID = "com.ibm.team.filesystem.decorator"; //$NON-NLS-1$
	private static final String RSE_DECORATOR_ID = "com.ibm.ftt.rse.mvs.client.ui.pds.decorator"; //$NON-NLS-1$

	/**
	 * A member that is still missing when its counter already exceeds this value is given up. The
	 * counter goes 0, 1, … 11 across misses, so a member is dropped on its 12th miss, after 11
	 * pauses of 500 ms each.
	 */
	private static final int MAX_RETRIES = 10;
	
	/**
	 * Shared with every page. The pages fill it in, and performFinish reads the members, prefix,
	 * target project, file-to-component map and build request from it.
	 */
	protected ShareToMVSProjectConfiguration        configuration;
	/**
	 * Rebuilt on each Finish attempt by loadFileToDatasetDefinitionMap. A file whose definition
	 * could not be resolved maps to null, and later lookups treat that as "no definition".
	 */
	protected HashMap<IFileItem, IDataSetDefinition> fileToDatasetDefinitionMap;
	/**
	 * Cache of definitions keyed by the definition's UUID string. It is created lazily and is not
	 * cleared between Finish attempts, so a definition fetched once is not fetched again.
	 */
	protected HashMap<String, IDataSetDefinition>    dsUUIDToDatasetDefinitionMap;
	protected SelectZMembersPage              selectZMembersPage;
	protected SelectSubProjectWizardPage         selectProjectPage;
	protected BuildRequestWizardPage           buildRequestPage;
	protected LoadSummaryPage                   loadSummaryPage;

	/*
	 * (non-Javadoc)
	 * Overridden to add the pages owned by this wizard.
	 * 
	 * @see com.ibm.team.filesystem.ide.ui.internal.wizards.load.AbstractExtraLoadWizard#addPages()
	 */
	@Override
	public void addPages() {
		// The pages must be built with the configuration already created, because each page
		// constructor receives it.
		configuration = new ShareToMVSProjectConfiguration();
		configuration.setTargetRepository(getRepository());

		// The order pages appears here are the order the user will see
		// them in the wizard.
		selectZMembersPage  = new SelectZMembersPage(configuration, input);
		selectProjectPage   = new SelectSubProjectWizardPage(configuration);
		buildRequestPage    = new BuildRequestWizardPage(configuration);
		loadSummaryPage     = new LoadSummaryPage(configuration);
		
		addPage(selectZMembersPage);
		addPage(selectProjectPage);
		addPage(buildRequestPage);
		addPage(loadSummaryPage);
	}

	@Override
	public boolean canFinish() {
		// Finish stays disabled until the load operation holds at least one load request, even
		// when every page is complete.
		if (super.canFinish() && !input.getLoadOperation().getLoadRequests().isEmpty())
			return true;
		else
			return false;
	}
	
	/**
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
		// Read before anything else. At the end of a successful finish this value decides whether
		// the platform-wide setting is changed to 0.
		int savedMaxContentThreads = SCMPlatform.getMaxContentThreads();
		// A one-element array lets the anonymous runnable set the flag from inside the forked run.
		// It stays false when the forked work throws, and the wizard then stays open.
		final boolean completed[] = new boolean[1];
		completed[0] = false;
		
		// Load a map from workspace files to the datasets they should be loaded into
		loadFileToDatasetDefinitionMap();
		
		// Run the long operation as a progress wizard
		try {
			// Runs forked and cancelable. The three steps inside must run in order: data sets are
			// allocated before requests point sandboxes at them, and evaluation reads the requests
			// that were just issued.
			getContainer().run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try {
						ensureSandboxesExist(monitor);
						createLoadRequests(monitor);
						// Evaluation fills in the invalid locations, collisions and problems that
						// are checked after the run returns.
						input.evaluateLoadRequests(monitor);
						completed[0] = true;
					} catch (FileSystemException e) {
						LoggingHelper.error("com.ibm.team.filesystem.remote.rse.core", e.getMessage(), e); //$NON-NLS-1$
						throw new InvocationTargetException(e, RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Request_Error);
					} catch (TeamRepositoryException e) {
						LoggingHelper.error("com.ibm.team.filesystem.remote.rse.core", e.getMessage(), e); //$NON-NLS-1$
						throw new InvocationTargetException(e, RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Request_Error);
					} catch (OperationFailedException e) {
						LoggingHelper.error("com.ibm.team.filesystem.remote.rse.core", e.getMessage(), e); //$NON-NLS-1$
						// Each failure is wrapped, so the outer catch shows it with its stack
						// trace.
						throw new InvocationTargetException(e, RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Request_Error);
					}
				}
			});
			
			// Without this check, the callback and metadata steps below would run on an evaluation
			// that never completed.
			if (!completed[0]) {
				return false;
			}

			// Handle invalid load information
			input.promptInvalidLoadRequests(getShell());

			// Handle invalid locations
			if (input.getLoadOperation().getInvalidLoadLocations().size() > 0) {
				((WizardPage) getContainer().getCurrentPage())
						.setErrorMessage(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems);
				return false;
			}

			// Handle collisions
			if (input.getLoadOperation().getCollisions().size() > 0) {
				((WizardPage) getContainer().getCurrentPage())
						.setErrorMessage(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems);

				// Only the first collision's message is shown, although all collisions block the
				// finish.
				ICollision collision = (ICollision) input.getCollisions().toArray()[0];
				String message = collision.getStatus().getMessage();
				ErrorDialog.openError(getShell(), RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems,
						RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Component_Problems,
						FileSystemStatusUtil.getStatusFor(1, message, null));
				return false;
			}
			
			// Handle generic error
			String message = input.getProblems().getErrorMessage();
			// A null message means evaluation reported no general problem, so the load can
			// proceed.
			if (message != null) {
				ErrorDialog.openError(getShell(), RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems,
						RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Component_Problems,
						FileSystemStatusUtil.getStatusFor(1, message, null));
				return false;
			}
			
			// Load operation looks good, so go for it
			input.setPostLoadCallback(new LoadOperationInput.PostLoadCallback() {

				// Polls the local cache for every selected member until each member is found,
				// given up on, or turns out not to be a file item. Found members are subscribed to
				// change notification, their logical resource is created, and their shareables are
				// collected. One asynchronous local-change refresh then covers all collected
				// shareables.
				public void loadSucceeded(IProgressMonitor monitor) throws FileSystemException {
						
					// For each loaded member, 
					// 1. get corresponding physical resource
					// 2. add a change subscription and obtain the logical resource
					// 3. collect its shareable so local changes can be refreshed
					
					IModelResourceInfo modelInfo = configuration.getTargetMVSProject();
					// The target project must be a z/OS subproject. Its system name is used to
					// identify every member below, and the subproject is passed to the builder
					// switch.
					ILZOSSubProject subproject = (ILZOSSubProject) modelInfo.getResource();
					
					// One identifier object is reused for every member. It is overwritten field by
					// field before each lookup.
					IZOSResourceIdentifier identifier = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
					
					Collection<IShareable> toRefresh = new ArrayList<IShareable>();
					// Members are removed from this list as they finish. Removal goes through the
					// list object returned by the configuration.
					List<Object> selectedObjectsNotYetProcessed = configuration.getMembersToShare();
					
					// Need to keep track of number of times we check for a resource related
					// to a selected member.
					HashMap<Object,Integer> resourceRetryMap = new HashMap<Object,Integer>(configuration.getMembersToShare().size());
					
					// Initialize the retry map
					for (Object resource : selectedObjectsNotYetProcessed) {
						resourceRetryMap.put(resource, Integer.valueOf(0)); 
					}

					while(selectedObjectsNotYetProcessed.size() > 0) {
						// Each pass iterates over an array snapshot because members are removed
						// from the list inside the loop. Removing while iterating over the list
						// itself would break its iterator.
						Object[] selectedObjects = selectedObjectsNotYetProcessed.toArray();
						for (Object selectedObject : selectedObjects) {
							if (selectedObject instanceof IFileItem) {
								RDZRemoteDataSetLocation fileLocation = getFileLocation((IFileItem)selectedObject);
								// Name and member come from the same prefix and definition used
								// when the data set was allocated. For example, prefix USER.PROJ
								// with definition COBOL and file PROG1 looks up
								// USER.PROJ.COBOL(PROG1).
								identifier.setDataSetName(fileLocation.getDsName());
								identifier.setMemberName(fileLocation.getMemberName());
								identifier.setSystem(subproject.getSystem().getName());	 

								IPhysicalResourceFinder finder = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); 
								// Only the local cache is searched. A member the load has not yet
								// written there reads as null or non-existent and takes the retry
								// branch.
								IZOSResource zResource = (IZOSResource) ((ZOSPhysicalResourceFinder) finder).findPhysicalResourceInLocal(identifier);
								if (zResource != null && zResource.exists()) {
									if(DEBUG) {
										System.out.println(new StringBuilder().append("RDZLoadWizard#loadSucceeded() - Done with ").append(zResource.getFullPath()).toString());
									}
									selectedObjectsNotYetProcessed.remove(selectedObject);
									
									// Register remote data set/member with the storage manager.
									try {
										// Add change subscription
										zResource.getResourcePublisher().subscribe(new RDZChangeSubscription(RDZStorageManager.getChangeListener()));
										IAbstractResource lResource = ResourcesCorePlugin.getLogicalResourceFactory("zos").getResource(subproject, zResource); //$NON-NLS-1$
										if (DEBUG)
											System.out.println(new StringBuilder().append("RDZLoadWizard#loadSucceeded() - Obtained logical resource with name ").append(lResource.getName()).toString());
										
										ILocation location = new RDZRemoteDataSetLocation(zResource);
										// A member with no known shareable is skipped for the
										// refresh, but its subscription and logical resource
										// remain.
										IShareable shareableToRefresh = SharingManager.getInstance().findShareable(location , ResourceType.FILE);
								   		if (shareableToRefresh != null) {
											 toRefresh.add(shareableToRefresh);
								   		}
					
									}
									catch (OperationFailedException oe) {
										// A failure here is only logged. The member was already
										// removed from the pending list, so it is not retried.
										LogUtil.log(
												IStatus.ERROR,
												new StringBuilder().append("RDZLoadWizard.loadSucceeded(): Caught OperationFailedException while creating logical resource: ")
														.append(identifier).toString(),
												"com.ibm.teamz.filesystem.remote.ui", oe); //$NON-NLS-1$
									} catch (CoreException ce) {
										LogUtil.log(
												IStatus.ERROR,
												new StringBuilder().append("RDZLoadWizard.loadSucceeded(): Caught CoreException while registering input provider for resource: ")
														.append(identifier).toString(),
												"com.ibm.teamz.filesystem.remote.ui", ce); //$NON-NLS-1$
									}
								}
								else {
									int numberOfTries = (resourceRetryMap.get(selectedObject)).intValue();
									// On give-up the member is dropped and logged. The break then
									// ends this pass, and the outer while starts a new pass on the
									// remaining members.
									if (numberOfTries > MAX_RETRIES) {
										selectedObjectsNotYetProcessed.remove(selectedObject);
										LogUtil.log(IStatus.ERROR, new StringBuilder().append("RDZLoadWizard.loadSucceeded(): Unable to process resource: ") 
												  .append(identifier).toString(), 
										          "com.ibm.teamz.filesystem.remote.ui"); //$NON-NLS-1$
										break;
									}
									numberOfTries++;
									resourceRetryMap.put(selectedObject, numberOfTries);
									if (DEBUG)
										System.out.println(new StringBuilder().append("RDZLoadWizard#loadSucceeded() - Need to re-try processing for resource: ").append(identifier).toString());
									try {
										// Each miss in a pass adds a 500 ms wait, so a pass with
										// three missing members takes at least 1.5 s.
										Thread.sleep(500);
									} catch (InterruptedException e) {
										// An interrupt only shortens this wait. The member's retry
										// count has already gone up and polling continues.
										LogUtil.log(IStatus.ERROR, new StringBuilder().append("RDZLoadWizard.loadSucceeded(): Caught InterruptedException while trying to process resource: ") 
												  .append(identifier).toString(), 
												  "com.ibm.teamz.filesystem.remote.ui", e); //$NON-NLS-1$
									}
								}
							} else {
								// Selections that are not file items are never loaded here, so
								// they are dropped on the first pass.
								selectedObjectsNotYetProcessed.remove(selectedObject);
							}
						}
					}
					ILocalChangeManager lcm = SharingManager.getInstance().getLocalChangeManager();
					
					try {
						// TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN is requested for the collected
						// shareables. A failure is logged and does not stop the decorator refresh
						// or the builder switch.
						lcm.refreshChangesAsync(
							toRefresh,
							ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
				
					} catch (FileSystemException e) {
						LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", //$NON-NLS-1$
								RDZFilesystemRemoteUIMessages.RDZLoadWizard_Refresh_Failed,
								e);
					}
					
					// Refresh the team decorators so status is up to date
					refreshDecorators(RTC_DECORATOR_ID);
					
					// Switch the project from the z/OS builder to the team proxy's builder
					ITeamProxy teamProxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
					// The builder is swapped only when the team proxy reports that builds are
					// handled by the team. Otherwise the project keeps its current builder.
					if (teamProxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD)
							.equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM)) {
						String oldBuilderName = "com.ibm.ftt.projects.zos.zosbuilder";
						String newBuilderName = teamProxy.getBuilderName();
						TeamRepositoryUtils.switchBuilders(subproject,oldBuilderName,newBuilderName);
					}
					
				}
				// On a failed load, only a trace entry is written. No cleanup of allocated data
				// sets happens here.
				public void loadFailed(IProgressMonitor monitor) throws FileSystemException {
					TeamzCoreTrace.trace(RDZLoadWizard.class, 1, "RDzLoadWizard#loadFailed()"); //$NON-NLS-1$ 
				}
				
			});
			
			// Save the zOS build options in the metadata store
			saveMetadata();
			
			// The content-thread setting is changed only when it is not already 0, and the trace
			// records which case applied.
			if (savedMaxContentThreads != 0) {
				TeamzCoreTrace.trace(RDZLoadWizard.class, 1, "RDzLoadWizard#performFinish() - Setting max content threads to 0"); //$NON-NLS-1$
				SCMPlatform.setMaxContentThreads(0);
			}
			else {
				TeamzCoreTrace.trace(RDZLoadWizard.class, 1, "RDzLoadWizard#performFinish() - Max content threads are already set to 0"); //$NON-NLS-1$
			}
			return true;
		} catch (InvocationTargetException e) {
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e); //$NON-NLS-1$
			
			// Construct a multi-status error message that includes stack trace
			MultiStatus info = new MultiStatus("com.ibm.teamz.filesystem.remote.ui", 1, e.getMessage(), null); //$NON-NLS-1$
			info.add(new Status(IStatus.ERROR, "com.ibm.teamz.filesystem.remote.ui", 1,  //$NON-NLS-1$
					RDZFilesystemRemoteUIMessages.RDZLoadWizard_ErrorDialog_Root_Exception, null));
			info.add(new Status(IStatus.ERROR, "com.ibm.teamz.filesystem.remote.ui", 1,  //$NON-NLS-1$
					e.getTargetException().getClass().getName() + ": " + e.getTargetException().getMessage(), null)); //$NON-NLS-1$
			StackTraceElement[] st = e.getTargetException().getStackTrace();
			for (StackTraceElement ste : st) {
				info.add(new Status(IStatus.ERROR, "com.ibm.teamz.filesystem.remote.ui", 1, "     " + ste.toString(), null)); //$NON-NLS-1$ //$NON-NLS-2$
			}
			ErrorDialog.openError(getShell(), RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems, 
								RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Component_Problems,
								info);
			return false;
		} catch (InterruptedException e) {
			// The container reports a cancel this way. The wizard is kept open after logging.
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
	}
	
	/**
	 * Must run before the forked work, because allocation, sandbox paths and member locations all
	 * read the map it fills. A null member list leaves the map empty, and selections that are not
	 * file items are skipped.
	 */
	private void loadFileToDatasetDefinitionMap() {
		fileToDatasetDefinitionMap = new HashMap<IFileItem, IDataSetDefinition>();
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List membersToShare = configuration.getMembersToShare();
		if (membersToShare != null) {
			for(Iterator iterator = membersToShare.iterator(); iterator.hasNext();){
				Object o = iterator.next();
				if (o instanceof IFileItem) {
					IFileItem file = (IFileItem) o;
					IDataSetDefinition definition = getDataSetDefinition((IFileItem) o);
					fileToDatasetDefinitionMap.put(file, definition);
				}
			}
		}	
	}
	

	/**
	 * Groups the configuration's files by component, then for each component by target sandbox. It
	 * issues one load request per component and sandbox pair after clearing any earlier requests.
	 * A repository failure is wrapped so the caller's catch shows it.
	 */
	private void createLoadRequests(IProgressMonitor monitor) throws InvocationTargetException {
		IWorkspaceConnection workspaceConnection = input.getWorkspaceConnection();

		monitor.setTaskName(RDZFilesystemRemoteUIMessages.LoadOperation_Status_LoadingToSandbox);

		// compUUIDToVersionableUUIDs:
		// compID -> versionableID Set
		Iterator<Entry<IVersionableHandle, IComponentHandle>> fileIt = configuration.getFileToComponentMap().entrySet()
				.iterator();
		// Each component appears once as a key here. The loop below builds its requests from these
		// keys.
		Map<UUID, Set<UUID>> compUUIDToVersionableUUIDs = new HashMap<UUID, Set<UUID>>();
		while (fileIt.hasNext()) {
			Entry<IVersionableHandle, IComponentHandle> next = fileIt.next();
			UUID compUUID = next.getValue().getItemId();
			Set<UUID> versionableUUIDs = compUUIDToVersionableUUIDs.get(compUUID);
			if (null == versionableUUIDs) {
				versionableUUIDs = new HashSet<UUID>();
				compUUIDToVersionableUUIDs.put(compUUID, versionableUUIDs);
			}
			versionableUUIDs.add(next.getKey().getItemId());
		}

		// loadDescriptors:
		// compID -> sandbox mapped to the workspace files to load into it
		Map<UUID, Map<ISandbox, List<IFileItem>>> loadDescriptors = new HashMap<UUID, Map<ISandbox, List<IFileItem>>>();
		Iterator<Entry<UUID, Set<UUID>>> it = compUUIDToVersionableUUIDs.entrySet().iterator();
		while (it.hasNext()) {
			Entry<UUID, Set<UUID>> next = it.next();
			// The handle is rebuilt from the component UUID alone, with no state id.
			IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(next.getKey(), null);
			try {
				loadDescriptors.put(thisCompHandle.getItemId(), buildSandboxRequests(thisCompHandle, monitor));
			} catch (TeamRepositoryException ex) {
				throw new InvocationTargetException(ex);
			}
		}

		// Issue the load requests to sandboxes
		ILoadOperation loadOp = input.getLoadOperation();
		// Clearing first keeps a repeated Finish, after an earlier attempt returned false, from
		// stacking duplicate requests.
		loadOp.removeLoadRequests(loadOp.getLoadRequests());
		Iterator<Entry<UUID, Map<ISandbox, List<IFileItem>>>> descriptorIterator = loadDescriptors
				.entrySet().iterator();
		while (descriptorIterator.hasNext()) {
			Entry<UUID, Map<ISandbox, List<IFileItem>>> thisDescriptor = descriptorIterator.next();
			IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(thisDescriptor.getKey(), null);
			Iterator<Entry<ISandbox, List<IFileItem>>> toLoadIterator = thisDescriptor.getValue().entrySet().iterator();
			while (toLoadIterator.hasNext()) {
				Entry<ISandbox, List<IFileItem>> thisEntryToLoad = toLoadIterator.next();
				try {
					loadOp.requestLoad(thisEntryToLoad.getKey(), null, workspaceConnection, thisCompHandle,
							thisEntryToLoad.getValue());
				} catch (TeamRepositoryException ex) {
					throw new InvocationTargetException(ex);
				}
			}
		}
	}
	
	/**
	 * Allocation is called once per selected file, not once per data set. Files sharing a
	 * definition cause one allocation, and later calls find the data set in the catalog and return
	 * early.
	 */
	private void ensureSandboxesExist(IProgressMonitor monitor) throws OperationFailedException {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List membersToShare = configuration.getMembersToShare();

		if (membersToShare != null) {
			for(Iterator iterator = membersToShare.iterator(); iterator.hasNext();){
				Object o = iterator.next();
				if (o instanceof IFileItem) {
					allocateDataSet((IFileItem) o, monitor);
				}
			}
		}
	}
	
	private ISandbox getSandbox(IFileItem file) {
		ILocation sandboxLocation = getSandboxLocation(file);
		// A file's sandbox depends only on host and data set name, so all files with the same
		// definition land in the same sandbox and thus the same request list.
		return SharingManager.getInstance().getSandbox(sandboxLocation, false);
	}
	
	/**
	 * Obtains a remote location given a workspace file that tells where the
	 * sandbox should be for this file
	 * 
	 * It is <hostname>\<prefix>.<dataset>
	 * 
	 * @param file
	 * 
	 * @return a remote location object
	 */
	private ILocation getSandboxLocation(IFileItem file) {
		String hostName = getZOSSystem().getName();
		String label = getSandboxPathForFile(file);
		return new RDZRemoteDataSetLocation(hostName, label);
	}

	/**
	 * Obtains a remote file location given a workspace file that tells where the
	 * physical file should be for this file
	 * 
	 * It is <hostname>\<prefix>.<dataset>(<member>)
	 * 
	 * @param file
	 * 
	 * @return a remote location object
	 */
	private RDZRemoteDataSetLocation getFileLocation(IFileItem file) {
		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(file);
		
		String hostName = getZOSSystem().getName();
		// A file without a definition gets the not-found label as its data set part. Its location
		// then matches no allocated data set, because allocation skips such files.
		String dsName = configuration.getDsPrefix() + "." + (definition == null ? RDZFilesystemRemoteUIMessages.RDZLoadWizard_DSDNotFound : definition.getDsName());
		String memberName = file.getName();
		return new RDZRemoteDataSetLocation(hostName, dsName, memberName);
	}

	/**
	 * Gives the same data set name as getFileLocation but without the member, so sandbox paths and
	 * member locations always agree.
	 */
	private String getSandboxPathForFile(IFileItem fileItem) {
		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(fileItem);
    	if (definition == null)
    		return configuration.getDsPrefix() + "." + RDZFilesystemRemoteUIMessages.RDZLoadWizard_DSDNotFound;
    	return configuration.getDsPrefix() + "." + definition.getDsName(); //$NON-NLS-1$
    }

    /**
	 * For a given IFileItem representing a dataset member, find the dataset
	 * definition by talking to the team server.
	 * 
	 * @param fileItem
	 * 						the fileitem to find information for
	 * @return the PDS definition for the given IFileItem or <code>null</code> if
	 *         no such information is available
	 */
	private IDataSetDefinition getDataSetDefinition(IFileItem fileItem) {
		// Returns null when the member has no UUID entry, when the UUID text cannot be parsed, or
		// when the server lookup fails or finds nothing. Each failure is logged rather than
		// thrown.
		UUID uuid = null;
		IDataSetDefinition definition = null;
		try {
			if (configuration.getMemberToDSDUUIDMap().get(fileItem) != null) {
				// The stored text is trimmed before parsing. An invalid value throws
				// IllegalArgumentException, which the catch below logs.
				uuid = UUID.valueOf(configuration.getMemberToDSDUUIDMap().get(fileItem).trim()); 
				definition = getDSDefFromUUID(uuid.toString());
				if(definition == null) {
					GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(configuration.getTargetRepository(), uuid);
					IProgressService service = PlatformUI.getWorkbench().getProgressService();
					// The server fetch runs under a busy cursor and only on a cache miss. A null
					// result is not cached, so it is fetched again for the next file with that
					// UUID.
					service.busyCursorWhile(dataSetDefOp);
					definition = dataSetDefOp.getDataSetDefinition();
					if(definition != null)
						addDSDefToMap(uuid.toString(), definition);
				}
			}
		} catch (IllegalArgumentException iae) {
			TeamzUIPlugin.log(iae);
		} catch (InvocationTargetException ite) {
			TeamzUIPlugin.log(ite);
		} catch (InterruptedException ie) {
			TeamzUIPlugin.log(ie);
		}
		return definition;
	}
	
	/**
	 * Creates the cache on first use, so it never returns null just because the cache does not
	 * exist yet.
	 */
	private IDataSetDefinition getDSDefFromUUID(String dsUUID){
		if(dsUUIDToDatasetDefinitionMap == null)
			dsUUIDToDatasetDefinitionMap = new HashMap<String, IDataSetDefinition>();
		return dsUUIDToDatasetDefinitionMap.get(dsUUID); 		
	}
	
	
	private void addDSDefToMap(String dsUUID, IDataSetDefinition dsDef) {
		if(dsUUIDToDatasetDefinitionMap == null)
			dsUUIDToDatasetDefinitionMap = new HashMap<String, IDataSetDefinition>();
		// The first definition stored for a UUID wins, and later ones are ignored.
		if(dsUUIDToDatasetDefinitionMap.containsKey(dsUUID))
			return;
		dsUUIDToDatasetDefinitionMap.put(dsUUID, dsDef);
	}
	
	/**
	 * Rescans the whole file-to-component map for each component and keeps only entries whose
	 * component UUID matches. For a map of n files and c components, this does n × c comparisons.
	 */
	private Map<ISandbox, List<IFileItem>> buildSandboxRequests(IComponentHandle componentHandle, IProgressMonitor monitor) throws TeamRepositoryException {
		Map<ISandbox, List<IFileItem>> result = new HashMap<ISandbox,List<IFileItem>>();
		Iterator<Entry<IVersionableHandle, IComponentHandle>> fileIt = configuration.getFileToComponentMap().entrySet()
			.iterator();
		while (fileIt.hasNext()) {
			Entry<IVersionableHandle, IComponentHandle> next = fileIt.next();
			IComponentHandle nextCompHandle = next.getValue();
			if (componentHandle.getItemId().equals(nextCompHandle.getItemId())) {
				// The map's keys are expected to be file items. The sandbox is derived from each
				// file's definition.
				IFileItem nextFile = (IFileItem) next.getKey();
				ISandbox sandbox = getSandbox(nextFile);
				addFile(nextFile, sandbox, result);
			}
		}
		return result;
	}
	
	private void addFile(IFileItem thisFile, ISandbox sandbox, Map<ISandbox, List<IFileItem>> result) {
		List<IFileItem> fileList = result.get(sandbox);
		if (null == fileList) {
			fileList = new ArrayList<IFileItem>();
			result.put(sandbox, fileList);
		}
		fileList.add(thisFile);
	}
	
	/**
	 * Makes sure the target PDS for a file exists, reusing an existing one or allocating one. It
	 * returns false, allocating nothing, for a file without a data set definition, and true on
	 * every other path that does not throw.
	 */
	private boolean allocateDataSet(IFileItem fileItem, IProgressMonitor monitor) throws OperationFailedException {
		// A file without a definition is skipped, and nothing is allocated for it.
		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(fileItem);
		if (definition == null)
			return false;
		String dsName = configuration.getDsPrefix() + "." + definition.getDsName();
		IZOSCatalog catalog = (IZOSCatalog)getZOSSystem().getRoot();
		IZOSPartitionedDataSet pdsToLoad = null;
	    IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); 
	    
	    // Check whether the data set already exists in local cache
	    ZOSDataSet zRes = (ZOSDataSet) catalog.findMember(dsName);
	    // A migrated data set is present in the catalog but cannot be loaded into until it
	    // returns. The catalog is marked stale and searched again for it.
	    if (zRes != null && zRes.isMigrated()) {
	    	// dsName is migrated so reload the catalog and re-try finding it.
	    	// If it doesn't reappear in the cache in 30 seconds, we
	    	// fail the operation.
	    	catalog.setStale(true); /* Force a re-load of catalog cache */
	    	zRes = (ZOSDataSet) catalog.findMember(dsName); /* re-run the find just in case*/
	    	long timeLimit = 30000;
	    	long timeElapsed = 0;
	    	long timeToPause = 100;
	    	// Polls every 100 ms for at most 30000 ms, which is up to 300 lookups. pauseProcessing
	    	// turns an interrupt into OperationCanceledException.
	    	while(zRes == null && timeElapsed < timeLimit) {
	    	    pauseProcessing(timeToPause);
	    	    timeElapsed += timeToPause;
	    	    zRes = (ZOSDataSet) catalog.findMember(dsName);
				if (zRes != null) {
					TeamzCoreTrace.trace(RDZLoadWizard.class, 1, new StringBuilder().append(
							"RDzLoadWizard#allocateDataSet() - Waited ").append(timeElapsed).append(" milliseconds for ").append(dsName).append(" to be found").toString()); //$NON-NLS-1$ 
				}
	    	}
	    	// Fails if the data set never reappears, or if it reappears but is still migrated.
	    	if (zRes == null) {
	    		throw new OperationFailedException(NLS.bind(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Migrated_Dataset_Missing, dsName),"com.ibm.teamz.filesystem.remote.ui",-1); //$NON-NLS-1$
	    	} else if (zRes.isMigrated()) {
	    	    // Even with the re-try, the dataset is still migrated - fail the operation.
		        throw new OperationFailedException(NLS.bind(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Bad_Allocate_Target, zRes.getName()),"com.ibm.teamz.filesystem.remote.ui",-1); //$NON-NLS-1$
	    	} 
	    }
	    pdsToLoad = (IZOSPartitionedDataSet)zRes; 

		// An existing data set is reused as is, and its characteristics are not compared with the
		// definition.
		if (pdsToLoad != null) 
			return true;
		
		// A new partitioned data set is created from the definition's characteristics, and
		// failures are logged before being rethrown to the caller.
		IZOSDataSet res = (IZOSDataSet)physicalFactory.getPhysicalResource(catalog, IZOSPartitionedDataSet.class, dsName);
		res.setCharacteristics(getCharacteristics(definition));
		try {
			res.allocate(monitor);
		} catch (OperationFailedException e) {
			LogUtil.log(
					IStatus.ERROR,
					NLS.bind(RDZFilesystemRemoteUIMessages.RDZLoadWizard_PDS_Allocation_Failed, dsName, e), 
					"com.ibm.teamz.filesystem.remote.ui", e); //$NON-NLS-1$
			throw e;
		}

		// Double-check allocation before returning
		pdsToLoad = (IZOSPartitionedDataSet)catalog.findMember(dsName);
		if (pdsToLoad == null)
			throw new OperationFailedException(NLS.bind(RDZFilesystemRemoteUIMessages.RDZLoadWizard_PDS_Not_Allocated, dsName),"com.ibm.teamz.filesystem.remote.ui",-1); //$NON-NLS-1$
		TeamzCoreTrace.trace(RDZLoadWizard.class, 1, new StringBuilder().append("RDzLoadWizard#allocateDataSet() - PDS (").append(dsName).append(") was successfully allocated.").toString()); //$NON-NLS-1$
		return true;
	}
	
	private IZOSSystemImage getZOSSystem() {
		IModelResourceInfo modelInfo = configuration.getTargetMVSProject();
		Object resource = modelInfo.getResource();
		// Assumes the target project resource is a z/OS subproject, which the wizard's other paths
		// also rely on.
		return (IZOSSystemImage) ((ILZOSSubProject) resource).getSystem();
	}
	
    private IDataSetCharacteristics getCharacteristics(IDataSetDefinition definition) {
    	IDataSetCharacteristics characteristics =  ZOSPhysicalResourceUtility.createDataSetCharacteristics();
    	// Every numeric and class value is copied from the definition. The organization is fixed
    	// to PO, with type LIBRARY, whatever the definition holds.
    	characteristics.setBlockSize(Integer.valueOf(definition.getBlockSize()));    	
    	characteristics.setRecordLength(Integer.valueOf(definition.getRecordLength()));
    	characteristics.setVolumeSerial(definition.getVolumeSerial());
    	characteristics.setRecordFormat(RecordFormat.get(definition.getRecordFormat()));
    	characteristics.setDSOrg("PO"); //$NON-NLS-1$
    	characteristics.setPrimaryQuantity(Integer.valueOf(definition.getPrimaryQuantity()));
    	characteristics.setSecondaryQuantity(Integer.valueOf(definition.getSecondaryQuantity()));
    	characteristics.setSpaceUnits(SpaceUnits.get(convertSpaceUnitCharacteristics(definition.getSpaceUnits())));
    	characteristics.setDirectoryBlocks(Integer.valueOf(definition.getDirectoryBlocks()));
    	characteristics.setDSNType(DataSetType.LIBRARY_LITERAL);
    	characteristics.setManagementClass(definition.getManagementClass());
    	characteristics.setStorageClass(definition.getStorageClass());
    	characteristics.setDataClass(definition.getDataClass());
    	return characteristics;
    }
	
    private String convertSpaceUnitCharacteristics(String rtcSpaceUnit) {
    	// "cyls" in any case becomes the CYLINDERS literal. Any other text goes unchanged to
    	// SpaceUnits.get.
    	if (rtcSpaceUnit.equalsIgnoreCase("cyls")) //$NON-NLS-1$
    		return SpaceUnits.CYLINDERS_LITERAL.toString();
    	return rtcSpaceUnit;
    }
    
    private void saveMetadata() {
		// Save the zOS build options in the metadata store
		input.finished();
    	BuildRequestElement buildRequest = configuration.getBuildRequestElement();
		// The target system is recorded by its IP address, as a one-element array.
		buildRequest.setTargetzOSSystem(new String[] { getZOSSystem().getIpAddress() });
    	
    	IWorkspaceConnection targetWorkspace = input.getWorkspaceConnection();
    	// Metadata is keyed by the resolved workspace's UUID value, so one workspace keeps one
    	// stored build request.
    	String workspaceID = targetWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
    	Util.storeBuildRequestMetadata(workspaceID, buildRequest);
    }
    
    /** 
     * If current display is not null, will perform the update operation of
     * the decorators with the given decoratorId synchronously.
     * 
     * If not, will perform the update operation of the decorators with the 
     * given decoratorId asynchronously
     * 
     * @param id
     * 					the decorator Id to refresh
     */
    private void refreshDecorators(String id) {
    	// If current display is not null, perform the update operation of the decorators
        // with the given decoratorId synchronously
    	if (Display.getCurrent() != null) {
    		// A current display exists only on the UI thread, so the update runs right away there.
    		// Calls from other threads are posted to the default display.
    		PlatformUI.getWorkbench().getDecoratorManager().update(id);
    	}
        // Else perform the update operation of the decorators with the given
    	// decoratorId asynchronously
    	else {
    		final String decorator_Id = id;
    		Display.getDefault().asyncExec(new Runnable() {
    			public void run() {
    		    	PlatformUI.getWorkbench().getDecoratorManager().update(decorator_Id);
    			}
    		});
    	}
    }

	/**
	 * Pauses shell processing for the specified period
	 * 
	 * @param interval interval in milliseconds
	 */
	private void pauseProcessing(final long interval) {
		try {
			// An interrupt is turned into OperationCanceledException and the wait ends at once.
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			throw new OperationCanceledException();
		}
		// Dispatch pending UI events while waiting
		Display display = Display.getCurrent();
		while (display != null && display.readAndDispatch());
	}
}
