/*
 * Creates a configuration for a build engine and component that the user picks, or reuses one that
 * already exists, and opens it in the configuration editor. Control passes through two chained
 * background jobs. The first job fetches the logged-in build engines, and its done listener shows
 * the creation dialog on the UI thread. On OK, that listener schedules a second job, which fetches
 * the supported languages and then either asks whether to open the existing configuration or asks
 * the service to create one. Values move between jobs and UI runnables through instance fields, so
 * each run overwrites them, and view actions are disabled before each job and restored when it
 * ends.
 */
package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.editors.ConfigurationCreationDialog;
import com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor;
import com.ibm.teamz.supa.conf.ui.editors.SupaEditorInput;
import com.ibm.teamz.supa.conf.ui.views.ConfUIViewMessage;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.WorkspaceNotInProcessAreaException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Define the action of creating a new SUPA configuration and open it via the editor.
 */
public class CreateNewConfigurationAction extends RepositoryDependentConfigurationAction {

	/**
	 * Build engines from the service, set by the first job and read on the UI thread by its done
	 * listener, which also passes them to the creation dialog.
	 */
	private Map<String, String> engines;
	/**
	 * Set by the second job and copied into the editor input before the editor opens.
	 */
	private List<String> supportedLanguages;
	/**
	 * Editor input created fresh on each run. It gets the repository at once, and the languages
	 * and configuration only after the second job succeeds.
	 */
	private SupaEditorInput iei;
	/**
	 * Captured at the start of run. It is used for the service lookup and the dialog, and by
	 * updateView to decide whether the table belongs to this repository.
	 */
	private ITeamRepository repository;
	/**
	 * Either the existing configuration the user chose to reopen or the one re-read after
	 * creation. It is read by the editor-opening runnable and by updateView.
	 */
	private IConfiguration newConfiguration;

	public CreateNewConfigurationAction(final SupaConfigurationView supaConfigurationView) {
		super(supaConfigurationView,ConfUIViewMessage.ConfViewAction_MAKE_NEW_CONFIGURATION);
	}
	
	/**
	 * This method will try to resolve the Throwable to be the root Throwable of it, and not to the outer
	 * shell Throwable
	 * @param cause
	 * @return Throwable containing the real cause of the Throwable
	 */
	private Throwable throwableToCause(Throwable cause) {
		// Stops when there is no cause or when a throwable names itself as its cause. For example,
		// a wrapper around a PermissionDeniedException yields the PermissionDeniedException, so
		// the instanceof checks in the jobs see the real type.
		while (cause.getCause() != null && (cause.getCause() != cause))
		{
			cause = cause.getCause();
		}
		return cause;
	}



