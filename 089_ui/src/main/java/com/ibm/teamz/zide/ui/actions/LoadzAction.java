/*
 * Loads the current selection onto z/OS in three stages, all inside run(). First it picks and
 * opens a wizard according to the type of the first selected object. Next it builds a
 * LoadOperation from that wizard's configuration and runs it under a busy cursor. Last it shows a
 * success or error dialog. For an IResource selection it first calls checkForUnresolvedChanges,
 * which asks the filesystem daemon's join sync view about the project and may check changes in.
 * The fields wizard, cancelled, operationResult and op are written inside anonymous runnables and
 * read by run() after busyCursorWhile returns.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.common.team.integration.AbstractTeamAction;
import com.ibm.ftt.common.team.integration.IModelProxy;
import com.ibm.ftt.common.team.integration.IModelResourceInfo;
import com.ibm.ftt.common.team.integration.ModelProxyFactory;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.filesystem.client.rest.parameters.ParmsCheckInChanges;
import com.ibm.team.filesystem.client.rest.parameters.ParmsCheckInShareablesRequest;
import com.ibm.team.filesystem.common.internal.rest.client.sync.ComponentSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.SyncViewDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.UnresolvedFolderSyncDTO;
import com.ibm.team.filesystem.common.internal.rest.client.sync.WorkspaceSyncDTO;
import com.ibm.team.filesystem.ui.wrapper.AbstractWrapper;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.teamz.internal.zcomponent.utils.Utils;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.RestClientUtils;
import com.ibm.teamz.zide.ui.wizards.AddToZFromZCompProjectWizard;
import com.ibm.teamz.zide.ui.wizards.LoadOperation;
import com.ibm.teamz.zide.ui.wizards.LoadZFilesToZOSWizard;
import com.ibm.teamz.zide.ui.wizards.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Loads zFiles or projects shared from z/OS components to the development system.
 * 
 */
public class LoadzAction extends AbstractTeamAction implements IViewActionDelegate {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Resolved once per instance from the factory singleton, using the repository model id. It
	 * turns the first selected object into resource info for the subproject branch of run().
	 */
	protected IModelProxy modelProxy = ModelProxyFactory.getSingleton().getModelProxy(
			"com.ibm.teamz.repository"); //$NON-NLS-1$
	
	/**
	 * Set by run() and by its runnables; reset at the start of each run, except op. op is only
	 * used after a wizard of one of the two known types has been created, which reassigns it.
	 */
	private Wizard wizard = null;
	private Object[] currentSelection = null;
	private boolean cancelled = false;
	private boolean operationResult = true;
	private LoadOperation op = null;		
	
	/**
	 * Default Constructor
	 */
	public LoadzAction() {
		super();
	}
	
	/**
	 * Nothing to set up; the view is not kept.
	 */
	public void init(IViewPart view) {
	}
	
	public void run(IAction action) {
		// Alternate entry -- just pass along to the other form of run method
		run();
	}
	
