/*
 * A JFace action that lets the user create a component configuration, or open an existing one, in
 * the configuration editor. run() checks for a service and then starts a background job that reads
 * the logged-in build engines. When that job succeeds, the UI thread shows the creation dialog and
 * starts a second job. The second job either reuses an existing configuration after the user
 * confirms, or creates one and reads it back. Each job stores its results in fields (engines,
 * supportedLanguages, newConfiguration), and the job's done listener reads them afterwards on the
 * UI thread.
 */
package com.ibm.teamz.supa.conf.ui.external.actions;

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
import com.ibm.teamz.supa.conf.ui.views.actions.Messages;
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
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class SimpleCreateNewConfigurationAction extends Action {

	/**
	 * Written by the first job and read by its done listener, which shows the "no engines" alert
	 * when the map is empty or passes the map to the creation dialog.
	 */
	private Map<String,String> engines;
	private List<String> supportedLanguages;
	private SupaEditorInput iei;
	private ITeamRepository repository;
	/**
	 * Set by the second job, either to the configuration that already exists or to the one read
	 * back after a successful create; the done listener then puts it into iei.
	 */
	private IConfiguration newConfiguration;
	private IWorkbenchPage page;
	private Shell shell;
	private SupaClientService service;

	public SimpleCreateNewConfigurationAction (ITeamRepository repository, Shell shell, IWorkbenchPage page, SupaClientService service) {

		this.repository = repository;
		this.shell = shell;
		this.page = page;
		this.service = service;

	}


	/**
	 * Returns the deepest cause in the chain, or the throwable itself when it has no cause. For
	 * example, A caused by B caused by C returns C. The loop stops when a throwable reports itself
	 * as its own cause.
	 */
	private Throwable throwableToCause(Throwable cause){
		if (cause.getCause() != null){
			cause = cause.getCause();
			while (cause.getCause() != null && cause.getCause() != cause){
				cause = cause.getCause();
			}	

		}
		return (cause);
	}

	public void run() {

		// If the refresh fails, the exception is swallowed and the action carries on to the
		// service check.
		try {
			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
		} catch (TeamRepositoryException e1) {

		}
		
		
		// Without a service, only an information dialog is shown and no job is scheduled.
		if (service == null) {
			//No SUPA service available
			Display.getDefault().syncExec(new Runnable() {

				@Override
				public void run() {
					MessageDialog.openInformation(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title,
							ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Service_is_not_available);
				}		

			});
			return;

		}
		
		
		// A new editor input is created on every run and bound to this repository. The second
		// job's listener fills it in later.
		iei = new SupaEditorInput();
		iei.setTeamRepository(repository);

		// Fetches the engines off the UI thread. Any throwable is reduced to its root cause,
		// logged and stored as the job's error message, and the job returns CANCEL_STATUS, so its
		// listener shows the error dialog.
		Job job = new ExtendedJob(ConfUIViewMessage.OpenNewConfigurationInEditorAction_Job_Creating_new_configuration) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					engines = service.getLoggedInBuildEngines();
				} catch (Throwable e) {
					Throwable cause = throwableToCause(e);
					Activator.log( cause.getMessage(),cause);
					setErrorMsg(cause.getMessage());
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
		};

		job.addJobChangeListener(new JobChangeAdapter() { 
			public void done(IJobChangeEvent event) {

				// A stored message "timeout" becomes " - (timeout)" and is appended to the
				// service-error text. When no message is stored, nothing is appended.
				String errorMsg = "";
				if (event.getJob() instanceof ExtendedJob) {
					errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
					if (errorMsg != null) {
						errorMsg = " - (" + errorMsg + ")";
					} else {
						errorMsg = "";
					}
				}


				if (event.getResult().isOK()) {
					
					
					// The listener may run off the UI thread, so dialogs and the editor are
					// reached through syncExec.
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							
							//Check that there is at least 1 available build engine for log in
							
							Map<String, String> jBEIdentifiers = engines;
							if (jBEIdentifiers.size()==0){
								//No build engine
								MessageDialog.openInformation(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title,
										ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_No_available_search_engines);
								return;
							}
							
							
							/*
							 * Create new configuration. Dialog box where user selects engine, workspace and component
							 */
							ConfigurationCreationDialog configurationCreationDialog = new ConfigurationCreationDialog(shell, engines, repository);
							// Only OK goes on. Cancelling the dialog ends the action with no
							// message.
							if (configurationCreationDialog.open() == Window.OK) {
								// Final copies let the second job's anonymous class capture the
								// user's choices.
								final String jbeUUIDIdentifier = configurationCreationDialog.getChosenJBEUUID();
								final String workspaceUUIDValue = configurationCreationDialog.getChosenWorkSpaceUUID();
								final String componentUUIDValue = configurationCreationDialog.getChosenComponentUUID();
								final String component = configurationCreationDialog.getChosenComponent();

								Job job = new ExtendedJob(ConfUIViewMessage.OpenNewConfigurationInEditorAction_Job_Creating_new_configuration) {
									protected IStatus run(IProgressMonitor monitor) {
										try {
											
											// The languages are read before the existence check,
											// so they are ready for the editor input on either
											// path.
											supportedLanguages = service.getLanguagesSupported();
											
											IConfiguration tempConf = service.getComponentConfiguration(jbeUUIDIdentifier, componentUUIDValue);
											if (tempConf != null){
												// A mutable holder is used because the Runnable
												// cannot assign a local of the job. syncExec blocks
												// until the confirm dialog closes, so the result is
												// set before it is read below.
												class ResultConnector {
													private boolean result;
													public boolean getResult() {
														return result;
													}
													public void setResult(boolean result) {
														this.result = result;
													}
												}
												final ResultConnector resultConnector = new ResultConnector();
												Display.getDefault().syncExec(new Runnable() {

													@Override
													public void run() {
														boolean result = MessageDialog.openConfirm(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_Title,
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_A_configuration_for + " " + component + " " + ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_already_exists + " - " + ConfUIViewMessage.OpenNewConfigurationInEditorAction_AlertMsg_do_you_want_to_open_it + "?");
														resultConnector.setResult(result);
													}
												});
												
												
												if (resultConnector.getResult()) {
													newConfiguration = tempConf;
												} else {
													// The user declined to open the existing
													// configuration. This flag tells the listener to
													// cancel without showing an error.
													setCancelStatusWithNoError(true);
													return Status.CANCEL_STATUS;													
												}
												

											} else {
												BlockingRequestResult res;

												// After an OK result, the configuration is read back
												// so the editor gets the stored object. Three
												// failure results set a specific message. Any other
												// non-OK result cancels with no message, so the
												// generic service error is shown with no detail.
												res = service.createComponentConfiguration(jbeUUIDIdentifier, workspaceUUIDValue, componentUUIDValue);
												if (res.equals(BlockingRequestResult.OK)) {
													newConfiguration = service.getComponentConfiguration(jbeUUIDIdentifier, componentUUIDValue);
												} else {
													if (res.equals(BlockingRequestResult.JBE_NOT_RESPONDING)) {
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_not_responding);
													}
													if (res.equals(BlockingRequestResult.JBE_OFFLINE)) {
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_JBE_offline);
													}
													if (res.equals(BlockingRequestResult.ERROR)) {
														setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Error_has_occurred);
													}
													return Status.CANCEL_STATUS;
												}
											}
										} catch (Throwable e) {
											// Permission and process-area failures get dedicated
											// messages. Any other failure shows the root cause's
											// own message.
											Throwable cause = throwableToCause(e);
											Activator.log( cause.getMessage(),cause);
											if (cause instanceof PermissionDeniedException) {
												setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Permission_denied);
											} else if (cause instanceof WorkspaceNotInProcessAreaException) {
												setErrorMsg(Messages.DeleteConfigurationAction_ErrorMsg_Workspace_not_in_process_area);
											} else {
												setErrorMsg(cause.getMessage());
											}
											return Status.CANCEL_STATUS;
										}
										return Status.OK_STATUS;
									}
								};

								job.addJobChangeListener(new JobChangeAdapter() { 
									public void done(IJobChangeEvent event) {

										String errorMsg = "";
										// Lets the listener tell a user decline apart from a real
										// failure. Both arrive as CANCEL_STATUS.
										boolean cancelStatusWithNoError = false;
										if (event.getJob() instanceof ExtendedJob) {
											errorMsg = ((ExtendedJob)event.getJob()).getErrorMsg();
											cancelStatusWithNoError = ((ExtendedJob)event.getJob()).isCancelStatusWithNoError();
											if (errorMsg != null) {
												errorMsg = " - (" + errorMsg + ")";
											} else {
												errorMsg = "";
											}
										}


										if (event.getResult().isOK()) {
											Display.getDefault().syncExec(new Runnable() {
												public void run() {
													// The input must be complete before it is used to
													// look up or open an editor.
													iei.setSupportedLanguages(supportedLanguages);
													iei.setConfiguration(newConfiguration);
													try {
														// The Activator keeps an editor per configuration. A
														// live one is activated. When none is found or it is
														// disposed, a new editor is opened and registered so
														// the next run reuses it.
														SupaConfigurationEditor lastEditorPart = (SupaConfigurationEditor) Activator.getEditorPart(iei.getConfiguration());
														if (lastEditorPart == null || lastEditorPart.isDisposed()) {
															IEditorPart part = page.openEditor(iei, "com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor");
															Activator.addConfEditorEntry(iei.getConfiguration(), part);
														} else {
															page.activate(lastEditorPart);
														}
													} catch (PartInitException e) {
														// An editor that fails to open is logged and
														// reported. No editor entry is registered.
														Activator.log(e.getMessage(), e);
														MessageDialog.openError(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title,
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + " - (" + e.getMessage() + ")");

													}
												}	
											});
										} else {
											final String finalErrorMsg = errorMsg;
											// The user already chose not to open the
											// configuration, so no dialog follows.
											if (cancelStatusWithNoError) {
												// Do nothing                                         
											} else {
												Display.getDefault().syncExec(new Runnable() {
													public void run() {
														MessageDialog.openError(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title, 
																ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + finalErrorMsg);
													}
												});
											} 

										}
									}						
								}) ;

								// Marked as a user job with interactive priority, the same as the
								// first job.
								job.setUser(true);
								job.setPriority(Job.INTERACTIVE);
								job.schedule();

							}

						}	
					});

				} else {
					// A failed engine lookup ends here, and no creation dialog is shown.
					final String finalErrorMsg = errorMsg;
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(shell, ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Title, 
									ConfUIViewMessage.OpenNewConfigurationInEditorAction_ErrorMsg_Service_error + finalErrorMsg);
						}
					}); 
				}

			}						
		}) ;

		job.setUser(true);
		job.setPriority(Job.INTERACTIVE);
		job.schedule();
	}
}
