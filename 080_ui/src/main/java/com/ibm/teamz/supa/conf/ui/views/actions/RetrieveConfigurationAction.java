package com.ibm.teamz.supa.conf.ui.views.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.client.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.core.repository.RepositoryConnectionsManager;
import com.ibm.teamz.supa.client.contextualsearch.core.service.actions.SupaClientService;
import com.ibm.teamz.supa.conf.ui.Activator;
import com.ibm.teamz.supa.conf.ui.external.actions.SimpleCreateNewConfigurationAction;
import com.ibm.teamz.supa.conf.ui.views.ConfUIViewMessage;
import com.ibm.teamz.supa.conf.ui.views.CreateConfigurationMessageDialog;
import com.ibm.teamz.supa.conf.ui.views.SupaConfigurationView;
import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Creates and runs a job that retrieves all the configurations from the server.
 * The list of configurations is retrieved in a job and then displayed by a job change listener after the job is finished.
 * 
 * 
 */
public class RetrieveConfigurationAction extends RepositoryDependentConfigurationAction {
    private List<IConfiguration> configurations; 
    private  ITeamRepository repository;
    
    public RetrieveConfigurationAction(SupaConfigurationView supaConfigurationView) {
        super(supaConfigurationView, ConfUIViewMessage.ConfViewAction_RETRIEVE_CONFIGURATIONS);
    }

   
    /**
     * Walks to the innermost cause and stops at a self-referencing cause to avoid looping forever.
     * For example, a wrapper caused by A, which is caused by B, yields B.
     */
    private Throwable throwableToCause(Throwable throwable) {
        while (throwable.getCause()!=null && throwable.getCause()!=throwable)
        {
            throwable=throwable.getCause();
        }
        return throwable;
    }
    /**
     * a job retrieves the list of configurations from the server and a job change listener sets it in the UI pane table.
     * if the job cannot retrieve the list of configurations, an error message is shown instead
     */
    @Override
    public void run() {
        // Kept in a field because the job and its listener read it later, after this method has
        // returned.
        repository = getCurentSelectedTeamRepository();

        try
        {
            // Refreshes repository status so the service lookup below reflects the current
            // connection state. If the refresh fails, the lookup uses the last known status.
            RepositoryConnectionsManager.getManager().refreshRepositoriesStatus();
        }
        catch (TeamRepositoryException ep)
        {
            //do nothing...
        }
        //check the state of the service of the selected repository:
        
        final SupaClientService service = Activator.getClientServiceManager().getSearchService(repository);
        // No service means the user gets a notice and nothing is scheduled. Actions are not
        // disabled on this path, so there is nothing to restore.
        if (service==null)
        {
            Display.getDefault().syncExec(new Runnable(){
                public void run() {
                    MessageDialog.openInformation(RetrieveConfigurationAction.this.getSupaConfigurationView().getShell(), ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_Title,ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_service_is_not_available);
                }});
            return ;//the service wasn't up at the last time we checked - no need to run the job
        }
        //service != null
        if (repository != null) { 
            final TableViewer tableViewer = getSupaConfigurationView().getViewer();
            // Actions are disabled after this point and re-enabled only in the listener's done().
            Activator.setRecentRetrievedConfReopsitory(repository);
            //we disables all the actions
            getSupaConfigurationView().disableActions();
            //show a please wait message to the user
            getSupaConfigurationView().showMsg(ConfUIViewMessage.RetrieveConfigurationAction_Job_Retrieving_configurations);    
       
            //job that retrieves build configuration from server
            Job job = new ExtendedJob(ConfUIViewMessage.RetrieveConfigurationAction_Job_Retrieving_configurations) {
                @Override
                protected IStatus run(IProgressMonitor monitor) {
                    try {
                        // Written on the job thread and read later by the UI runnable, which runs
                        // only after the job has finished.
                        configurations = service.getAllConfigurations();
                    }
                    catch (Throwable e)
                    {
                        Throwable cause  = throwableToCause(e);
                        Activator.log(cause.getMessage(),cause);
                        // This message becomes the suffix of the error dialog text built in
                        // done().
                        setErrorMsg(cause.getMessage());
                        // Any non-OK result makes done() show the error dialog instead of filling
                        // the table.
                        return Status.CANCEL_STATUS;
                    }
                    return Status.OK_STATUS;
                }
                
            };
            //this listener sets the UI (the main table).
            job.addJobChangeListener(new JobChangeAdapter() {
                public void done(IJobChangeEvent event) {
                    // done() runs off the UI thread, so widget access has to go through the
                    // display.
                    Display.getDefault().asyncExec(new Runnable() {
    
    
                        public void run() {
                            getSupaConfigurationView().showMsg("");//remove the populate msg //$NON-NLS-1$
                            
                        }
                    });
    
                    // Runs on both success and failure, undoing the disableActions call made
                    // before scheduling.
                    getSupaConfigurationView().restoreActionEnablment(); // restore states from before running job  
                    String cause ="";//$NON-NLS-1$
                    if (event.getJob() instanceof ExtendedJob)
                    {
                        cause = ((ExtendedJob)event.getJob()).getErrorMsg();
                        if (cause!=null)
                        {
                            // For example, an error message "timeout" becomes " - (timeout)". A
                            // null message adds nothing.
                            cause = (new StringBuilder(" - (")).append(cause).append(")").toString();//$NON-NLS-1$ //$NON-NLS-2$
                        }
                        else
                        {
                            cause="";//$NON-NLS-1$
                        }
                    }
                    if (event.getResult().isOK()) { // data has been successfully fetched
                        Display.getDefault().syncExec(new Runnable() {
                            public void run() {
                                // Collects every current element and removes it before adding new
                                // rows, so old rows disappear even when the new list is empty.
                                int amountOfRows = tableViewer.getTable().getItemCount();
                                Object objects[] = new Object[amountOfRows];
                                for (int i=0; i<amountOfRows; i++)
                                {
                                  objects[i] = tableViewer.getElementAt(i);  
                                }
                                tableViewer.remove(objects);
                                tableViewer.refresh();
                                // A null or empty list falls through to the dialog that offers to
                                // create a configuration.
                                if (configurations!=null && configurations.size()!=0)
                                {
                                    for (IConfiguration curConfiguration : configurations) {
                                        tableViewer.add(curConfiguration);
                                       
                                    }
                                    return;
                                }
                                //else - repository is not null but it doesn't have and supa configuration definitions yet
                                final CreateConfigurationMessageDialog updaingBuildInfo = new CreateConfigurationMessageDialog(RetrieveConfigurationAction.this.getSupaConfigurationView().getShell(),ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_Title,ConfUIViewMessage.RetrieveConfigurationAction_AlertMsg_there_are_no_configuration_definitions);
                                // This runnable is already on the UI thread, so the nested
                                // syncExec runs at once.
                                Display.getDefault().syncExec(new Runnable(){
                                    public void run() {
                                        int buttonPressed = updaingBuildInfo.open();
                                        if (buttonPressed==CreateConfigurationMessageDialog.NEW_CONFIG_BUTTON)
                                        {
                                            // The search service is looked up again here, when the
                                            // button is pressed.
                                            SimpleCreateNewConfigurationAction action = new SimpleCreateNewConfigurationAction(repository, RetrieveConfigurationAction.this.getSupaConfigurationView().getShell(),Activator.getSupaConfigurationView().getSite().getPage(),Activator.getClientServiceManager().getSearchService(repository));
                                            action.run();
                                        }
                                    }
                                });
                            }
                        });
    
                    }
                    else
                    {
                        //sync exec must be used since we are already not running in the ui thread
                        
                        final String finalErrorMsg = cause;
                        Display.getDefault().syncExec(new Runnable(){
                            public void run() {
                               
                                MessageDialog.openError(
                                        RetrieveConfigurationAction.this.getSupaConfigurationView().getShell(),
                                        ConfUIViewMessage.RetrieveConfigurationAction_ErrorMsg_Title,
                                        (new StringBuilder(String.valueOf(ConfUIViewMessage.RetrieveConfigurationAction_ErrorMsg_could_not_retrieve_configurations))).append(finalErrorMsg).toString());}});
                    }
                }
            });
            // INTERACTIVE priority because the user is waiting on the result.
            job.setPriority(Job.INTERACTIVE);
            job.schedule();
            
        }
    }

    
    
}
