/*
 * Marks the selected language definitions as archived in their repositories. isActive decides from
 * a selection whether the action applies. run asks the user to confirm, then passes each selected
 * language definition node to archiveLanguageDefinition, which schedules a separate background job
 * for each definition. Each job sets the archived flag on a working copy and saves it through the
 * repository's language definition client, turning a failure into an error status rather than
 * throwing.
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

public class ArchiveLanguageDefinitionAction extends Action {
    
    /**
     * Site of the part the action belongs to; run uses it only to find the active workbench page.
     */
    private final IWorkbenchPartSite fPartSite;
    private final IStructuredSelection fSelection;

    /**
     * Returns false as soon as any element is not a language definition node or wraps an archived
     * definition. For example, a selection of one unarchived and one archived definition yields
     * false at the second element, while an empty selection yields true.
     */
    public static boolean isActive( IStructuredSelection selection ) {
        boolean result = true;
        if ( selection.size() > 0 ) {
            Iterator iterator = selection.iterator();
            while ( iterator.hasNext() && result ) {
                Object object = iterator.next();
                if (object instanceof LanguageDefinitionNodeEE) {
                    ILanguageDefinition langDef = ((LanguageDefinitionNodeEE)object).getLanguageDefinition();
                    if (langDef.isArchived()) {
                        result = false;
                    }
                }
                else {
                    result = false;
                }
            }
        }
        return result;
    }

    public ArchiveLanguageDefinitionAction (IWorkbenchPartSite site, IStructuredSelection selection) {
        super(LangDefUIActionMessages.ArchiveLanguageDefinitionActionDelegate_1);
        fPartSite = site;
        fSelection = selection;
    }
    

    
    public void run() {
        IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
        IWorkbenchPage page = null;
        if (workbenchWindow != null) {
            page = workbenchWindow.getActivePage();
        }
        // Without an active page no dialog appears and nothing is archived; otherwise the user
        // must confirm before any job is scheduled.
        if (page == null || !LangDefUIHelper.showQueryDialog(LangDefUIActionMessages.AbstractRepositoryActionDelegate_0, LangDefUIActionMessages.ArchiveLanguageDefinitionActionDelegate_0)){
            return;
        }
        Iterator iterator = fSelection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof LanguageDefinitionNodeEE) {
                archiveLanguageDefinition(((LanguageDefinitionNodeEE)object).getLanguageDefinition());
            }
        }
    }

    /**
     * Always reports enabled; only isActive looks at the selection.
     */
    public boolean isEnabled() {
        return true;
    }

    public static void archiveLanguageDefinition(final ILanguageDefinition fLanguageDefinition) {
        Job job = new Job(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL) {
            
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    // The flag is set on the working copy, and that copy, not the passed
                    // definition, is what gets saved.
                    ILanguageDefinition working_copy = (ILanguageDefinition)fLanguageDefinition.getWorkingCopy();
                    working_copy.setArchived(true);
                    
                    // Both work units go to the save call's sub monitor, so the progress shown
                    // covers only the save.
                    monitor.beginTask(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL, 2);
                    
                    // The repository comes from the definition's origin, so each definition is
                    // saved back to the repository it came from.
                    ITeamRepository repository = (ITeamRepository)fLanguageDefinition.getOrigin();
                    ILanguageDefinitionClient client = (ILanguageDefinitionClient)repository.getClientLibrary(ILanguageDefinitionClient.class);
                    client.save(working_copy, new SubProgressMonitor(monitor, 2));
                    return Status.OK_STATUS;
                } catch (TeamRepositoryException e) {
                    // A repository failure becomes an error status on the job instead of an
                    // exception, and done still runs in the finally block.
                    return new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), LangDefUIActionMessages.ArchiveLanguageDefinitionAction_ARCHIVING_LANG_DEF_FAILED, e);
                } finally {
                    monitor.done();
                }
            }
        };
        
        job.setUser(true);
        job.schedule();   
    }
}
