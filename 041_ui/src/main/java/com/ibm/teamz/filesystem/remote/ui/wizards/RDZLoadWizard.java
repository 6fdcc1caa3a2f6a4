/*
 * Loads version-controlled files from a repository workspace as members of partitioned data sets
 * on the remote system of a target subproject, through a four-page wizard. On Finish it resolves
 * each selected file's data set definition, caching definitions by UUID. It then runs a forked,
 * cancellable runnable that allocates any missing data set, named from the configured prefix and
 * the definition's name, groups the files by component and by sandbox into load requests, and
 * evaluates them. Invalid locations, collisions or recorded problems keep the wizard open with an
 * error. Otherwise it registers a post-load callback, which waits for each member to appear
 * locally, subscribes it to change notification, refreshes changes and decorators, and may switch
 * the subproject's builder. It then stores build request metadata keyed by workspace; the
 * configuration created in addPages is shared by all pages and every later step.
 */
package com.ibm.teamz.filesystem.remote.ui.wizards;

import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ITeamProxy;
import com.ibm.ftt.common.team.integration.TeamProxyRegistry;
import com.ibm.ftt.projects.core.impl.logicalfactory.LogicalResourceFactoryFactory;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalResourceFactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinderImpl;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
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
import com.ibm.teamz.zide.core.operations.GetDataSetDefinitionOperation;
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
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Builds on AbstractExtraLoadWizard, whose inherited input field supplies the load operation,
 * workspace connection, collisions and problems that performFinish checks.
 */
public class RDZLoadWizard extends AbstractExtraLoadWizard {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2014, 2015" //$NON-NLS-1$
		+ " All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" //$NON-NLS-1$
		+ " Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Gates the console traces in the post-load polling loop; with false nothing is printed there.
	 */
	private static boolean DEBUG = false;

	private static final boolean TIMING = false;
	
	/**
	 * Decorator id updated after the post-load refresh of local changes, so label decorations
	 * reflect the loaded members.
	 */
	private static final String RTC_DECORATOR_ID = "com.ibm.team.filesystem.decorator"; //$NON-NLS-1$
	
	private static final String RSE_DECORATOR_ID = "com.ibm.ftt.rse.mvs.client.ui.pds.decorator"; //$NON-NLS-1$
	
	/**
	 * Created in addPages and shared by every page; performFinish and its helpers read from it the
	 * members to share, the data set prefix, the file-to-component and member-to-definition-UUID
	 * maps, the target subproject and the build request.
	 */
	protected ShareToMVSProjectConfiguration configuration;
	
	/**
	 * Rebuilt on each Finish by loadFileToDatasetDefinitionMap; holds only the selected IFileItem
	 * entries and maps a file to null when its definition could not be resolved, which
	 * allocateDataSet treats as a failure.
	 */
	protected HashMap<IFileItem, IDataSetDefinition> fileToDatasetDefinitionMap;
	/**
	 * Cache from definition UUID string to definition, created lazily and kept across Finish
	 * attempts, so a definition shared by several files is fetched from the repository once.
	 */
	protected HashMap<String, IDataSetDefinition> dsUUIDToDatasetDefinitionMap;
	
	/**
	 * Reset and set by ensureSandboxesExist; true when any selected file's data set could not be
	 * allocated, which makes the forked runnable stop before any load request is created.
	 */
	private boolean allocationFailed;
	
	// Wizard pages
	protected SelectZMembersPage selectZMembersPage;
	protected SelectSubProjectWizardPage selectProjectPage;
	protected BuildRequestWizardPage buildRequestPage;
	protected LoadSummaryPage loadSummaryPage;

	@Override
	public void addPages() {
		// Create a configuration
		configuration = new ShareToMVSProjectConfiguration();
		// getDataSetDefinition later reads this repository back through getTargetRepository to
		// fetch definitions.
		configuration.setTargetRepository(getRepository());
		
		// Initialize all wizard pages
		selectZMembersPage = new SelectZMembersPage(configuration, input);
		// Every page receives the same configuration object, so choices on one page are visible to
		// the others and to performFinish; only the member page also gets the load input.
		selectProjectPage = new SelectSubProjectWizardPage(configuration);
		buildRequestPage = new BuildRequestWizardPage(configuration);
		loadSummaryPage = new LoadSummaryPage(configuration);
		
		// Add pages to the wizard
		addPage(selectZMembersPage);
		// Pages appear in the order added: members, subproject, build request, summary.
		addPage(selectProjectPage); 
		addPage(buildRequestPage);
		addPage(loadSummaryPage);
	}
	
