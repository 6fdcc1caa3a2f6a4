/*
 * Clears the archived flag on the language definitions in a selection and saves each one in its
 * own background job. isActive decides from the selection whether unarchiving applies. run asks
 * for confirmation and then calls the static unArchiveLanguageDefinition for each language
 * definition node. Each job edits a working copy, clears the flag and saves it through the
 * language definition client.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.domain.LanguageDefinitionNodeEE;
import com.ibm.teamz.internal.langdef.ui.helper.LangDefUIHelper;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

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

public class UnArchiveLanguageDefinitionAction extends Action {

    /**
     * Site used to find the workbench window and active page.
     */
    private final IWorkbenchPartSite fPartSite;

    /**
     * Selection captured when the action is built; run iterates it later.
     */
    private final IStructuredSelection fSelection;

    /**
     * Returns true only when every selected element is a LanguageDefinitionNodeEE whose definition
     * is archived. The loop stops at the first mismatch. For example, [archived, not archived]
     * returns false once the second element is checked.
     */
    public static boolean isActive(IStructuredSelection selection)
    {
        boolean result = true;
        // An empty selection skips the loop and returns true.
        if (selection.size() > 0)
        {
            Iterator iterator = selection.iterator();
            while (iterator.hasNext() && result == true)
            {
                Object object = iterator.next();
                if (object instanceof LanguageDefinitionNodeEE)
                {
                    ILanguageDefinition langDef = ((LanguageDefinitionNodeEE) object).getLanguageDefinition();
                    if (langDef.isArchived() == false)
                    {
                        result = false;
                    }
                }
                else
                {
                    // Any element that is not a language definition node makes the whole selection
                    // inactive.
                    result = false;
                }
            }
        }
        return result;
    }

    public UnArchiveLanguageDefinitionAction(IWorkbenchPartSite site, IStructuredSelection selection)
    {
        super(LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_0);
        fPartSite = site;
        fSelection = selection;

    }

    /**
     * Does nothing without an active page, or if the user declines the query dialog.
     */
    public void run()
    {
        IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
        IWorkbenchPage page = null;
        if (workbenchWindow != null)
        {
            page = workbenchWindow.getActivePage();
        }
        if (page != null)
        {

            if (LangDefUIHelper.showQueryDialog(LangDefUIActionMessages.AbstractRepositoryActionDelegate_0,
                    LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_2))
            {
                Iterator iterator = fSelection.iterator();
                while (iterator.hasNext())
                {
                    Object object = iterator.next();
                    // Elements of any other type are skipped without notice. Each definition gets
                    // its own job, so one failure does not stop the others.
                    if (object instanceof LanguageDefinitionNodeEE)
                    {
                        unArchiveLanguageDefinition(((LanguageDefinitionNodeEE) object).getLanguageDefinition());
                    }
                }
            }
        }
    }

    /**
     * Always reports enabled and leaves gating to isActive.
     */
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Returns as soon as the job is scheduled. A repository failure is reported only as the job's
     * error status.
     */
    public static void unArchiveLanguageDefinition(final ILanguageDefinition fLanguageDefinition)
    {
        Job job = new Job(LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_0)
        {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
                try
                {
                    // The change is made on a working copy, so the passed definition itself is not
                    // modified.
                    ILanguageDefinition working_copy = (ILanguageDefinition) fLanguageDefinition.getWorkingCopy();

                    // Clearing the archived flag is the only change made before the save.
                    working_copy.setArchived(false);
                    // Both units of work go to the single save below.
                    monitor.beginTask(LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_4, 2);
                    // The cast requires the definition to come from an ITeamRepository; a
                    // ClassCastException is not caught here.
                    ITeamRepository repository = (ITeamRepository) fLanguageDefinition.getOrigin();
                    ILanguageDefinitionClient client = (ILanguageDefinitionClient) repository
                            .getClientLibrary(ILanguageDefinitionClient.class);
                    client.save(working_copy, new SubProgressMonitor(monitor, 2));

                    return Status.OK_STATUS;
                }
                catch (TeamRepositoryException e)
                {
                    // Only TeamRepositoryException becomes an error status, tagged with this
                    // plugin's id and the failure message.
                    return new Status(Status.ERROR, LangDefUIPlugin.getUniqueIdentifier(),
                            LangDefUIActionMessages.UnArchiveLanguageDefinitionAction_5, e);
                }
                finally
                {
                    // Closes the task whether the save succeeded or failed.
                    monitor.done();
                }
            }
        };
        // Marks the job as user-initiated so its progress is shown to the user.
        job.setUser(true);
        job.schedule();
    }
}
