/*
 * Deletes the configuration picked from a pop-up menu, after the user confirms, by asking the
 * repository's search service to remove it in a background job. The workbench first calls
 * setActivePart and selectionChanged, and run later reads the part and selection they stored. run
 * checks the selection, the active table viewer and the service on the calling thread, then
 * schedules an ExtendedJob. A job-change listener then resets the view's message. On OK it removes
 * the table row and closes any open editor for the configuration; otherwise it shows an error
 * dialog with the job's message appended.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.WorkspaceNotInProcessAreaException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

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
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

public class DeleteConfigurationPopUpAction implements IObjectActionDelegate {

	// /////////////////////////////////////////////////////////////////////////
	// Attributes
	// /////////////////////////////////////////////////////////////////////////

	private ISelection fSelection;
	/**
	 * Set by setActivePart and used for every dialog shell, so run needs setActivePart to have
	 * been called first.
	 */
	private IWorkbenchPart fWorkbenchPart;

	// /////////////////////////////////////////////////////////////////////////
	// IObjectActionDelegate implementation:
	// /////////////////////////////////////////////////////////////////////////

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	/**
	 * Follows getCause links to the innermost throwable, stopping when the cause is null or points
	 * back to itself; e.g. a RuntimeException wrapping a TeamRepositoryException wrapping a
	 * PermissionDeniedException yields the PermissionDeniedException.
	 */
	private Throwable throwableToCause(Throwable t) {
		Throwable cause = t;
		while(cause.getCause()!=null && cause.getCause()!=cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	public void run(IAction action) {
		// Confirmation comes first, so cancelling returns before the selection is read or any
		// service is contacted.
		final boolean confirm = MessageDialog.openConfirm(fWorkbenchPart.getSite().getShell(),
				Messages.DeleteConfigurationPopUpAction_ConfirmMsg_Title_delete_configuration, 
						Messages.DeleteConfigurationPopUpAction_ConfirmMsg_are_you_sure_you_want_to_delete_this_configuration);
		if(!confirm) {
			return;
		}
		// retrieving the configuration which need to be removed
		IStructuredSelection sselection = ((IStructuredSelection) fSelection);
		// Only the first selected element is deleted; the cast requires fSelection to be a
		// structured selection.
		Object element =  sselection.getFirstElement();
		// An empty selection gives a null element and ends here too, with no message even though
		// the user already confirmed.
		if (!(element instanceof IConfiguration)) {
			return;
		}
		final IConfiguration configuration =(IConfiguration) element;

		// The repository comes from Activator, not from the selected configuration.
		final ITeamRepository repository = Activator.getRecentRetrievedConfReopsitory();
		final TableViewer tableViewer = Activator.getActiveTableViewer();

		// With no live table there is nothing to update after removal, so the action stops before
		// calling the service.
		if(tableViewer == null || tableViewer.getTable().isDisposed()) {
			return;
		}
		try {
			// The connection status is refreshed before the service lookup; a failed refresh still
			// lets the lookup go ahead.
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {
			// a failed status refresh is ignored
		}

		// A null service means no search service for this repository, so the user is told and no
		// job is scheduled.
		final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
		if(service == null) {
			MessageDialog.openInformation(fWorkbenchPart.getSite().getShell(), Messages.DeleteConfigurationPopUpAction_AlertMsg_Title, 
					Messages.DeleteConfigurationPopUpAction_AlertMsg_Service_is_not_available);
			return;
		}
		// The message is set here before scheduling and reset in the done listener.
		Activator.getSupaConfigurationView().showMsg(Messages.DeleteConfigurationAction_Job_Remoivng_configuration);
		Job j = new ExtendedJob(Messages.DeleteConfigurationAction_Job_Remoivng_configuration) {
			protected IStatus run(IProgressMonitor monitor) 
			{
				try {
					// Runs on the job thread and blocks until the service answers, keyed by the
					// configuration's three identifiers.
					BlockingRequestResult res = service.removeComponentConfiguration(configuration.getSJXUUIDAsString(), configuration.getWorkspaceUUIDValue(), configuration.getComponentUUIDValue());
					// Any result other than OK cancels the job; a non-OK value not matched below
					// leaves the error message unset, so the dialog shows only the base text.
					if (!res.equals(BlockingRequestResult.OK)) {
						if(res.equals(BlockingRequestResult.JBE_NOT_RESPONDING)) {
							this.setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_not_responding);
						} 
						if (res.equals(BlockingRequestResult.JBE_OFFLINE)) {
							this.setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_offline);
						}
						if(res.equals(BlockingRequestResult.ERROR)) {
							this.setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Error_has_occurred);
						}
						return Status.CANCEL_STATUS;
					}
				} catch (Throwable e) {
					// Matching on the innermost cause lets wrapped exceptions still get their
					// specific message; only unmatched ones are logged and their raw message
					// shown.
					Throwable cause = throwableToCause(e);
					if(cause instanceof PermissionDeniedException) {
						this.setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Permission_denied);
					} else if(cause instanceof WorkspaceNotInProcessAreaException) {
						this.setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Workspace_not_in_process_area);
					} else {
						Activator.log(cause.getMessage(), cause);
						this.setErrorMsg(cause.getMessage());
					}
					// CANCEL_STATUS is not OK, which is what sends the listener to the error
					// dialog.
					return Status.CANCEL_STATUS;
				}

				return Status.OK_STATUS;
			}
		};
		j.addJobChangeListener(new JobChangeAdapter() {
			@Override
			public void done(IJobChangeEvent event) {
				// done can run off the UI thread, so the view update is posted to the display
				// thread.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						Activator.getSupaConfigurationView().showMsg(""); //$NON-NLS-1$
					}
				});
				String errorMsg = ""; //$NON-NLS-1$
				// The suffix becomes " - (msg)", e.g. an error message of timeout gives " -
				// (timeout)"; a null message leaves the suffix empty.
				if (event.getJob() instanceof ExtendedJob) {
					errorMsg = ((ExtendedJob) event.getJob()).getErrorMsg();
					if(errorMsg!=null) {
						errorMsg = new StringBuilder()
						.append(" - (").append(errorMsg).append(")") //$NON-NLS-1$ //$NON-NLS-2$
						.toString();
					} else {
						errorMsg = ""; //$NON-NLS-1$
					}
				}
				if(event.getResult().isOK()) {
					// Widgets are touched, so this runs on the UI thread; the editor is closed
					// with save set to false, discarding unsaved edits.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							tableViewer.remove(configuration);
							tableViewer.refresh();
							IEditorPart editor = Activator.getEditorPart(configuration);
							if (editor != null) {
								IWorkbenchPage page = editor.getSite().getPage();
								if (page != null) {
									page.closeEditor(editor, false);
								}
							}
						}
					});
				} else {
					final String finalErrorMsg = errorMsg; 
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(fWorkbenchPart.getSite().
									getShell(), Messages.DeleteConfigurationAction_ErrorMsg_Title, 
									new StringBuilder().append(Messages.DeleteConfigurationAction_ErrorMsg_service_error_could_not_remove_configuration)
									.append(finalErrorMsg) 
									.toString());
						}
					});

				}
			}
		});
		// Unlike the open actions, this job is not marked as a user job.
		j.setPriority(Job.INTERACTIVE);
		j.schedule();

	}

	/**
	 * Stores the selection that run reads later.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		fSelection = selection;
	}
}