	/**
	 * The object has been selected by user and subsequently we launch the wizard and then run the load operation 
	 * to copy the files on mainframe. Also provides an option to checkIn the pending changes.
	 */
	public void run(){
		
		// This progress service is used for both busy-cursor phases: building the project wizard
		// and running the load.
		IWorkbench wb = PlatformUI.getWorkbench();
		IProgressService ps = wb.getProgressService();

		// Reset because the fields keep their values from the previous invocation of this action
		// instance.
		cancelled = false;
		operationResult = true;
		wizard = null;
		currentSelection= selection.toArray();
		
		// Only the first element decides which wizard is used, but the wizard receives the whole
		// array.
		if (currentSelection.length == 0) return;
		
		// Looked up before the type checks, though it is only read in the subproject branch.
		IModelResourceInfo resourceInfo = modelProxy.getResourceInfo(currentSelection[0]);
		
		final Shell shell = Display.getDefault().getActiveShell();
		
		
		//Invoke the wizard for the load zFile to develpment system action , depending upon selected object
		if (currentSelection[0] instanceof AbstractWrapper) {
				// Wrapper selections skip the unresolved-changes check and go straight to the
				// file-load wizard.
				wizard = new LoadZFilesToZOSWizard(currentSelection);
		}
		else if (currentSelection[0] instanceof IResource) {
			//Lets check if this project has any pending changes
			cancelled = checkForUnresolvedChanges(currentSelection[0]);
			// True only when the user chose Cancel, or declined the confirmation after choosing
			// No; then nothing is loaded.
			if(cancelled){
				//we need to return back if user has not checked in the pending changes or cancelled the check in
				return;
			}		 
			//Lets proceed to actual load operation
				try {
					// The project wizard takes a monitor, so it is built under a busy cursor. If
					// the monitor is cancelled, the wizard is kept but cancelled blocks the
					// dialog. If building fails, the error is logged and wizard may stay null.
					ps.busyCursorWhile(new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor){
						wizard = new AddToZFromZCompProjectWizard(currentSelection,monitor);
						if (monitor.isCanceled()){
							cancelled = true;
						}
					}});
				} catch (InvocationTargetException e) {
					TeamzUIPlugin.log(e);
				} catch (InterruptedException e) {
					TeamzUIPlugin.log(e);
				}
		}else if (resourceInfo.isSubproject()) {
			// Subproject selections use the same wizard as wrapper selections.
			wizard = new LoadZFilesToZOSWizard(currentSelection);
		}
		// The wizard dialog blocks until it closes, so the wizard's finished and cancelled state
		// can be read right after it.
		if (wizard != null && !cancelled) {
			wizard.setNeedsProgressMonitor(true);
			WizardDialog dialog = new WizardDialog(shell, wizard);
			dialog.open();
		}
		
		// Both flags stay false when no wizard was created, so the load and the result dialogs are
		// skipped.
		boolean isFinished = false;
		boolean isCancelled = false;
		if(wizard instanceof LoadZFilesToZOSWizard){
			isFinished = ((LoadZFilesToZOSWizard)wizard).isFinished();
			isCancelled = ((LoadZFilesToZOSWizard)wizard).isCancelled(); 
			// The operation is built from the wizard's configuration even if the user cancelled;
			// it only runs when the wizard finished and was not cancelled.
			op = new LoadOperation(((LoadZFilesToZOSWizard)wizard).getConfiguration());
		}else if (wizard instanceof AddToZFromZCompProjectWizard){
			isFinished = ((AddToZFromZCompProjectWizard)wizard).isFinished();
			isCancelled = ((AddToZFromZCompProjectWizard)wizard).isCancelled();
			op = new LoadOperation(((AddToZFromZCompProjectWizard)wizard).getConfiguration());
		}
		if (isFinished && !isCancelled) {
			try {
				// An InterruptedException from the operation sets cancelled, which suppresses
				// every result dialog. Any other exception sets operationResult to false, which
				// leads to the error dialog.
				ps.busyCursorWhile(new IRunnableWithProgress(){
					public void run(IProgressMonitor monitor){ 
							 	try {
								op.run(monitor);
							} catch (InterruptedException e) {
								cancelled = true;
								monitor.done();
							} catch (Exception e1) {
								operationResult = false;
								monitor.done();
								TeamzUIPlugin.log(e1);
							}
							monitor.done();
					}});
			} catch (InvocationTargetException e1) {
				// Failures of the busy-cursor call itself are only logged; cancelled is unchanged,
				// so a result dialog still appears.
				TeamzUIPlugin.log(e1);
			} catch (InterruptedException e1) {
				TeamzUIPlugin.log(e1);
			}
			if (!cancelled)	{
				// Success needs both no exception and the operation's own run result; if either is
				// false, the error dialog is shown.
				if(operationResult && op.getRunResult()){
				MessageDialog.openInformation(
						Display.getDefault().getActiveShell(),
						Messages.LoadZFilesToZOSWizard_Confirm_Dialog_Success,
						Messages.LoadZFilesToZOSWizard_Confirm_Dialog_Success_Message);
				}else{
					MessageDialog.openError(Display.getDefault().getActiveShell(),
							Messages.LoadZFilesToZOSWizard_Confirm_Dialog_Error,
							Messages.LoadZFilesToZOSWizard_Confirm_Dialog_Error_Message);
				}
			}
		}	
	}
	
	/**
	 * This method prompts user to checkIn the pending changes and load the project on the mainframe.
	 * Returns true if user cancels, else returns false
	 * @param currentSelection
	 * @return true if the load should be cancelled
	 */
	public boolean checkForUnresolvedChanges(Object currentSelection){
		// Returns false, meaning do not cancel, for anything that is not an IResource.
		if (currentSelection instanceof IResource) {
			IResource resource = (IResource) currentSelection;
			// The repository comes from the selected resource, but the share, workspace and
			// component all come from the resource's project.
			ITeamRepository repo = Utils.getTeamRepository(resource.getAdapter(IShareable.class));
			IItemManager repoItemManager = repo.itemManager();
			IProject project = resource.getProject();
			IShareable sharableProject = project.getAdapter(IShareable.class);
			IShare shareProject = null;
			IWorkspaceConnection wsConnection= null;
			IComponent comp= null;
			try {
				// The project's sharing descriptor gives the workspace handle and component
				// handle. Their names are fetched so they can be matched against the sync view.
				shareProject = sharableProject.getShare(null);
				ISharingDescriptor descriptor = shareProject.getSharingDescriptor();
				IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) descriptor.getConnectionHandle();
				wsConnection = SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, null);
				IComponentHandle sharedComponent = descriptor.getComponent();
				comp = (IComponent) repoItemManager.fetchCompleteItem(sharedComponent, IItemManager.DEFAULT, null);
				IFilesystemRestClient restClient = RestClientUtils.getDaemonClient();
				SyncViewDTO syncViewDTO = null;
				// Workspaces in the daemon's join sync view are matched to the connection by name.
				// If no match is found, the method returns false and the load goes ahead without a
				// prompt.
				syncViewDTO =  restClient.getJoinSyncView(null);
				WorkspaceSyncDTO targetWorkspaceSyncDTO = null;
				ComponentSyncDTO targetComponentSyncDTO = null;
				for (WorkspaceSyncDTO workspaceSyncDTO : syncViewDTO.getWorkspaces()) {
					if (workspaceSyncDTO.getWorkspaceName().equals(wsConnection.getName())) {
						targetWorkspaceSyncDTO = workspaceSyncDTO;
						break;
					}
					
				}
				
				if (targetWorkspaceSyncDTO == null) return false;
				// The component is matched by name within the chosen workspace; no match also lets
				// the load go ahead.
				for (ComponentSyncDTO componentSyncDTO : targetWorkspaceSyncDTO.getComponents()) {
					if (componentSyncDTO.getComponentName().equals(comp.getName())) {
						targetComponentSyncDTO = componentSyncDTO;
						break;
					}
				}
				if (targetComponentSyncDTO == null) return false;
				//Now check for any unresolved changes
				List<UnresolvedFolderSyncDTO> unresolvedChanges =  targetComponentSyncDTO.getUnresolved();
				boolean hasUnresolved = false;
				// Only the first path segment is compared with the project name. For example,
				// "MyProj/src/a.cbl" gives "MyProj". A path with no '/' is skipped, even when it
				// equals the project name.
				for (UnresolvedFolderSyncDTO unresolvedProject : unresolvedChanges) {
					String path = unresolvedProject.getPath();
					if (path == null) continue;
					int index = path.indexOf('/');
					if (index == -1) continue;
					String projectPath = path.substring(0,index);
					if (projectPath.equals(project.getName())){
						hasUnresolved=true;
						break;
					}
				}
				
				if (hasUnresolved) {
					IWorkbench workbench = PlatformUI.getWorkbench();
					Display display = workbench.getDisplay();        		        					
					Shell shell = display.getActiveShell();
					String message = Messages.LoadDialogCheckPendingChanges_Message;
					// buttons: 0 = Yes, 1 = No, 2 = Cancel
					MessageDialog dialog = new MessageDialog(shell,
							Messages.LoadDialogCheckPendingChanges_Title,
							null,
							message,
							MessageDialog.WARNING, 
							new String[]{Messages.LoadzAction_Yes, Messages.LoadzAction_No, Messages.LoadzAction_Cancel},
							1);
					// The dialog returns 0 for Yes, 1 for No and 2 for Cancel, with No as the
					// default button. Any other result falls through to the final return false, so
					// the load proceeds.
					int result = dialog.open();
					if (result == 1) {
						// Confirming the warning after No turns the answer into Yes, so the
						// changes are checked in anyway; declining it turns the answer into
						// Cancel.
						boolean confirm = MessageDialog.openConfirm(shell, 
								Messages.LoadDialogCheckPendingChanges_Title, 
								Messages.LoadDialogCheckPendingChanges_Warning);
						if (confirm) {
							result = 0; // no longer ask the question, just default to Yes
						} else {
							result = 2;
						}
					}
					if (result == 0) {
						// Builds one check-in request containing only the project name, sent
						// against the project's sandbox. After posting it, the method returns
						// false so the load continues.
						ParmsCheckInChanges parmsCheckInChanges = new ParmsCheckInChanges();
						ParmsCheckInShareablesRequest parmsCheckInShareablesRequest = 
							new ParmsCheckInShareablesRequest();
						List<String> paths = new ArrayList<String>();
						paths.add(project.getName());
						parmsCheckInShareablesRequest.resourcesToCheckIn = paths.toArray(new String[0]);
						parmsCheckInShareablesRequest.sandboxPath = sharableProject.getSandbox().toString();
						parmsCheckInChanges.paths = new ParmsCheckInShareablesRequest[] {
								parmsCheckInShareablesRequest };
						restClient.postCheckInChanges(parmsCheckInChanges, null);
						return false;
					}
					// user cancelled, so return cancel status
					else if (result == 2) {
						return true;
					}
					
				}
				
			} catch (FileSystemException e) {
				// Repository and filesystem errors are logged and the load goes ahead as if no
				// changes were pending.
				TeamzUIPlugin.log(e);
				return false;
			} catch (TeamRepositoryException e) {
				TeamzUIPlugin.log(e);
				return false;
			}
		}
		return false;
	}
	}