	// The Finish button is only enabled when there are load requests.
	@Override
	public boolean canFinish() {
		if(super.canFinish() && !input.getLoadOperation().getLoadRequests().isEmpty()) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean performFinish() {
		
		// Read before any work so that, after the metadata is saved, the code can tell whether the
		// content thread count was already 0.
		int savedMaxContentThreads = SCMPlatform.getMaxContentThreads();

		// A one-element array because the anonymous runnable can only capture effectively final
		// locals; the runnable records its success here for the code after run to read.
		final boolean[] completed = new boolean[1];
		completed[0] = false;

		// Load the fileToDatasetDefinitionMap
		loadFileToDatasetDefinitionMap();
			
		// The runnable is forked and cancellable, and run blocks until it ends, so the checks
		// below see its results.
		try {
			// Ensure all sandboxes exist and create all load requests
			getContainer().run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					// FileSystemException and TeamRepositoryException are logged here rather than
					// rethrown, so they leave completed false and surface only as the generic
					// evaluation error; an InvocationTargetException from createLoadRequests
					// escapes to the outer catch instead.
					try {
						ensureSandboxesExist(monitor);
						// An allocation failure returns with completed still false, so the wizard
						// shows the evaluation error and no load requests are created.
						if (allocationFailed) {
							return;
						}
						// Allocation runs first so each data set exists before a request names its
						// sandbox; evaluation then fills in the collisions, invalid locations and
						// problems checked below.
						createLoadRequests(monitor);

						input.evaluateLoadRequests(monitor);
						completed[0] = true;

					} catch (FileSystemException e) {
						LoggingHelper.error("com.ibm.team.filesystem.remote.rse.core", e.getMessage(), e); //$NON-NLS-1$
					} catch (TeamRepositoryException e) {
						LoggingHelper.error("com.ibm.team.filesystem.remote.rse.core", e.getMessage(), e); //$NON-NLS-1$
					}
				}
			});

			// Returning false keeps the wizard open on the current page with the error shown.
			if (!completed[0]) {
				((WizardPage)getContainer().getCurrentPage()).setErrorMessage(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems);
				return false;
			}
			input.promptInvalidLoadRequests(getShell());
			
			// completed[0] will be true even if some load locations in the load request are invalid
			// so check for invalid load locations and collisions
			if (input.getLoadOperation().getInvalidLoadLocations().size() > 0) {
				((WizardPage)getContainer().getCurrentPage()).setErrorMessage(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems); 
				return false;
			}
			
			if (input.getLoadOperation().getCollisions().size() > 0) {
				((WizardPage)getContainer().getCurrentPage()).setErrorMessage(RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems);
				// Only the first collision's status message is shown; any others are not listed in
				// the dialog.
				ICollision firstCollision = (ICollision) input.getCollisions().toArray()[0];
				String invalidMessage = firstCollision.getStatus().getMessage();
				
				ErrorDialog.openError(getShell(), RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems, 
						RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Component_Problems, FileSystemStatusUtil.getStatusFor(IStatus.INFO, invalidMessage, null));
				
				return false;
			}

			// A non-null message means evaluation recorded problems; it is shown as an
			// informational status and Finish is refused.
			String errorMessage = input.getProblems().getErrorMessage();
			if (errorMessage != null) {
				ErrorDialog.openError(getShell(), RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Evaluation_Problems, 
						RDZFilesystemRemoteUIMessages.RDZLoadWizard_Load_Component_Problems, FileSystemStatusUtil.getStatusFor(IStatus.INFO, errorMessage, null));
				return false;
			}
			
