/*
 * Opens the Work Advisor editor for work items chosen in a workbench selection. The workbench
 * hands over the part and selection through setActivePart and selectionChanged, and the action is
 * enabled only for a non-empty set of work item handles that are not new items. run uses a UI
 * updater job that works in the background when any item is missing from the local cache, and
 * otherwise goes straight to runInUI. runInUI posts one asyncExec per cached item, which sets
 * fWorkItem and associatedTeamRepository and then calls openEditor. openEditor copies the item's
 * fields into an editor input, and a second job fetches the repository's searchable components. A
 * listener on that job then opens the editor, or shows an information or error dialog, on the UI
 * thread.
 */
package com.ibm.teamz.supa.advisor.ui.actions;

import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.jface.util.UIUpdaterJob;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.LicenseNotGrantedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.common.model.IComment;
import com.ibm.team.workitem.common.model.IComments;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.teamz.supa.advisor.ui.Activator;
import com.ibm.teamz.supa.advisor.ui.editors.WorkAdvisorEditorInput;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;
import com.ibm.teamz.supa.client.core.service.actions.SupaClientService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Object action that opens the Work Advisor editor for the selected work items.
 */
public class OpenEditorAction implements IObjectActionDelegate {

	/**
	 * Set by setActivePart; openEditor takes its workbench window from this part's site, so it
	 * must be set before run.
	 */
	private IWorkbenchPart fWorkbenchPart;

	/**
	 * Latest selection from selectionChanged; the job methods in run cast it to
	 * IStructuredSelection and each element to IWorkItemHandle, relying on isEnabled having
	 * allowed only such selections.
	 */
	private ISelection fSelection;
	/**
	 * Item and repository currently being opened, set on the UI thread just before each openEditor
	 * call; the getItem helpers read fWorkItem.
	 */
	private IWorkItem fWorkItem;
	private ITeamRepository associatedTeamRepository;
	
	private  Map<String, ExtendedComponentIdName> componentsExtendedIdNameMap;
	
