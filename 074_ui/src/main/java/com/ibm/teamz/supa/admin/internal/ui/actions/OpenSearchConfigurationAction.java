/*
 * Opens the search configuration editor for a project area. getAction wraps the work in a JFace
 * Action, and that action's run takes the repository from the handle's origin. The private run
 * then schedules a background job that fetches the complete project area and its configuration
 * status records, and either builds a new configuration or takes an existing one. The job hands
 * its results over through a positional metadata list. A job-change listener reads that list back
 * by index after an OK result and passes it to EditSearchConfigurationAction.run.
 */
package com.ibm.teamz.supa.admin.internal.ui.actions;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.SearchAdminItemFactory;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.client.ISearchAdminRecordClient;
import com.ibm.teamz.supa.admin.internal.common.model.dto.ISearchConfigurationStatusRecord;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPart;

public class OpenSearchConfigurationAction extends Action {

    public OpenSearchConfigurationAction() {
    }

    /**
     * Each call returns a new anonymous Action that captures the given handle and workbench part,
     * so that action always works on the same project area.
     */
    public Action getAction(final IProjectAreaHandle projectAreaHandle,
            final IWorkbenchPart fWorkbenchPart) {
        Action action = new Action() {
            @Override
            public void run() {

                ITeamRepository teamRepository = null;
                // With a null handle the repository also stays null, and both nulls are passed on
                // to the job unchanged.
                if (projectAreaHandle != null) {
                    teamRepository = (ITeamRepository) projectAreaHandle.getOrigin();
                }
                
                // The qualified call is needed because inside the anonymous Action the name run
                // refers to the Action's own methods, which hide the outer three-argument run.
                OpenSearchConfigurationAction.this.run(projectAreaHandle,teamRepository, fWorkbenchPart);

            }

            @Override
            public String getText() {
                return Messages.OpenSearchConfigurationAction_LABEL_OPEN_SEARCH_CONFIGURATION;
            }

            @Override
            public String getId() {
                return "open.search.configuration"; //$NON-NLS-1$
            }
        };
        return action;
    }

    private void run(final IProjectAreaHandle projectAreaHandle, final ITeamRepository teamRepository, 
            final IWorkbenchPart workbenchPart) {
        
        String jobName = Messages.OpenSearchConfigurationAction_FETCHING_SEARCH_CONFIGURATION_JOB_NAME;

        final SearchAdminJob job = new SearchAdminJob(jobName, true) {

            @Override
            protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
                // The order of additions is the contract with the done listener: index 0 holds the
                // repository, 1 the project area, 2 the new-configuration flag and 3 the
                // configuration. A different order makes the listener's casts throw, and the
                // listener then returns without opening the editor.
                List<Object> metadata = new ArrayList<Object>();

                // The complete project area is needed for its name and item id when a new
                // configuration is built.
                IProjectArea projectArea = 
                        (IProjectArea) teamRepository.itemManager().fetchCompleteItem(
                                projectAreaHandle, 0, monitor);
                
                ISearchConfiguration searchConfiguration = null;
                
                metadata.add(teamRepository);

                ISearchConfigurationStatusRecord[] records = getSearchConfigurationStatusRecord(projectAreaHandle, monitor);
                
                metadata.add(projectArea);

                // Null or empty records mean no configuration exists yet. A new one is built in
                // memory, using the project area's item UUID as its id and its name as its
                // description, and nothing is saved here.
                if (records == null || records.length == 0) {
                    metadata.add(new Boolean(true));

                    searchConfiguration = SearchAdminItemFactory.createSearchConfiguration(projectArea);
                    String projectAreaName = projectArea.getName();
                    
                    searchConfiguration.setId(projectArea.getItemId().getUuidValue());
                    searchConfiguration.setDescription(projectAreaName);

                } else {
                    metadata.add(new Boolean(false));

                    // When records exist, only the first is used and any others are ignored.
                    searchConfiguration = records[0].getSearchConfiguration();
                }

                metadata.add(searchConfiguration);

                setMetadata(metadata);

                return Status.OK_STATUS;
            }
        };

        // done is called however the job ends, but only an OK result opens the editor.
        job.addJobChangeListener(new JobChangeAdapter() {

            @Override
            public void done(IJobChangeEvent event) {
                if (event.getJob().getResult().isOK()) {
                    ITeamRepository teamRepository = null;
                    IProjectArea projectArea = null;
                    Boolean isNewConfiguration = null;
                    ISearchConfiguration searchConfiguration = null;

                    // If an entry is missing or has the wrong type, get or the cast throws and the
                    // listener returns silently.
                    try {
                        teamRepository = (ITeamRepository) ((SearchAdminJob) event.getJob()).getMetadata().get(0);
                        projectArea = (IProjectArea) ((SearchAdminJob) event.getJob()).getMetadata().get(1);
                        isNewConfiguration = (Boolean) ((SearchAdminJob) event.getJob()).getMetadata().get(2);
                        searchConfiguration = (ISearchConfiguration) (((SearchAdminJob) event.getJob()).getMetadata().get(3));
                    } catch (Exception e) {
                        return;
                    }

                    EditSearchConfigurationAction.run(isNewConfiguration, searchConfiguration, workbenchPart
                            .getSite().getPage(), projectArea, teamRepository);
                }
            }

        });

        // schedule the job on the Job manager    
        job.schedule();
    }
    
    /**
     * Queries with a one-element handle array so the result covers only this project area, using
     * the client library registered on the handle's repository.
     */
    private ISearchConfigurationStatusRecord[] getSearchConfigurationStatusRecord(IProjectAreaHandle projectAreaHandle, IProgressMonitor monitor) throws TeamRepositoryException 
    {
        ITeamRepository teamRepository = (ITeamRepository)projectAreaHandle.getOrigin();
        ISearchAdminRecordClient client = (ISearchAdminRecordClient) teamRepository.getClientLibrary(ISearchAdminRecordClient.class);
        return client.getSearchConfigurationStatusRecords(new IProjectAreaHandle[]{projectAreaHandle}, monitor);
        
    }
}
