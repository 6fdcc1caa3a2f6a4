/*
 * Supplies the editor's save button as a toolbar contribution. A click reads the new and old
 * configurations from the editor, checks the inclusion rules, then sends the update in a
 * background job. Dialogs and table changes run back on the UI thread through syncExec. On success
 * the job refreshes the open configuration table and tells the editor the save is done. On any
 * failure it shows a message and re-enables the button.
 */
package com.ibm.teamz.supa.conf.ui.editors.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.editors.ConfUIEditorMessage;
import com.ibm.teamz.supa.conf.ui.editors.SupaConfigurationEditor;
import com.ibm.teamz.supa.server.common.v1.BlockingRequestResult;
import com.ibm.teamz.supa.server.common.v1.WorkspaceNotInProcessAreaException;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.internal.common.v1.dto.Configuration;

import java.io.BufferedReader;
import java.io.StringReader;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.ControlContribution;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SaveEditorAction extends ControlContribution
{
	/**
	 * The editor that owns this action; the button's values and its toolkit both come from it.
	 */
	private SupaConfigurationEditor editor;
	private Button fSaveButton; 
	
	public SaveEditorAction(String id, SupaConfigurationEditor editor)
	{
		super(id);
		this.editor = editor;
	} /* end constructor */
	
	/**
	 * Valid when every line of the trimmed text starts with + or -. For example "+a\n-b" passes,
	 * but "+a\n b" fails because the inner line starts with a space. Null passes, and so does text
	 * that trims to empty, since readLine then returns null at once.
	 */
	private boolean validateInclusionRules(String rules){
		if (rules == null)
			return true;
		rules = rules.trim();
		try {
			BufferedReader br = new BufferedReader(new StringReader(rules));
			String curRule = null;
			while ((curRule = br.readLine()) != null) {
				if (    (!curRule.startsWith("+")) && (!curRule.startsWith("-"))) { //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			}
		} catch (Exception e) {
			// A read error counts as invalid input rather than being passed on.
			return false;
		}

		return true;
	}
	
	/**
	 * @param cause
	 */
	private Throwable throwableToCause(Throwable cause) {
		// Walks down to the innermost cause; the second test ends the walk when an exception names
		// itself as its cause.
		while (cause.getCause() != null && cause.getCause() != cause) {
			cause = cause.getCause();
		}
		return cause;
	}

	@Override
	protected Control createControl(Composite parent)
	{
		// The button is built with the editor's toolkit so it matches the form's style.
		this.fSaveButton=getToolkit().createButton(parent,ConfUIEditorMessage.ConfEditorBtnSave, SWT.PUSH );
        fSaveButton.addSelectionListener(new SelectionAdapter() {
        	public void widgetSelected(SelectionEvent e)	{
        			
        		// Disabled at once so repeated clicks don't schedule a second save. The
        		// failed-validation, missing-service and failed-save paths enable it again.
        		fSaveButton.setEnabled(false);
        		
        		// set all required variables (values taken from the Configuration page)
        		final ITeamRepository repository = editor.getRepository();
        		final IConfiguration newConfiguration = editor.getNewConfiguration();
        		final IConfiguration oldConfiguration = editor.getOldConfiguration();
        		final boolean newConfigurationPage = editor.isNewConfigurationPage();
        		
        		// The rules are checked on the UI thread before anything is sent, so bad rules
        		// never reach the service.
        		String inclusionRules = newConfiguration.getInclusionRules();
        		boolean Validated = validateInclusionRules(inclusionRules);
        		
        		if (!Validated) {
        			// A failed check shows a notice and re-enables the button so the user can
        			// correct the rules and retry.
        			Display.getDefault().syncExec(new Runnable() {
    					@Override
    					public void run() {
    						MessageDialog.openInformation(editor.getSite().getShell(),
    								ConfUIEditorMessage.SaveEditorAction_AlertMsg_Title, 
    								ConfUIEditorMessage.SaveEditorAction_AlertMsg_save_operation_failed_check_inclusion_rules );
    						fSaveButton.setEnabled(true);
    					}
    				});
    				return;
        		}

        		try {
        			// The connection status refresh is best effort; a failure here is ignored and
        			// the service lookup below decides whether saving can go on.
        			RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
        		} catch (TeamRepositoryException e1) {
        			// do nothing
        		}
        		final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
        		
        		// Without a search service for the editor's repository, nothing is sent and the
        		// button is re-enabled.
        		if (service == null) {
        			// issue error to the user
        			Display.getDefault().syncExec(new Runnable() {
    					@Override
    					public void run() {
    						MessageDialog.openInformation(editor.getSite().getShell(),
    								ConfUIEditorMessage.SaveEditorAction_AlertMsg_Title, 
    								ConfUIEditorMessage.SaveEditorAction_AlertMsg_Service_is_not_available );
    						fSaveButton.setEnabled(true);
    					}
    				});
    				return;
        		}
        		
        		Activator.getSupaConfigurationView();
        		// The job runs off the UI thread, so any dialog it shows goes through syncExec. It
        		// records its error text with setErrorMsg for the done listener to read.
        		Job job = new ExtendedJob(ConfUIEditorMessage.SaveEditorAction_Job_Saving_configuration) {

        			protected IStatus run(IProgressMonitor monitor) {
        				try {
    						BlockingRequestResult res = service.updateComponentConfiguration(newConfiguration);
    						
    						// Any result other than OK ends the job with CANCEL_STATUS; the three
    						// known codes each set their own message, and other codes leave the
    						// error text unset.
    						if (! res.equals(BlockingRequestResult.OK)) {
    							if (res.equals(BlockingRequestResult.JBE_NOT_RESPONDING)) {
    								this.setErrorMsg(ConfUIEditorMessage.SaveEditorAction_ErrorMsg_JBE_not_responding);
    							}
    							if (res.equals(BlockingRequestResult.JBE_OFFLINE)) {
    								this.setErrorMsg(ConfUIEditorMessage.SaveEditorAction_ErrorMsg_JBE_offline);
    							}
    							if (res.equals(BlockingRequestResult.ERROR)) {
    								this.setErrorMsg(ConfUIEditorMessage.SaveEditorAction_ErrorMsg_Error_has_occurred);
    							}
    							return Status.CANCEL_STATUS;
    						}
    					
    						// The saved configuration is cloned with its search flag inverted and
    						// compared with the old one. The reminder is skipped only when that
    						// altered copy equals the old configuration.
    						IConfiguration test = ((Configuration)newConfiguration).clone();
    						((Configuration)test).setSearchEnabled(! ((Configuration)test).isSearchEnabled());
    						if (!test.equals(oldConfiguration)) {
    							if (!Activator.isDontRemindBuilding()){
    								// Only the arguments are stored when the dialog is constructed
    								// here; its widgets are created when open runs on the UI
    								// thread below.
    								final RemindMeAgainMessageDialog updaingBuildInfo = 
    									new RemindMeAgainMessageDialog(editor.getSite().getShell(), 
    										ConfUIEditorMessage.SaveEditorAction_InfoMsg_Title, 
    										ConfUIEditorMessage.SaveEditorAction_InfoMsg_build_notice_after_configuration_update);
    								Display.getDefault().syncExec(new Runnable() {
    									@Override
    									public void run() {
    										if (updaingBuildInfo.open()==IDialogConstants.OK_ID) {
    											// The reminder choice is stored only when the user
    											// closes the dialog with OK.
    											Activator.setDontRemindBuilding(updaingBuildInfo.dontRemindMeLater()); 
    										}
    									}
    								});
    							}
    						} 
    					} catch (final Throwable e) {
    						// Matching is done on the root cause, since the service may wrap the
    						// permission and workspace exceptions.
    						Throwable cause = throwableToCause(e);
    						if (cause instanceof PermissionDeniedException) {
    							this.setErrorMsg(ConfUIEditorMessage.SaveEditorAction_ErrorMsg_Permission_denied);
    						} else if (cause instanceof WorkspaceNotInProcessAreaException) {
    							this.setErrorMsg(ConfUIEditorMessage.SaveEditorAction_ErrorMsg_Workspace_not_in_process_area);
    						}
    						else {
    							// In case the exception message is not 
    							// helpful enough, please check the log.			
    							Activator.log(cause.getMessage(), cause);
    							// Other failures are logged and their message becomes the error
    							// text; the job then ends cancelled.
    							this.setErrorMsg(cause.getMessage());
    						}

    						return Status.CANCEL_STATUS;
    					}
        				
        				return Status.OK_STATUS;
        			}
        		};

        		job.addJobChangeListener(new JobChangeAdapter() {
        		    @Override
        			public void done(IJobChangeEvent event) {
        		    	// The error text becomes a suffix for the failure dialog. For example,
        		    	// "Permission denied" turns into " - (Permission denied)", and no error
        		    	// text gives an empty suffix.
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
		    				Display.getDefault().syncExec(new Runnable() {
										public void run() {
										
										// A configuration that already existed has its row in the
										// open table replaced; a newly created one only updates
										// the editor's save state.
										if ((oldConfiguration != null) && (!newConfigurationPage)){ // this is a pre-existing Configuration
											
											// update the Configuration in the table
											Display.getDefault().syncExec(new Runnable()
											{
												public void run() {
													TableViewer tableViewer = Activator.getActiveTableViewer();
													
													ITeamRepository editorRepositoryRef = editor.getRepository();
													ITeamRepository lastRetRepositoryRef = Activator.getRecentRetrievedConfReopsitory();
													boolean needToUpdateTable = true;
													
													// The table is left alone when it was last filled
													// from a repository whose id differs from the
													// editor's. When either repository is unknown, the
													// table is updated.
													if (lastRetRepositoryRef != null && editorRepositoryRef != null && (!lastRetRepositoryRef.getId().equals(editorRepositoryRef.getId())) ) {
														needToUpdateTable = false;
													}
													
													if (tableViewer != null && needToUpdateTable && (!tableViewer.getTable().isDisposed()) )
													{
														int amountOfRows = tableViewer.getTable().getItemCount();
														Object[] elements = new Object[amountOfRows];
														
														for(int i=0; i<amountOfRows; i++) {
															elements[i] = tableViewer.getElementAt(i);	
															IConfiguration tableConf = ((IConfiguration)elements[i]);
															
															// A row matches when both its component UUID and its
															// SJX UUID equal those of the saved configuration;
															// only the first match is removed.
															if(tableConf != null && tableConf.getComponentUUIDValue().equals(newConfiguration.getComponentUUIDValue()) && 
																	tableConf.getSJXUUIDAsString().equals(newConfiguration.getSJXUUIDAsString())) {
																tableViewer.remove(elements[i]);  
																tableViewer.refresh();
																break;
															}
														}
														
														// The saved configuration is added whether or not a
														// matching row was found, so a missing row is
														// appended.
														tableViewer.add(newConfiguration);
														tableViewer.refresh();
													}
												}
											});
										
										try {
											// The editor's save state is updated after the table
											// change; if cloning fails, the button is re-enabled
											// so the save can be tried again.
											editor.saveActionSucceeded();
											editor.enableSaveManagement();
										} catch (CloneNotSupportedException e) {
											fSaveButton.setEnabled(true);
										}
										
										final TableViewer tableViewer = Activator.getActiveTableViewer();
										if (tableViewer != null && (!tableViewer.getTable().isDisposed()) ) {
											
											// A second refresh of the active table after the
											// editor's state has been updated.
											tableViewer.refresh();
										}
										
									} else { // this is a newConfiguration
										
										try {
											editor.saveActionSucceeded();
											editor.enableSaveManagement();
										} catch (CloneNotSupportedException e) {
											fSaveButton.setEnabled(true);
										}
									}
								}
							});
        		    	} else {
        		    		// Copied to a final local so the anonymous runnable can use it.
        		    		final String finalErrorMsg = errorMsg;
        		    		Display.getDefault().syncExec(new Runnable() {
    							@Override
    							public void run() {
    								// Any failed or cancelled job ends here: the error dialog is
    								// shown, then the button is re-enabled.
    								MessageDialog.openError(editor.getSite().getShell(), 
    										ConfUIEditorMessage.SaveEditorAction_ErrorMsg_Title, 
    										ConfUIEditorMessage.SaveEditorAction_ErrorMsg_Save_operation_failed + finalErrorMsg);
    								fSaveButton.setEnabled(true);
    							}
    						});
        		    	}
        		    }
        		});
        		// SHORT priority tells the job manager this is brief interactive work; schedule
        		// returns at once and the listener above handles the outcome.
        		job.setPriority(Job.SHORT);
        		job.schedule();
        	}			
        });   
        return fSaveButton;    
	}
	
    /**
     * The toolkit comes from the editor, so it is only available once the editor's form has been
     * created.
     */
    protected FormToolkit getToolkit()
    {
        return editor.getToolkit();
    }
    
    public void setBtnEnabled(boolean enabled)
    {
    	// Needs createControl to have built the button first.
    	fSaveButton.setEnabled(enabled);    	
    }

	@Override
	public void dispose() {
		// dispose the button
		fSaveButton.dispose();
		// The button is released before the superclass cleanup.
		super.dispose();
	}    
}