			// Set up a callback for when the load finishes...
			input.setPostLoadCallback(new LoadOperationInput.PostLoadCallback() {
				@Override
				public void loadSucceeded(IProgressMonitor monitor) throws FileSystemException {
					// The cast requires the target project resource to be an LZOSSubProject, the
					// same requirement getZOSSystem has.
					IModelResourceInfo modelInfo = configuration.getTargetMVSProject();
					LZOSSubProject subproject = (LZOSSubProject)modelInfo.getResource();

					// One identifier is reused for every lookup; its data set name, member and
					// system are overwritten before each find.
					ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
					
					// Shareables of members found locally, refreshed together once polling ends.
					Collection<IShareable> toRefresh = new ArrayList<IShareable>();
					
					// Entries are removed from the list returned by getMembersToShare as each file
					// is found, so the loop ends once every entry has been removed or the load is cancelled.
					List<Object> selectedObjectsNotYetProcessed = configuration.getMembersToShare();
					
					// Keep polling until every selected file has been found locally
					pollLoop:
					while(selectedObjectsNotYetProcessed.size() > 0 && (monitor == null || !monitor.isCanceled()))
					{
						// A snapshot array is iterated so that removals from the live list inside
						// this pass do not disturb the iteration.
						Object[] selectedObjects = selectedObjectsNotYetProcessed.toArray();
						for(Object selectedObject : selectedObjects)
						{	
							if(!(selectedObject instanceof IFileItem))
							{
								// Non-file entries are never found locally
								selectedObjectsNotYetProcessed.remove(selectedObject);
								continue;
							}
							if(selectedObject instanceof IFileItem)
							{
								IFileItem fileToCheck = (IFileItem)selectedObject;
								// Builds the expected member location from the prefix, the
								// definition's data set name and the file name; prefix USER.APP,
								// definition name COBOL and file PAYROLL give data set
								// USER.APP.COBOL and member PAYROLL.
								RDZRemoteDataSetLocation fileLocation = getFileLocation(fileToCheck);
								identifier.setDataSetName(fileLocation.getDsName());
								identifier.setMemberName(fileLocation.getMemberName());
								identifier.setSystem(subproject.getSystem().getName());
								ZOSPhysicalResourceFinder finder = ZOSPhysicalResourceFinder.eINSTANCE;
								// A null result means the member is not yet found locally; the
								// file stays in the list and is retried on the next pass.
								ZOSResource zResource = (ZOSResource)((ZOSPhysicalResourceFinderImpl)finder).findPhysicalResourceInLocal(identifier);
								if(zResource != null)
								{
									if(DEBUG)System.out.println("RDZLoadWizard#loadSucceeded() - Done with "+zResource.getFullPath());
									//If we found a resource then we are done trying to find it again...
									selectedObjectsNotYetProcessed.remove(selectedObject);
									
									//Subscribe
									
									try {
										// The member's resource publisher now notifies the storage
										// manager's change listener of later changes.
										zResource.getResourcePublisher().subscribe(new RDZChangeSubscription(RDZStorageManager.getChangeListener()));
										// The logical resource is obtained from the subproject; in
										// this method it is only used in the debug trace.
										ILogicalResource lResource = LogicalResourceFactoryFactory.getSingleton().getLogicalResource(subproject, zResource);
										if(DEBUG)System.out.println("RDZLoadWizard#loadSucceeded() - Obtained logical resource with name "+lResource.getName());
										
										ILocation location = new RDZRemoteDataSetLocation(zResource);
										
										// A member without a shareable is left out of the refresh
										// but still counts as processed, since it was already
										// removed from the list.
										IShareable shareableToRefresh = SharingManager.getInstance().findShareable(location, ResourceType.FILE);
										if (shareableToRefresh != null) {
											toRefresh.add(shareableToRefresh);
										}
										
										
									} catch (OperationFailedException e) {
										LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e); //$NON-NLS-1$
									} catch (CoreException e) {
										LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e); //$NON-NLS-1$
									}
									
								}
								else
								{
									// Resource not found yet; wait and retry
									if(DEBUG)System.out.println("RDZLoadWizard#loadSucceeded() - Need to re-try "+identifier);
									
									
									try {
										// Each unresolved file costs 500 ms per pass; with 3 files
										// still missing, one pass waits 1.5 s. An interrupt
										// prints a stack trace and stops the polling.
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
										// sleep clears the interrupt flag when it throws, so it is
										// set again for code further up the stack to see.
										Thread.currentThread().interrupt();
										break pollLoop;
									}
 									
								}
							}
						}
					}

					// Runs even when polling stopped early, so members found before a cancel or
					// interrupt are still refreshed.
					ILocalChangeManager lcm = SharingManager.getInstance().getLocalChangeManager();
					try {
						// The refresh is asynchronous and returns before changes are recomputed; a
						// failure is only logged and the remaining steps still run.
						lcm.refreshChangesAsync(toRefresh, ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
					} catch (FileSystemException e) {
						LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", RDZFilesystemRemoteUIMessages.RDZLoadWizard_Refresh_Failed, e); //$NON-NLS-1$
					}

					// The refresh runs asynchronously, so explicitly refresh the decorator as well
					refreshDecorators(RTC_DECORATOR_ID);
					
					// post-load activity - perform builder switch as required
					ITeamProxy proxy = TeamProxyRegistry.getSingleton().getTeamProxy("com.ibm.teamz.repository"); //$NON-NLS-1$
					// The builder is switched only when the proxy reports build support of type
					// TEAM; otherwise the subproject keeps its current builder.
					if( proxy.getOperationSupportType(ITeamProxy.OPERATION_NAME_ENUMERATION.BUILD).equals(ITeamProxy.OPERATION_SUPPORT_TYPE_ENUMERATION.TEAM) )
					{
						String oldBuilderName = "com.ibm.ftt.projects.zos.zosbuilder"; //$NON-NLS-1$ 
						String newBuilderName = proxy.getBuilderName();
					
						// Replaces the default z/OS project builder id on the subproject with the
						// builder named by the proxy.
						TeamRepositoryUtils.switchBuilders(subproject, oldBuilderName, newBuilderName);	
					}
					
				}

				@Override
				public void loadFailed(IProgressMonitor monitor) throws FileSystemException {
					// A failed load is only traced.
					TeamzCoreTrace.trace(RDZLoadWizard.class, 1, "RDzLoadWizard#loadFailed()"); //$NON-NLS-1$
				}
			});
			// Reached only after every check above passed; input.finished runs inside it before
			// the build request is stored.
			saveMetadata();
			
			// When the count was nonzero it is set to 0; either way a trace records which case
			// applied.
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
			return false;
		} catch (InterruptedException e) {
			// Thrown when the run is interrupted; logged, and Finish is refused.
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", e.getMessage(), e); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Called from performFinish before the forked runnable starts, so every definition lookup,
	 * each of which may block behind the workbench busy cursor, is done before any allocation;
	 * non-file members are skipped and a failed lookup is stored as null.
	 */
	private void loadFileToDatasetDefinitionMap() {
		fileToDatasetDefinitionMap = new HashMap<IFileItem, IDataSetDefinition>();
		
		List<Object> membersToShare = configuration.getMembersToShare();
		// A null member list leaves the map empty.
		if (membersToShare != null) {
			for (Object o : membersToShare) {
				if (o instanceof IFileItem) {
					IFileItem file = (IFileItem)o;
					IDataSetDefinition definition = getDataSetDefinition((IFileItem)o);
					fileToDatasetDefinitionMap.put(file, definition);
				}
			}
		}
		
	}
	
	/**
	 * Turns the file-to-component map into load requests in three passes: group file ids by
	 * component, group each component's files by sandbox, then issue one requestLoad per component
	 * and sandbox pair. For example, files A and B of component C1 in data set X and file D of C1
	 * in data set Y give two requests for C1, one with A and B and one with D.
	 */
	private void createLoadRequests(IProgressMonitor monitor) throws InvocationTargetException {		
		IWorkspaceConnection workspaceConnection = input.getWorkspaceConnection();
				
		monitor.setTaskName(RDZFilesystemRemoteUIMessages.LoadOperation_Status_LoadingToSandbox);
		
		// First, create a map (key == component UUID, value == UUIDs of its files)			 
		Iterator<Entry<IVersionableHandle,IComponentHandle>> fileIt = configuration.getFileToComponentMap().entrySet().iterator();
		
		// A component seen for several files gets a single entry, and the HashSet drops repeated
		// file ids.
		Map<UUID, Set<UUID>> compUUIDToVersionableUUIDs = new HashMap<UUID, Set<UUID>>();
		while (fileIt.hasNext()) {
			Entry<IVersionableHandle,IComponentHandle> next = fileIt.next();
			
			UUID compUUID = next.getValue().getItemId();
			Set<UUID> versionableUUIDs = compUUIDToVersionableUUIDs.get(compUUID);
			if (versionableUUIDs == null) {
				versionableUUIDs = new HashSet<UUID>();
				compUUIDToVersionableUUIDs.put(compUUID, versionableUUIDs);
			}
			versionableUUIDs.add(next.getKey().getItemId());
		}

		Map<UUID, Map<ISandbox, List<IFileItem>>> loadDescriptors = new HashMap<UUID, Map<ISandbox,List<IFileItem>>>();
		
		// Then, create the sandbox requests for each component
		Iterator<Entry<UUID,Set<UUID>>> it = compUUIDToVersionableUUIDs.entrySet().iterator();
		while (it.hasNext()) {
			Entry<UUID, Set<UUID>> next = it.next();
			
			// The handle is rebuilt from the component UUID with a null state id;
			// buildSandboxRequests only compares its item id.
			IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(next.getKey(), null);
			try {
				loadDescriptors.put(thisCompHandle.getItemId(), buildSandboxRequests(thisCompHandle, monitor));
			} catch (TeamRepositoryException ex) {
				// Wrapped so the failure leaves the runnable and reaches performFinish's
				// InvocationTargetException handler, which refuses Finish.
				throw new InvocationTargetException(ex);
			}
		}
		
		// Clearing earlier requests means a second Finish after a refused one does not keep the
		// previous attempt's requests alongside the new ones.
		ILoadOperation loadOp = input.getLoadOperation();
				
		// Remove any existing load requests before adding more
		loadOp.removeLoadRequests(loadOp.getLoadRequests());
		
		// Now, create a load request for each sandbox
		Iterator<Entry<UUID, Map<ISandbox, List<IFileItem>>>> descriptorIterator = loadDescriptors.entrySet().iterator();
		while (descriptorIterator.hasNext()) {
			Entry<UUID, Map<ISandbox, List<IFileItem>>> thisDescriptor = descriptorIterator.next();
			// A fresh handle per component, again built from the UUID alone.
			IComponentHandle thisCompHandle = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(thisDescriptor.getKey(), null);
			
			Iterator<Entry<ISandbox, List<IFileItem>>> toLoadIterator =  thisDescriptor.getValue().entrySet().iterator();  
			
			while (toLoadIterator.hasNext())
			{
				Entry<ISandbox, List<IFileItem>>  thisEntryToLoad = toLoadIterator.next();
				loadOp.requestLoad(thisEntryToLoad.getKey(), null, workspaceConnection, thisCompHandle, thisEntryToLoad.getValue());
			}
		}
	}
	
	
	/**
	 * Tries allocation for every selected file even after one fails, and the flag stays true once
	 * any attempt fails. Files sharing a definition cause repeated calls, but after the first
	 * allocation the later calls find the data set and return true.
	 */
	private void ensureSandboxesExist(IProgressMonitor monitor)
	{
		allocationFailed = false;
		List<Object> membersToShare = configuration.getMembersToShare();
		if (membersToShare != null) {
			for (Object o : membersToShare) {
				if (o instanceof IFileItem) {

					if (!allocateDataSet((IFileItem)o, monitor)) {
						allocationFailed = true;
					}
				}
			}
		}
	}
	
	/**
	 * Looks up, with the false flag, the sandbox at the file's data set location;
	 * buildSandboxRequests groups files by this result, so files whose lookups return equal
	 * sandboxes share one request.
	 */
	private ISandbox getSandbox(IFileItem file) {
		return SharingManager.getInstance().getSandbox(getSandboxLocation(file), false);
	}
	
	/**
	 * The location is the target system's host name plus the data set path from
	 * getSandboxPathForFile, without a member name.
	 */
	private ILocation getSandboxLocation(IFileItem file) {
		String hostName = getZOSSystem().getName();
		String label = getSandboxPathForFile(file);
		return new RDZRemoteDataSetLocation(hostName, label);
	}
	
	/**
	 * Precondition: the file has a non-null definition in fileToDatasetDefinitionMap, which holds
	 * for every file once allocation succeeded for all of them.
	 */
	private RDZRemoteDataSetLocation getFileLocation(IFileItem file) {

		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(file);
		
		String hostName = getZOSSystem().getName();
		String dsName = configuration.getDsPrefix() + "." +definition.getDsName(); //$NON-NLS-1$
		String memberName = file.getName();
		return new RDZRemoteDataSetLocation(hostName, dsName, memberName);
	}
	
	/**
	 * A file without a definition maps to the prefix joined with the localized not-found text, so
	 * it still gets a path; otherwise prefix USER.APP and definition name ASM give USER.APP.ASM.
	 */
	private String getSandboxPathForFile(IFileItem fileItem){
		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(fileItem);
		if(definition == null)
		{// could not find the definition -- 
			return configuration.getDsPrefix() + "." +com.ibm.teamz.filesystem.remote.ui.RDZFilesystemRemoteUIMessages.RDZLoadWizard_DSDNotFound; //$NON-NLS-1$
		}
		else
		{
			return configuration.getDsPrefix() + "." +definition.getDsName(); //$NON-NLS-1$
		}		
	}

	
	/**
	 * Returns null when the file has no entry in the member-to-definition-UUID map, when parsing
	 * or the lookup throws one of the caught exceptions (each is logged), or when the repository
	 * returns no definition.
	 */
	private IDataSetDefinition getDataSetDefinition(IFileItem fileItem) {
		UUID uuid=null;
		IDataSetDefinition definition = null; 
		try{
			
			if (configuration.getMemberToDSDUUIDMap().get(fileItem) != null) {
				// The stored value is cast to String and trimmed before parsing, so whitespace
				// around the id is ignored.
				uuid = UUID.valueOf(((String)configuration.getMemberToDSDUUIDMap().get(fileItem)).trim());
				
				//Look for the dataset definition in our hashmap. It will be there if already retrieved for some previous file that uses it
				definition  = getDSDefFromUUID(uuid.toString());
				
				if (definition == null) {
					// Only a cache miss reaches the repository; busyCursorWhile runs the operation
					// and blocks this call until it ends.
					GetDataSetDefinitionOperation dataSetDefOp = new GetDataSetDefinitionOperation(configuration.getTargetRepository(), uuid);
					IProgressService service = PlatformUI.getWorkbench().getProgressService();
					service.busyCursorWhile(dataSetDefOp);
					
					// Get the result
					definition = dataSetDefOp.getDataSetDefinition();
					
					// Add it to the map if it is valid
					if (definition != null) {
						// A null result is not cached, so the next file with the same UUID repeats
						// the lookup.
						addDSDefToMap(uuid.toString(), definition);
					}
				}
				
				
			}
		}catch (IllegalArgumentException iae){
			TeamzUIPlugin.log(iae);
		}catch (InvocationTargetException ite){
			TeamzUIPlugin.log(ite);
		} catch (InterruptedException ie) {
			TeamzUIPlugin.log(ie);
		}
		return definition;
	}
	
	/**
	 * The first call only creates the cache and reports a miss; later calls return the cached
	 * definition or null.
	 */
	private IDataSetDefinition getDSDefFromUUID(String dsUUID){
		if(dsUUIDToDatasetDefinitionMap==null){
			dsUUIDToDatasetDefinitionMap = new HashMap<String,IDataSetDefinition>();
			return null;
		}
		else{
			return dsUUIDToDatasetDefinitionMap.get(dsUUID);
		}
	}

	/**
	 * The map is created if needed, and an existing key is kept, so the first definition stored
	 * for a UUID wins.
	 */
	private void addDSDefToMap(String dsUUID, IDataSetDefinition dsDef){
		if(dsUUIDToDatasetDefinitionMap==null){
			dsUUIDToDatasetDefinitionMap = new HashMap<String,IDataSetDefinition>();
		}
		if(dsUUIDToDatasetDefinitionMap.containsKey(dsUUID)){
			return;
		}
		else{
			dsUUIDToDatasetDefinitionMap.put(dsUUID, dsDef);
		}
	}
	
	/**
	 * Scans the whole file-to-component map, keeps the entries whose component id matches the
	 * given handle, and groups those files by sandbox.
	 */
	private Map<ISandbox, List<IFileItem>> buildSandboxRequests(IComponentHandle componentHandle, IProgressMonitor monitor) throws TeamRepositoryException {
		Map<ISandbox, List<IFileItem>> result = new HashMap<ISandbox, List<IFileItem>>();

		Iterator<Entry<IVersionableHandle,IComponentHandle>> fileIt = configuration.getFileToComponentMap().entrySet().iterator();
		
		while (fileIt.hasNext()) {
			Entry<IVersionableHandle,IComponentHandle> next = fileIt.next();
			IComponentHandle nextCompHandle = next.getValue();
			
			if (componentHandle.getItemId().equals(nextCompHandle.getItemId())) {
				// Every versionable listed for this component must be an IFileItem for this cast.
				IFileItem nextFile = (IFileItem) next.getKey();
				ISandbox sandbox = getSandbox(nextFile);
				addFile(nextFile, sandbox, result);
			}
		}
		
		return result;
	}	
	/**
	 * Appends the file to the sandbox's list, creating the list the first time that sandbox is
	 * seen.
	 */
	private void addFile(IFileItem thisFile, ISandbox sandbox, Map<ISandbox, List<IFileItem>> result) {
		List<IFileItem> fileList = result.get(sandbox);
		if (fileList == null) {
			fileList = new ArrayList<IFileItem>();
			result.put(sandbox, fileList);
		}
		fileList.add(thisFile);
	}
	
	
	/**
	 * Allocates the partitioned data set for the file's data set definition unless it already exists.
	 */
	private boolean allocateDataSet(IFileItem fileItem, IProgressMonitor monitor){
		
		IDataSetDefinition definition = fileToDatasetDefinitionMap.get(fileItem);
		
		// Without a definition no data set name can be formed, so this counts as a failure and the
		// load stops before any request is made.
		if (definition == null) {
			return false;
		}
		String dsName = configuration.getDsPrefix() + "." +definition.getDsName(); //$NON-NLS-1$
		// The catalog is the root of the target subproject's system image; data sets are searched
		// for and created under it.
		ZOSCatalog catalog = (ZOSCatalog)getZOSSystem().getRoot();
		ZOSPartitionedDataSet pdsToLoad = null;
		
		IPhysicalResourceFactory physicalFactory = PhysicalResourceFactoryFactory.getFactory(ZOSCatalog.class, ZOSDataSet.class);		

		// An existing data set is accepted as is; its characteristics are not compared with the
		// definition.
		pdsToLoad = (ZOSPartitionedDataSet) catalog.findMember(dsName);
		if (pdsToLoad != null) {
			// the pds already exists -- do nothing
			return true;
		}
		
		// Characteristics are set before allocate so the allocation uses the definition's values.
		ZOSDataSet res = (ZOSDataSet)physicalFactory.getPhysicalResource(catalog, ZOSPartitionedDataSet.class, dsName);
		res.setCharacteristics(getCharacteristics(definition));
		
		try {
			res.allocate(monitor);
		} catch (OperationFailedException e) {
			LoggingHelper.error("com.ibm.teamz.filesystem.remote.ui", "Allocate PDS Action - PDS allocation failed" + e.getMessage(), e);  //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}
		
		
		// A second lookup by name confirms the allocation; allocate returning without an exception
		// is not taken as proof.
		pdsToLoad = (ZOSPartitionedDataSet) catalog.findMember(dsName);
		
		if (pdsToLoad != null) {
			System.out.println("Allocate PDS Action - PDS (" + dsName + ") was successfully allocated."); //$NON-NLS-1$ //$NON-NLS-2$
			return true;
		} else {
			System.out.println("Allocate PDS Action - PDS (" + dsName + ") was not allocated.  Check the log for possible failures."); //$NON-NLS-1$  //$NON-NLS-2$
			return false;
		}

	}
	
	
	/**
	 * Precondition: the configuration's target project resource is an LZOSSubProject whose system
	 * is a ZOSSystemImage; the casts fail otherwise.
	 */
	private ZOSSystemImage getZOSSystem(){
		IModelResourceInfo modelInfo = configuration.getTargetMVSProject();
		Object resource = modelInfo.getResource();
		ZOSSystemImage system = (ZOSSystemImage)((LZOSSubProject)resource).getSystem();

		return system;
	}

	/**
	 * Sizes, record format, volume and storage classes come from the definition, while the
	 * organization is always PO and the type always LIBRARY, so every data set allocated here is a
	 * partitioned library.
	 */
	private DataSetCharacteristics getCharacteristics(IDataSetDefinition definition){
		DataSetCharacteristics characteristics = ZosphysicalFactory.eINSTANCE.createDataSetCharacteristics();

		characteristics.setBlockSize(Integer.valueOf(definition.getBlockSize()));
		characteristics.setRecordLength(Integer.valueOf(definition.getRecordLength()));
		characteristics.setVolumeSerial(definition.getVolumeSerial());
		characteristics.setRecordFormat(RecordFormat.get(definition.getRecordFormat()));
		characteristics.setDSOrg("PO"); //$NON-NLS-1$
		characteristics.setPrimaryQuantity(Integer.valueOf(definition.getPrimaryQuantity()));
		characteristics.setSecondaryQuantity(Integer.valueOf(definition.getSecondaryQuantity()));
		// The definition's space unit text goes through convertSpaceUnitCharacteristics before the
		// enum lookup, so cyls becomes the cylinders literal.
		characteristics.setSpaceUnits(SpaceUnits.get(convertSpaceUnitCharacteristics(definition.getSpaceUnits())));
		characteristics.setDirectoryBlocks(Integer.valueOf(definition.getDirectoryBlocks()));
		characteristics.setDSNType(DataSetType.LIBRARY_LITERAL);
		characteristics.setManagementClass(definition.getManagementClass());
		characteristics.setStorageClass(definition.getStorageClass());
		characteristics.setDataClass(definition.getDataClass());
											
		return characteristics;
	}
	
	// Maps the definition's "cyls" space unit to the z/OS cylinders literal; other values pass through.
	private String convertSpaceUnitCharacteristics(String rtcSpaceUnit){
	
		// The comparison ignores case, so CYLS and Cyls convert too, while a value such as TRKS is
		// returned unchanged.
		if (rtcSpaceUnit.equalsIgnoreCase("cyls") )  //$NON-NLS-1$
		{
			return SpaceUnits.CYLINDERS_LITERAL.toString();
		}
		
		return rtcSpaceUnit;
	}

	
	/**
	 * input.finished runs first; the build request then gets the target system's IP address as its
	 * only target and is stored under the UUID value of the connection's resolved workspace.
	 */
	private void saveMetadata() {
		
		input.finished();
		
		BuildRequestElement buildRequest = configuration.getBuildRequestElement();
		// Update the build proxy with the system
		buildRequest.setTargetzOSSystem(new String [] { getZOSSystem().getIpAddress() });

		// Use the workspace of the connection the load was started from
		IWorkspaceConnection targetWorkspace = input.getWorkspaceConnection();
		String workspaceID = targetWorkspace.getResolvedWorkspace().getItemId().getUuidValue();
		
		// Store the build request
		Util.storeBuildRequestMetadata(workspaceID, buildRequest);
	}
	
	
	private void refreshDecorators(String id) {
		
		// Display.getCurrent is non-null only on a UI thread, so the update runs directly there;
		// otherwise it is posted to the default display with asyncExec and this method returns
		// without waiting.
		if(Display.getCurrent()!=null){
			PlatformUI.getWorkbench().getDecoratorManager().update(id);
		}
		else{
			//Acquire display and run the update from there.
			final String decorator_Id = id;
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					PlatformUI.getWorkbench().getDecoratorManager().update(decorator_Id);
				}
			});		
		}
	}
	
}