	public void run() {
		repository = getCurentSelectedTeamRepository();
		try {
			// A failed status refresh is ignored, and the service lookup goes ahead anyway.
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {
			// NA
		}
		final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
		// With no service the user is told and run returns before actions are disabled, so there
		// is nothing to restore.
		if (service == null){
			Display.getDefault().syncExec(new Runnable() {
				
				@Override
				public void run() {
					MessageDialog.openInformation(getSupaConfigurationView().getShell(), ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title, ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Service_is_not_available);
					
				}
			});
			return;
		}
		
		iei = new SupaEditorInput();
		iei.setTeamRepository(repository);
		// Re-enabled in the done listener whatever the job's outcome.
		getSupaConfigurationView().disableActions();
		Job job = new ExtendedJob(ConfUIViewMessage.OpenNewConfigurationInEditorAction_Job_Creating_new_configuration){

			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try{
					// Runs off the UI thread. Any failure is reduced to its root cause, logged and
					// stored as the job's error message for the listener.
					engines = service.getLoggedInBuildEngines();
				} catch (Throwable e){
					Throwable cause = throwableToCause(e);
					Activator.log(cause.getMessage(), cause);
					setErrorMsg(cause.getMessage());
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
			
		};
		job.addJobChangeListener(new JobChangeAdapter(){

			@Override
			public void done(IJobChangeEvent event) {
				// Any UI work in this listener goes through Display.syncExec.
				getSupaConfigurationView().restoreActionEnablment();
				String errorMsg = "";
				// A null message becomes empty, and any other message is wrapped for appending.
				// For example, "timeout" becomes " - (timeout)" after the service-error text.
				if (event.getJob() instanceof ExtendedJob){
					errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
					if (errorMsg != null)
						errorMsg = " - (" + errorMsg + ")";
					else
						errorMsg = "";
				}
				if (event.getResult().isOK()){
					Display.getDefault().syncExec(new Runnable() {
						
						@Override
						public void run() {
							final Map<String, String> jBEIdentifiers = engines;
							// If no engines are logged in, the user gets a notice instead of the
							// dialog.
							if (jBEIdentifiers.size() == 0){
								 MessageDialog.openInformation(getSupaConfigurationView().getShell(), ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title, ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_No_available_search_engines);
									return;
							 }
							 ConfigurationCreationDialog configurationCreationDialog = new ConfigurationCreationDialog(getSupaConfigurationView().getShell(),engines,repository);
							 // Only OK goes on. On cancel, actions stay enabled because they were
							 // already restored above.
							 if (configurationCreationDialog.open() == Dialog.OK) {
								 // The dialog choices are copied into final locals so the nested
								 // job and runnable can capture them.
								 final String jbeUUIDIdentifier = configurationCreationDialog.getChosenJBEUUID();
								 final String workspaceUUIDValue = configurationCreationDialog.getChosenWorkSpaceUUID();
								 final String componentUUIDValue = configurationCreationDialog.getChosenComponentUUID();
								 final String component = configurationCreationDialog.getChosenComponent();
								 
								 // Disabled again for the second job, and restored in that job's
								 // own done listener.
								 getSupaConfigurationView().disableActions();
								 Job job = new ExtendedJob(ConfUIViewMessage.OpenNewConfigurationInEditorAction_Job_Creating_new_configuration){

									 
									
									@Override
									protected IStatus run(IProgressMonitor monitor) {
										try{
											// Languages are fetched first so they are available on
											// both the reuse path and the create path.
											supportedLanguages = service.getLanguagesSupported();
											IConfiguration tempConf = service.getComponentConfiguration(jbeUUIDIdentifier, componentUUIDValue);
											// A configuration already exists for this engine and
											// component, so the user decides whether to open it
											// instead of creating one.
											if (tempConf != null){
												// Local mutable holder, because the anonymous
												// Runnable can only capture final locals. syncExec
												// blocks until the confirm dialog closes, so the
												// check after it sees the user's answer.
												class ResultConnector{
													private boolean result;

													public boolean getResult() {
														return result;
													}

													public void setResult(boolean result) {
														this.result = result;
													}
												};
												
												final ResultConnector resultConnector = new ResultConnector();
												Display.getDefault().syncExec(new Runnable() {
													
													@Override
													public void run() {
														boolean result = MessageDialog.openConfirm(getSupaConfigurationView().getShell(), ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title, 
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_A_configuration_for + " " + component + " " +
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_already_exists + " - " +
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_do_you_want_to_open_it + "?");
														
														resultConnector.setResult(result);
													}
												});
												
												if (resultConnector.getResult()){
													newConfiguration = tempConf;
													return Status.OK_STATUS;
												} else {
													// A decline is marked as a cancel with no error, so
													// the done listener shows no error dialog.
													setCancelStatusWithNoError(true);
													return Status.CANCEL_STATUS;
												}
											} else {
												// Any non-OK result cancels the job. Only
												// JBE_NOT_RESPONDING, JBE_OFFLINE and ERROR set a
												// message, and any other value leaves just the
												// generic service-error text.
												BlockingRequestResult res = service.createComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
												if(!res.equals(BlockingRequestResult.OK)){
													if (res.equals(BlockingRequestResult.JBE_NOT_RESPONDING))
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_not_responding);
													if (res.equals(BlockingRequestResult.JBE_OFFLINE))
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_offline);
													if (res.equals(BlockingRequestResult.ERROR))
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Error_has_occurred);
													return Status.CANCEL_STATUS;
												}
												// After a successful creation the configuration is
												// read back from the service, so the editor gets the
												// stored one.
												newConfiguration = service.getComponentConfiguration(
														jbeUUIDIdentifier, componentUUIDValue);
											}
										} catch (Throwable e){
											Throwable cause = throwableToCause(e);
											Activator.log(cause.getMessage(), cause);
											// The root cause picks the message: permission and
											// process-area failures get fixed texts, and anything
											// else uses its own message. All of them are logged
											// first.
											if (cause instanceof PermissionDeniedException){
												setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Permission_denied);
											} else if (cause instanceof WorkspaceNotInProcessAreaException){
												setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Workspace_not_in_process_area);
											} else {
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
										getSupaConfigurationView().restoreActionEnablment();
										String errorMsg = "";
										boolean cancelStatusWithNoError = false;
										if (event.getJob() instanceof ExtendedJob){
											errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
											// True only when the user declined to reopen an
											// existing configuration.
											cancelStatusWithNoError = ((ExtendedJob)event.getJob()).isCancelStatusWithNoError();
											if (errorMsg != null)
												errorMsg = " - (" + errorMsg + ")";
											else
												errorMsg = "";
										}
										if (event.getResult().isOK()){
											Display.getDefault().syncExec(new Runnable() {
												
												@Override
												public void run() {
													// The editor input is completed on the UI thread
													// before any editor uses it.
													iei.setSupportedLanguages(supportedLanguages);
													iei.setConfiguration(newConfiguration);
														try {
															IWorkbenchPage page = Activator.getSupaConfigurationView().getSite().getPage();
															// Open editors are tracked by configuration. A
															// missing or disposed editor means a new one is
															// opened by editor id, registered and followed by a
															// table update, and otherwise the existing editor is
															// activated.
															SupaConfigurationEditor lastEditorPart = (SupaConfigurationEditor)Activator.getEditorPart(iei.getConfiguration());
															
															if (lastEditorPart == null || lastEditorPart.isDisposed()){
																IEditorPart part = page.openEditor(iei, "com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor");
																Activator.addConfEditorEntry(iei.getConfiguration(), part);
																updateView();
															} else {
																page.activate(lastEditorPart);
															}
														} catch (Exception e) {
															// The root cause is logged and shown, and its
															// message is appended only when it is not null.
															Throwable cause = throwableToCause(e);
															Activator.log(cause.getMessage(), cause);
															MessageDialog.openError(getSupaConfigurationView().getShell(), ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title,
																	ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + (cause.getMessage() != null ? " - (" + cause.getMessage() + ")" : ""));
														}
													
												}
											});
										} else {
											final String finalErrorMsg = errorMsg;
											// The error dialog is skipped when the user simply
											// declined.
											if (!cancelStatusWithNoError){
												Display.getDefault().syncExec(new Runnable() {
													
													@Override
													public void run() {
														MessageDialog.openError(
																		getSupaConfigurationView().getShell(),
																						ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title,
																						ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + finalErrorMsg);
														
													}
												});
											}
										}
									}
									
								});
								// Marked as user-initiated with interactive priority, the same as
								// the outer job.
								job.setUser(true);
								job.setPriority(Job.INTERACTIVE);
								job.schedule();
				}
			}});
			} else {
				// The first job failed, so the service-error text is shown with the engine-lookup
				// message appended.
				final String finalErrorMsg = errorMsg;

				Display.getDefault().syncExec(new Runnable() {
					
					@Override
					public void run() {
						MessageDialog.openError(getSupaConfigurationView().getShell(),ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title,
								ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + finalErrorMsg);
					}
				});
				
			}
		}
			
		});
		// User-initiated with interactive priority so the engine lookup is reported to the user
		// promptly.
		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();
}
		
	/**
	 * This method will update the SUPA configuration view after creating a new configuration
	 */
	private void updateView() {
		final TableViewer tableViewer = Activator.getActiveTableViewer();
		ITeamRepository editorRepositoryRef = this.repository;
		ITeamRepository lastRetRepositoryRef = Activator.getRecentRetrievedConfReopsitory();
		// The table is refreshed unless both repositories are known and their ids differ. If
		// either is null, the table is still updated.
		boolean needToUpdateTable = true;
		if (lastRetRepositoryRef != null && editorRepositoryRef != null){
			if (!lastRetRepositoryRef.getId().equals(editorRepositoryRef.getId())){
				needToUpdateTable = false;
			}
		}
		
		// Skipped when there is no active viewer or its table is already disposed.
		if (tableViewer != null && needToUpdateTable && !tableViewer.getTable().isDisposed()){
			IConfiguration tableConf = null;
			final int amountOfRows = tableViewer.getTable().getItemCount();
			final Object[] elements = new Object[amountOfRows];
			// Finds the first row with the same component UUID and SJX UUID string and removes it,
			// so reopening or recreating a configuration does not leave a duplicate row.
			for (int i = 0 ; i < amountOfRows ; i++){
				elements[i] = tableViewer.getElementAt(i);
				tableConf = (IConfiguration)elements[i];
				if (tableConf != null && tableConf.getComponentUUIDValue().equals(newConfiguration.getComponentUUIDValue()) 
						&& tableConf.getSJXUUIDAsString().equals(newConfiguration.getSJXUUIDAsString())){
					tableViewer.remove(elements[i]);
					tableViewer.refresh();
					break;
				}
			}
			// The new configuration is added whether or not an older row was found.
			tableViewer.add(newConfiguration);
			tableViewer.refresh();
		}
	}
}