	/**
	 * Job whose run either schedules itself or calls runInUI directly on the current thread, as
	 * needsRunInBackground decides; subclasses override that decision.
	 */
	private static class InternalUIUpdaterJob extends UIUpdaterJob{
		InternalUIUpdaterJob(String name) {
			super(name);
		}
		/**
		 * Default always goes to the background; the anonymous subclass in run replaces this with
		 * a cache check.
		 */
		public boolean needsRunInBackground() {
			return true;
		}
		/**
		 * Schedule this job.
		 */
		public void run() {
			if (needsRunInBackground()) {
				schedule();
			} else {
				runInUI(null);
			}
		}
	}
	
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.fSelection = selection;
		if (action != null){
			action.setEnabled(isEnabled(selection));
		}
	}

	/**
	 * Returns true only for a non-empty structured selection whose every element is a work item
	 * handle; a handle with loaded full state that is a new item disables the action, while
	 * handles without full state pass. Example: two handles, one of them a new item, give false.
	 */
	private boolean isEnabled(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection)selection;
			for (Iterator iterator = structuredSelection.iterator(); iterator.hasNext();) {
				Object next = iterator.next();
				if (!(next instanceof IWorkItemHandle)) {
					return false;
				}
				IWorkItemHandle handle = (IWorkItemHandle)next;
				if(handle.hasFullState()){
					IWorkItem workitem = (IWorkItem)handle.getFullState();
					if(workitem.isNewItem()){
						return false;
					}
				}
			}
			// Reached only if every element passed; an empty selection skips the loop and is
			// rejected here.
			return !structuredSelection.isEmpty();
		}
		return false;
	}
	
	public void run(IAction action) {
		InternalUIUpdaterJob job = new InternalUIUpdaterJob(Messages.OpenEditorAction_Job_Name) {
			// Background work is needed only when at least one selected item is absent from its
			// repository's cache in the small profile; if all items are cached, runInUI runs at
			// once.
			public boolean needsRunInBackground() {
				IStructuredSelection selection = (IStructuredSelection)fSelection;
				for (Iterator iter = selection.iterator(); iter.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle)iter.next();
					ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
					IAuditableClient auditableClient = (IAuditableClient)teamRepository.getClientLibrary(IAuditableClient.class);
					IWorkItem workItem = (IWorkItem)auditableClient.findCachedAuditable(workItemHandle, IWorkItem.SMALL_PROFILE);
					if (workItem == null) {
						return true;
					}
				}
				return false;
			}
			
			// For each item, checks its repository with validateRepository and returns the first
			// status that is not OK; otherwise resolves the item with its full profile.
			public IStatus runInBackground(IProgressMonitor monitor) {
				try {
					IStructuredSelection selection = (IStructuredSelection)fSelection;
					for (Iterator iter = selection.iterator(); iter.hasNext();) {
						IWorkItemHandle workItemHandle = (IWorkItemHandle)iter.next();
						ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
						IStatus status = FoundationUIUtils.validateRepository(teamRepository, true, monitor);
						if (!status.isOK()) {
							return status;
						}
						IAuditableClient auditableClient = (IAuditableClient)teamRepository.getClientLibrary(IAuditableClient.class);
			
						IWorkItem workItem = (IWorkItem)auditableClient.resolveAuditable(workItemHandle, IWorkItem.FULL_PROFILE, monitor);
						if (workItem == null) {
							return null;//item will be null if it was deleted
						}
					}
				} catch (TeamRepositoryException te) {
					// Logs and reports the innermost cause, so the status message carries the root
					// error text rather than the wrapper's.
					Throwable cause = throwableToCause(te);
					Activator.log(cause.getMessage(), cause);
					return new Status(IStatus.ERROR, Activator.PLUGIN_ID, cause.getMessage(), te);
				}
				return Status.OK_STATUS;
			}

			//the following method is invoked in UI thread
			public IStatus runInUI(IProgressMonitor monitor) {
				IStructuredSelection selection = (IStructuredSelection)fSelection;
				// Items still absent from the cache are skipped; each found item gets its own
				// asyncExec, so several selected items open several editors one after another.
				for (Iterator iter = selection.iterator(); iter.hasNext();) {
					IWorkItemHandle workItemHandle = (IWorkItemHandle)iter.next();
					ITeamRepository teamRepository = (ITeamRepository)workItemHandle.getOrigin();
					IAuditableClient auditableClient = (IAuditableClient)teamRepository.getClientLibrary(IAuditableClient.class);
					IWorkItem workItem = (IWorkItem)auditableClient.findCachedAuditable(workItemHandle, IWorkItem.SMALL_PROFILE);
					if (workItem != null) {
						final IWorkItem queuedWorkItem = workItem;
						final ITeamRepository queuedRepository = teamRepository;
						// Deferred with asyncExec so the shared fields are set on the UI thread
						// right before openEditor, which reads them at once, before it starts its
						// job; a later item's runnable therefore cannot change them mid-build.
						Display.getDefault().asyncExec(new Runnable () {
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
		// Either schedules the job or, when every item is cached, runs runInUI straight away on
		// the calling thread.
		job.run();
	}
	
	/**
	 * Follows getCause links to the deepest throwable; the self-reference check stops at a
	 * throwable that names itself as its cause. Example: an exception wrapping an IOException that
	 * has no cause returns the IOException.
	 */
	private Throwable throwableToCause(Throwable e) {
		Throwable cause = e;
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}


	private void openEditor() {
		// Captured as finals so the job and its listener, which run later on other threads, use
		// this item's window and repository even if the fields change.
		final IWorkbenchWindow window = fWorkbenchPart.getSite().getWorkbenchWindow();

		final WorkAdvisorEditorInput input = new WorkAdvisorEditorInput();
		final ITeamRepository repository = associatedTeamRepository;
		// Carries the component map from the background job to the listener's UI runnable; stays
		// null if the job ends before setting it.
		final AtomicReference<Map<String, ExtendedComponentIdName>> jobComponents = new AtomicReference<Map<String, ExtendedComponentIdName>>();
		// All item fields are read now, while fWorkItem still holds this item.
		String workItemSummary = getItemSummary();
		String workItemDescription = getItemDescription();
		String workItemID = getItemID();
		String workItemUUID = getItemUUID();
		String workItemTags = getItemTag();
		String workItemDiscussion = getItemDiscussion();
		String workItemType = getWorkItemType();

		
		// The header binds type, ID and summary in that order; the title binds type and ID, and
		// the same string serves as both title and tab.
		String workItemHeader = NLS.bind(Messages.OpenEditorAction_WORK_ADVISOR_HEADER, new Object[] {workItemType, workItemID, workItemSummary});
		String waTitleAndTab = NLS.bind(Messages.OpenEditorAction_WORK_ADVISOR_TITLE, workItemType, workItemID);
		
		input.setTeamRepository(associatedTeamRepository);
		input.setWorkItemType(workItemType);
		input.setWorkItemTags(workItemTags);
		input.setWorkItemHeader(workItemHeader);
		input.setWorkItemDescription(workItemDescription);
		input.setWorkItemSummary(workItemSummary);
		input.setWorkItemID(workItemID);
		input.setWorkItemUUID(workItemUUID);
		input.setWorkItemDiscussion(workItemDiscussion);
		input.setWorkItemTitle(waTitleAndTab);
		input.setWorkItemTab(waTitleAndTab);
		
		ExtendedJob job = new ExtendedJob(Messages.OpenEditorAction_Job_Opening_WorkAdvisor) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					// A failure to refresh repository status is ignored, and the service lookup
					// below still runs.
					try {
						RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
					} catch (TeamRepositoryException e) {
					}
					SupaClientService searchService = Activator.getSearchServiceManager().getSearchService(repository);
					// With no service for this repository, the job sets an error message and ends
					// with CANCEL_STATUS, which the listener treats as not OK and shows in the
					// error dialog.
					if (searchService == null){
						setErrorMsg(Messages.OpenEditorAction_ErrorMsg_Service_is_not_available);
						return Status.CANCEL_STATUS;
					}
					jobComponents.set(searchService.getExtendedSearchableComponentsIdNameMap());
				} catch (Throwable t) {
					setError(t);
					setTerminatedWithErrors(true);
					Throwable cause = throwableToCause(t);
					final String message = cause.getMessage();
					if (!(throwableToCause(t) instanceof LicenseNotGrantedException)) {
						Activator.log(message, cause);
					}
					setErrorMsg(message);
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
		};
		job.addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				StringBuilder temp = new StringBuilder();
				String err_msg_from_job = "";
				if (event.getJob() instanceof ExtendedJob) {
					ExtendedJob extendedJob = (ExtendedJob) event.getJob();
					// A license failure shows only the license information dialog and returns, so
					// the generic error dialog is skipped.
					if (extendedJob.isTerminatedWithErrors()) {
						if (extendedJob.getError() != null) {
							if (throwableToCause(extendedJob.getError()) instanceof LicenseNotGrantedException) {
								Display.getDefault().syncExec(new Runnable() {
									public void run() {
										MessageDialog.openInformation(
												window.getShell(),
												Messages.OpenEditorAction_LicenseNotGranted_TITLE,
												Messages.OpenEditorAction_LicenseNotGranted_MSG);
									}
								});
							return;
							}
						}
					}
					// Builds an error suffix of the form " - (message)", or an empty string when
					// the job has no message. Example: the message "timeout" gives " - (timeout)".
					err_msg_from_job = extendedJob.getErrorMsg();
					if (err_msg_from_job != null) {
						temp.append(" - (").append(err_msg_from_job).append(")");
						err_msg_from_job = temp.toString();
					} else {
						err_msg_from_job = "";
					}
				}
				// An OK result opens the editor, or shows an information dialog about there being
				// no searchable components when the map is null or empty.
				if (event.getResult().isOK()) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Map<String, ExtendedComponentIdName> componentsExtendedIdNameMap = jobComponents.get();
							// The map is set on the input before the check, even when it is null
							// or empty.
							input.setComponentsExtendedIdNameMap(componentsExtendedIdNameMap);
							if (componentsExtendedIdNameMap != null && componentsExtendedIdNameMap.size() != 0) {
								try {
									// Opens the editor by its fixed ID in the active page; a
									// PartInitException becomes an error dialog.
									window.getActivePage().openEditor(
											input,
											"com.ibm.teamz.supa.client.advisor.ui.editors.WorkAdvisorEditor");
								} catch (PartInitException e) {
									MessageDialog.openError(
											window.getShell(),
											Messages.OpenEditorAction_ErrorMsg_Title,
											Messages.OpenEditorAction_ErrorMsg_Cannot_open_editor);
								}
							} else {
								MessageDialog.openInformation(
										window.getShell(),
										Messages.OpenEditorAction_AlertMsg_Title,
										Messages.OpenEditorAction_AlertMsg_No_Searchable_components);
							}
						}	
					});
				} else {
					// Any result that is not OK, including the CANCEL_STATUS returns, shows the
					// service error text followed by the suffix.
					final String finalErrorMsg = err_msg_from_job;
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(
									window.getShell(),
									Messages.OpenEditorAction_ErrorMsg_Title,
									(Messages.OpenEditorAction_ErrorMsg_Service_error)
											+ finalErrorMsg);
						}
					});
				}
			}
		});
		// Runs as a user job with interactive priority.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();
	}
	
	/**
	 * Joins tags with single spaces; a null or empty list gives an empty string. Example: tags a
	 * and b build " a b", which is trimmed to "a b".
	 */
	private String getItemTag() {
		List<String> tags = fWorkItem.getTags2();
		String tagsAsString = "";
		if (tags != null) {
			for (String curTag : tags) {
				tagsAsString += (" " + curTag);
			}
		}
		tagsAsString = tagsAsString.trim();
		return tagsAsString;
	}

	private String getWorkItemType() {
		String workItemType = fWorkItem.getWorkItemType();
		if (workItemType != null && workItemType.trim().length() > 0) {
			// Upper-cases only the first character. Example: "defect" becomes "Defect". A null or
			// blank type gives an empty string.
			workItemType = workItemType.toUpperCase().substring(0, 1) + workItemType.substring(1); // Make the first letter uppercase
		}
		else {
			workItemType = "";
		}
		return workItemType;
	}
	
	private String getItemSummary() {
		return fWorkItem.getHTMLSummary().getPlainText();
	}

	private String getItemDescription() {
		return fWorkItem.getHTMLDescription().getPlainText();
	}

	private String getItemID() {
		// Numeric ID as decimal text.
		return Integer.valueOf(fWorkItem.getId()).toString();
	}

	private String getItemUUID() {
		return fWorkItem.getItemId().getUuidValue();
	}
	/**
	 * Joins each comment's plain text with a space, in the order getContents returns them, and
	 * trims the ends.
	 */
	private String getItemDiscussion() {
		StringBuffer itemDiscussion = new StringBuffer();
		IComments discussion = fWorkItem.getComments();
		IComment[] comments = discussion.getContents();
		for (IComment curComment : comments) {
			itemDiscussion.append(curComment.getHTMLContent().getPlainText()).append(" ");
		}

		return itemDiscussion.toString().trim();
	}
}
