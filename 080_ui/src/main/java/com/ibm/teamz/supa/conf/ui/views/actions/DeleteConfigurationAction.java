/*
 * Deletes the configuration selected in the view after the user confirms, using the service for
 * the repository whose configurations were most recently retrieved. The removal runs on a
 * background job while the view shows a status message. The job's done listener clears that
 * message, then on success removes the table row and closes any editor open on the configuration
 * without saving. On failure it shows the error message the job recorded on its ExtendedJob.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.WorkspaceNotInProcessAreaException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Holds only the view. Everything else the job and its listener need is captured in final locals
 * inside run.
 */
public class DeleteConfigurationAction extends Action {

	/**
	 * Source of the shell, the table viewer, the selected configuration and the status message.
	 */
	private SupaConfigurationView supaConfigurationView;

	public DeleteConfigurationAction(SupaConfigurationView supaConfigurationView) {
		this.supaConfigurationView = supaConfigurationView;
	}
	
	/**
	 * This method will try to resolve the Throwable to be the root Throwable of it, and not to the outer
	 * shell Throwable
	 * @param cause
	 * @return Throwable containing the real cause of the Throwable
	 */
	private Throwable throwableToCause(Throwable cause) {
		// Same root-cause walk as in the creation action, so exception types are matched on the
		// innermost cause.
		while (cause.getCause() != null && (cause.getCause() != cause))
		{
			cause = cause.getCause();
		}
		return cause;
	}



	public void run(){
		 // The user is asked before any service call, and declining returns with nothing changed.
		 boolean	confirm= MessageDialog.openConfirm(supaConfigurationView.getShell(), Messages.DeleteConfigurationAction_ConfirmMsg_Title_delete_configuration, Messages.DeleteConfigurationAction_ConfirmMsg_are_you_sure_that_you_want_to_delete_this_configuration);
		 if (!confirm)
				return;
		 // The repository is the one most recently used to retrieve configurations, not the
		 // current selection.
		 ITeamRepository repository = Activator.getRecentRetrievedConfReopsitory();
		 try {
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {
			// NA
		}
		 final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
		 // With no service the user is told and no job starts.
		 if (service == null){
			Display.getDefault().syncExec(new Runnable() {
			
				@Override
				public void run() {
					MessageDialog.openInformation(supaConfigurationView.getShell(), Messages.DeleteConfigurationAction_AlertMsg_Title
							, Messages.DeleteConfigurationAction_AlertMsg_service_is_not_available);
				}
			});
			
			return;
		 }
		 // With no repository, run ends here without any message.
		 if (repository != null){
			 final TableViewer tableViewer = supaConfigurationView.getViewer();
			 // The selected configuration is captured now, so a later change of selection does not
			 // change what is removed.
			 final IConfiguration configuration = supaConfigurationView.getSelectedConfiguration();
			 
			 // Shown while the job runs and cleared in its done listener.
			 supaConfigurationView.showMsg(Messages.DeleteConfigurationAction_Job_Remoivng_configuration);
			 
			 Job job = new ExtendedJob(Messages.DeleteConfigurationAction_Job_Remoivng_configuration){

				
				@Override
				protected IStatus run(IProgressMonitor monitor) {
					try {
						// Removal is keyed by the configuration's SJX UUID string, workspace UUID
						// and component UUID.
						BlockingRequestResult res = service.removeComponentConfiguration(configuration.getSJXUUIDAsString(), 
								configuration.getWorkspaceUUIDValue(), configuration.getComponentUUIDValue());
						// Any non-OK result cancels the job. Only JBE_NOT_RESPONDING, JBE_OFFLINE
						// and ERROR set a message, and any other value leaves just the base error
						// text.
						if(!res.equals(BlockingRequestResult.OK)){
							if (res.equals(BlockingRequestResult.JBE_NOT_RESPONDING))
								setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_not_responding);
							if (res.equals(BlockingRequestResult.JBE_OFFLINE))
								setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_offline);
							if (res.equals(BlockingRequestResult.ERROR))
								setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Error_has_occurred);
							return Status.CANCEL_STATUS;
						}
					} catch (Throwable e) {
						Throwable cause = throwableToCause(e);
						// Permission and process-area failures get fixed messages and are not
						// logged. Any other cause is logged and its own message is used.
						if (cause instanceof PermissionDeniedException){
							setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Permission_denied);
						} else if (cause instanceof WorkspaceNotInProcessAreaException){
							setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Workspace_not_in_process_area);
						} else {
							Activator.log(cause.getMessage(), cause);
							setErrorMsg(cause.getMessage());
						}
						return Status.CANCEL_STATUS;
					}
					return Status.OK_STATUS;
				}
				
			 };
			 
			 job.addJobChangeListener(new JobChangeAdapter(){

				@Override
				public void done(IJobChangeEvent event) {
					// asyncExec clears the message without waiting, while the result handling
					// below blocks on syncExec.
					Display.getDefault().asyncExec(new Runnable() {
						
						@Override
						public void run() {
							supaConfigurationView.showMsg("");							
						}
					});
					
					String errorMsg = "";
					if (event.getJob() instanceof ExtendedJob){
						errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
						// A null message becomes empty, and any other message is wrapped as " -
						// (message)" to append to the error text.
						if (errorMsg != null)
							errorMsg = " - (" + errorMsg + ")";
						else
							errorMsg = "";
					}
					if (event.getResult().isOK()){
						Display.getDefault().syncExec(new Runnable() {
						
							@Override
							public void run() {
								// The row is removed only after the server confirms the removal.
								tableViewer.remove(configuration);
								tableViewer.refresh();
								IEditorPart editorPart = Activator.getEditorPart(configuration);
								if (editorPart != null){
									IWorkbenchPage page = editorPart.getSite().getPage();
									// The editor is closed without saving, because its
									// configuration no longer exists.
									if (page != null)
										page.closeEditor(editorPart, false);
								}
							}
						});
					} else {
						final String finalErrorMsg = errorMsg;
						Display.getDefault().syncExec(new Runnable() {
						
							@Override
							public void run() {
								MessageDialog.openError(supaConfigurationView.getShell(),
									Messages.DeleteConfigurationAction_ErrorMsg_Title, Messages.DeleteConfigurationAction_ErrorMsg_service_error_could_not_remove_configuration + finalErrorMsg);
							}
						});
					}
				}
				 
			 });
			 // Interactive priority, so the removal is not held behind longer background jobs.
			 job.setPriority(Job.INTERACTIVE);
			 job.schedule();
		 }
	 }
}
