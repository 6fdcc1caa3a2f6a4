/*
 * Provides a menu action that, once the user confirms, clears the archived flag on each selected
 * data set definition node and saves it to the repository. The static isActive test checks that
 * every selected element is an archived definition node. run walks the selection given to the
 * constructor and calls unArchiveDataSetDefinition for each node. That method schedules one
 * background job per definition, which edits a working copy and saves it through the repository's
 * data set definition client.
 */
package com.ibm.teamz.internal.dsdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.dsdef.client.IDataSetDefinitionClient;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.dsdef.ui.DsDefUIPlugin;
import com.ibm.teamz.internal.dsdef.ui.domain.DataSetDefinitionNodeEE;
import com.ibm.teamz.internal.dsdef.ui.helper.DsDefUIHelper;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Action to un-archive a Data Set Definition
 */

public class UnArchiveDataSetDefinitionAction extends Action {

    /**
     * @param selection references to DataSetDefinitionNodeEE objects
     * @return true if every selected element is an archived Data Set Definition
     */

    public static boolean isActive(IStructuredSelection selection) {
        // Starts as true, so an empty selection skips the loop and returns true.
        boolean result = true;

        if (selection.size() > 0) {
            // The loop condition also tests result, so iteration stops at the first element that
            // fails the check.
            for (Iterator iterator = selection.iterator(); iterator.hasNext() && result;) {
                Object object = iterator.next();

                if (object instanceof DataSetDefinitionNodeEE) {
                    IDataSetDefinition dsDef = ((DataSetDefinitionNodeEE) object).getDataSetDefinition();
                    if (!dsDef.isArchived()) {
                        result = false;
                    }
                } else {
                    // Any element that is not a definition node makes the whole selection
                    // inactive; for example, two archived nodes plus one other object gives false.
                    result = false;
                }
            }
        }

        return result;
    }

    private final IWorkbenchPartSite fPartSite;
    private final IStructuredSelection fSelection;

    /**
     * Constructs an {@link UnArchiveDataSetDefinitionAction} action.
     * 
     * @param partSite
     *            site for sharing active part
     * @param selection
     *            data set definitions to be un-archived
     */
    public UnArchiveDataSetDefinitionAction(IWorkbenchPartSite partSite, IStructuredSelection selection) {
        super(DsDefUIActionMessages.UnArchiveDataSetDefinitionAction_0);
        fPartSite = partSite;
        fSelection = selection;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        // The page itself is never used. It only gates the action: with no window, or no active
        // page in it, run does nothing.
        IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
        IWorkbenchPage workbenchPage = null;
        if (workbenchWindow != null) {
            workbenchPage = workbenchWindow.getActivePage();
        }
        if (workbenchPage != null) {
            // Nothing is un-archived unless the user accepts the query dialog.
            if (DsDefUIHelper.showQueryDialog(DsDefUIActionMessages.AbstractRepositoryActionDelegate_0, //
                    DsDefUIActionMessages.UnArchiveDataSetDefinitionAction_2)) {

                for (Iterator iterator = fSelection.iterator(); iterator.hasNext();) {

                    Object object = iterator.next();
                    // Elements that are not definition nodes are skipped without notice.
                    if (object instanceof DataSetDefinitionNodeEE) {
                        unArchiveDataSetDefinition(((DataSetDefinitionNodeEE) object).getDataSetDefinition());
                    }

                }
            }

        }
    }

    /**
     * Returns true whatever the selection is; the selection test is the separate static isActive.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Launches a job to un-archive the Data Set Definition
     * 
     * @param fDataSetDefinition
     *            Data Set Definition to un-archive
     */
    public static void unArchiveDataSetDefinition(final IDataSetDefinition fDataSetDefinition) {
        Job job = new Job(DsDefUIActionMessages.UnArchiveDataSetDefinitionAction_0) {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    // The flag is changed on a working copy, leaving the passed definition itself
                    // unmodified, and the copy is what gets saved.
                    IDataSetDefinition working_copy = ((IDataSetDefinition) fDataSetDefinition.getWorkingCopy());
                    working_copy.setArchived(false);
                    // All 10 units of work go to the save call through a SubProgressMonitor of 10
                    // ticks.
                    monitor.beginTask(DsDefUIActionMessages.UnArchiveDataSetDefinitionAction_3, 10);
                    // The client library comes from the repository the definition was fetched
                    // from, so the cast expects that origin to be an ITeamRepository.
                    ITeamRepository repository = (ITeamRepository) fDataSetDefinition.getOrigin();
                    IDataSetDefinitionClient dataSetDefinitionsClient = (IDataSetDefinitionClient) repository
                            .getClientLibrary(IDataSetDefinitionClient.class);
                    dataSetDefinitionsClient.save(working_copy, new SubProgressMonitor(monitor, 10));

                } catch (TeamRepositoryException e) {
                    // A TeamRepositoryException becomes an ERROR status carrying this plug-in's
                    // identifier. The finally block still calls monitor.done on both paths.
                    return new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(),
                            DsDefUIActionMessages.UnArchiveDataSetDefinitionAction_4, e);
                } finally {
                    monitor.done();
                }
                return Status.OK_STATUS;
            }
        };

        // Marks the job as user-initiated. schedule returns at once, so the save finishes after
        // the caller has returned.
        job.setUser(true);
        job.schedule();

    }

}
