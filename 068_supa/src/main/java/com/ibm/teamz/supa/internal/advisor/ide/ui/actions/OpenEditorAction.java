package com.ibm.teamz.supa.internal.advisor.ide.ui.actions;

import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.jface.util.UIUpdaterJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IComments;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.client.contextualsearch.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.contextualsearch.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.internal.advisor.ide.ui.editors.WorkAdvisorEditorInput;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Represents the Open Editor action for the Work Advisor
 */
public class OpenEditorAction implements IObjectActionDelegate {

	private ISelection fSelection;
	private IWorkbenchPart fWorkbenchPart;
	private IWorkItem fWorkItem;
	private ITeamRepository associatedTeamRepository;
	
	/**
	 * Base job that always takes the scheduled path. The anonymous subclass in run(IAction)
	 * overrides needsRunInBackground() so the direct UI path can be taken.
	 */
	private static class InternalUIUpdaterJob extends UIUpdaterJob {
		public InternalUIUpdaterJob(String name) {
			super(name);
		}
		
		public boolean needsRunInBackground() {
			return true;
		}
		
		/**
		 * When a load is needed, the job is scheduled. Otherwise runInUI(null) runs at once on the
		 * calling thread, with no progress monitor.
		 */
		public void run() {
			if (needsRunInBackground()) {
				schedule();
			} else {
				runInUI(null);
			}
		}
	}
	
 
	/**
	 * Sets the IWorkbenchPart context for this action
	 * @param action the action to set as workbench focus
	 * @param targetPart the workbench part to associate with this action
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	/**
	 * Called from Eclipse when a selection changes
	 * @param action the action that is being acted on
	 * @param selection the current selection
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection;
		if (action != null) {
			action.setEnabled(isEnabled(selection));
		}
	}
	
	/**
	 * Determines if the selection that was sent in is enabled or not
	 * @param selection the selection object
	 * @return true if it's enabled, false otherwise
	 */
	private boolean isEnabled(ISelection selection) {
		// Enabled only when the selection is non-empty and every element is a work item handle.
		// Handles without full state are accepted, because their new-item status cannot be
		// checked.
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			Iterator iterator = structuredSelection.iterator();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				if (!(next instanceof IWorkItemHandle))
				{
					return false;
				} else {
					// The selection is a work item
					IWorkItemHandle handle = (IWorkItemHandle)next;
					if (handle.hasFullState()) {
						// Brand new workitems are skipped
						IWorkItem workitem = (IWorkItem)handle.getFullState();
						if (workitem.isNewItem()) {
							return false;
						}
					}
				}
			}
			return !structuredSelection.isEmpty();
		}
		return false;
	}

	/**
	 * Runs the Open Editor Action for this Action
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		
		InternalUIUpdaterJob job = new InternalUIUpdaterJob(Messages.OpenEditorAction_Job_Name) {
			
			// Returns true as soon as any selected handle has no cached SMALL_PROFILE copy. An
			// empty selection returns false. The cast assumes isEnabled allowed only structured
			// selections of IWorkItemHandle.
			public boolean needsRunInBackground() {
				IStructuredSelection selection = (IStructuredSelection) fSelection;
				for (Iterator iter = selection.iterator(); iter.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle)iter.next();
					ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
					
					/*
					 * Do we have a loaded work item in cache?
					 * If NO, then it has to be loaded from the server in the background
					 */
					IAuditableClient auditableClient = (IAuditableClient) teamRepository.getClientLibrary(IAuditableClient.class);
					IWorkItem workItem = (IWorkItem)auditableClient.findCachedAuditable(workItemHandle, IWorkItem.SMALL_PROFILE);
					
					if (workItem == null) {
						return true ;
					}
				}
				
				return false;
			}

			
			public IStatus runInBackground(IProgressMonitor monitor) {
				try {
					IStructuredSelection selection = (IStructuredSelection) fSelection;
					for (Iterator iter = selection.iterator(); iter.hasNext();) {
						IWorkItemHandle workItemHandle = (IWorkItemHandle)iter.next();
						ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
						
						// Stops at the first repository that fails validation, and its status
						// becomes the job result.
						IStatus status = FoundationUIUtils.validateRepository(teamRepository, true, monitor);
						if (!status.isOK()){
							return status;
						}
						
						/*
						 * Load the full work item from the server
						 */
						IAuditableClient auditableClient = (IAuditableClient) teamRepository.getClientLibrary(IAuditableClient.class);
						// Fetches the FULL_PROFILE state, so that the cache lookups in runInUI
						// find the item afterwards.
						IWorkItem workItem = (IWorkItem)auditableClient.resolveAuditable(workItemHandle, IWorkItem.FULL_PROFILE, monitor);
						if (workItem == null) {
							return null;
						}
					}
				} catch (TeamRepositoryException e) {
					Throwable th = throwableToCause(e);
					Activator.log(th.getMessage(), th);
					return new Status(IStatus.ERROR, Activator.class.getPackage().getName(), th.getMessage(), e);
				}
				
				return Status.OK_STATUS;
			}

			public IStatus runInUI(IProgressMonitor monitor) {
				for (Iterator iterator = ((IStructuredSelection)fSelection).iterator(); iterator.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle)iterator.next();
					ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
					
					/*
					 * Do we have a loaded work item in cache?
					 * If YES, then open the editor on it
					 */
					IAuditableClient auditableClient = (IAuditableClient) teamRepository.getClientLibrary(IAuditableClient.class);
					IWorkItem workItem = (IWorkItem)auditableClient.findCachedAuditable(workItemHandle, IWorkItem.SMALL_PROFILE);
					// Handles with no cached copy are skipped, so no editor is queued for them.
					if (workItem != null) {
						// Cached work item exists on client
						final IWorkItem queuedWorkItem = workItem;
						final ITeamRepository queuedRepository = teamRepository;
						// openEditor reads fWorkItem and associatedTeamRepository, which are set
						// from this item when this runnable executes.
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								fWorkItem = queuedWorkItem;
								associatedTeamRepository = queuedRepository;
								openEditor();
							}
						});
					}
				}
				return Status.OK_STATUS;
			}

		

		};

		job.run();

	}
	
	private Throwable throwableToCause (Throwable t) {
		/*
		 * Get the cause of the exception to give the user a clearer
		 * idea of what went wrong.
		 */
		while (t.getCause() != null && t.getCause() != t) {
			t = t.getCause();
		}
		return t;
	}
	
	private void openEditor() {
		final IWorkbenchWindow window = fWorkbenchPart.getSite().getWorkbenchWindow();
		final WorkAdvisorEditorInput input = new WorkAdvisorEditorInput();
		final ITeamRepository repository = associatedTeamRepository;
		final AtomicReference<List<String>> jobCollections = new AtomicReference<List<String>>();

		String workItemSummary = getItemSummary();
		String workItemDescription = getItemDescription();
		String workItemID = getItemID();
		String workItemUUID = getItemUUID();
		// Example: if the label were "Work Item", ID 42 and summary "Fix login" would give "Work
		// Item (42) - Fix login".
		String workItemTitle = Messages.OpenEditorAction_Lbl_WorkItem + " (" + workItemID + ") - " + workItemSummary;  //$NON-NLS-1$//$NON-NLS-2$
		String workItemTags = getItemTag();
		String workItemDiscussion = getItemDiscussion();
		
		/*
		 * Populate the editor input from the work item
		 */
		input.setTeamRepository(associatedTeamRepository);
		input.setWorkItemTags(workItemTags);
		input.setWorkItemTitle(workItemTitle);
		input.setWorkItemDescription(workItemDescription);
		input.setWorkItemSummary(workItemSummary);
		input.setWorkItemID(workItemID);
		input.setWorkItemUUID(workItemUUID);
		input.setWorkItemDiscussion(workItemDiscussion);
		
		
		Job job = new ExtendedJob(Messages.OpenEditorAction_Job_Opening_WorkAdvisor) {
			
			@Override
			protected IStatus run(IProgressMonitor monitor) {
                     
					
					try {
						try {
							
							// Refresh the Rep status
							RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
						} catch (TeamRepositoryException ex) {
						}
						
						
						// Up to three lookups are made. Availability is checked only when the
						// second lookup returns a service; a service from the first or third
						// lookup is used without that check.
						SupaClientService service = Activator.getSearchServiceManager().getSearchService(repository);
						if (service == null) {
							service = Activator.getSearchServiceManager().getSearchService(repository,false);
							if (service == null){
							   // try one more time, looking up the service again
							   service = Activator.getSearchServiceManager().getSearchService(repository);
							   if (service == null){
								   setErrorMsg(Messages.OpenEditorAction_ErrorMsg_Service_is_not_available);
                                   return Status.CANCEL_STATUS;
							   } 
							}else{
								try{
								boolean available = service.isAvailable();
								if (!available){
									setErrorMsg(Messages.OpenEditorAction_ErrorMsg_Service_is_not_available);
									return Status.CANCEL_STATUS;
								}
							   } catch (Throwable ex) {
									/*
									 * Get the cause of the exception to give the user a clearer
									 * idea of what went wrong.
									 */
									Throwable th = throwableToCause(ex);
									Activator.log(th.getMessage(),th);
									setErrorMsg(Messages.OpenEditorAction_ErrorMsg_Service_is_not_available);
									return Status.CANCEL_STATUS;
								} 
								
							}
						}
						// Assigned from the job thread and read later on the UI thread in the done
						// listener.
						jobCollections.set(service.getSearchableComponentNames());

					} catch (Throwable ex) {
						/*
						 * Get the cause of the exception to give the user a clearer
						 * idea of what went wrong.
						 */
						Throwable th = throwableToCause(ex);
						Activator.log(th.getMessage(),th);
						setErrorMsg(th.getMessage());
						return Status.CANCEL_STATUS;
					}
					return Status.OK_STATUS;
			   }
			};
		
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(final IJobChangeEvent event) {
				// The job's error text is wrapped as " - (text)" and appended to the error dialog.
				// With no text, nothing is appended.
				String errorMsg = "";
				if (event.getJob() instanceof ExtendedJob){
					errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
					if (errorMsg!= null){
						errorMsg =  " - ("+errorMsg+")";
					}else{
						errorMsg =  "";
					}
				}
				// CANCEL_STATUS is not OK, so every failed lookup leads to the error dialog below.
				if (event.getResult().isOK()) {
					Display.getDefault().syncExec(new Runnable() { 
						public void run() { 
							List<String> collections = jobCollections.get();
							input.setCollections(collections);
							
							/*
							 * Open the editor on the specified input
							 */
							if (collections != null && collections.size() != 0) {
								try {
									window.getActivePage().openEditor(input, "com.ibm.teamz.supa.internal.advisor.ide.ui.editors.WorkAdvisorEditor");
								} catch (PartInitException e) {
									MessageDialog.openError(window.getShell(), 
															Messages.OpenEditorAction_ErrorMsg_Title, 
															Messages.OpenEditorAction_ErrorMsg_Cannot_open_editor );
								}
							} else {
								
								  MessageDialog.openInformation( window.getShell(),
										  						Messages.OpenEditorAction_AlertMsg_Title,
										  						Messages.OpenEditorAction_AlertMsg_No_Searchable_components);
							}
						} 
					});
				}
				else {
					final String finalErrorMsg = errorMsg;
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(window.getShell(),
													Messages.OpenEditorAction_11,
													Messages.OpenEditorAction_ErrorMsg_Service_error+finalErrorMsg
												);
						}
						});
				}
			}
		});		
		// A user job with INTERACTIVE priority, so its progress is shown and it is favoured over
		// background jobs.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		
		job.schedule();
	}

	private String getItemTag()
	{
		return fWorkItem.getTags();
	}
	
	private String getItemSummary()
	{
		return fWorkItem.getHTMLSummary().getPlainText();
	}
	
	private String getItemDescription()
	{
		return fWorkItem.getHTMLDescription().getPlainText();
	}
	
	private String getItemID()
	{
		// The numeric work item id as a decimal string, e.g. 42 gives "42".
		return (new Integer(fWorkItem.getId()).toString());
	}
	private String getItemUUID()
	{
		return fWorkItem.getItemId().getUuidValue();
	}
	
	private String getItemDiscussion()
	{
		// Joins the plain text of all comments, separated by single spaces, and trims the ends.
		// For example, "a" and "b" give "a b", and no comments give "".
		StringBuffer itemDiscussion = new StringBuffer();
		IComments discussion = fWorkItem.getComments();
		IComment[] comments = discussion.getContents();
		for (IComment curComment : comments) {
			itemDiscussion.append( curComment.getHTMLContent().getPlainText()).append( " ");
		}
		return itemDiscussion.toString().trim();
	}

}
