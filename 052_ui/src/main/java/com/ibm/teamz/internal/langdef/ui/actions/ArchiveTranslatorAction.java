/*
 * Marks the selected translators as archived in their repositories. isActive checks whether a
 * selection holds only unarchived translator nodes. run asks the user to confirm and then calls
 * archiveTranslator for each translator node. Each call schedules a user job that sets the
 * archived flag on a working copy and saves it through the language definition client of the
 * translator's own repository.
 */
package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.LangDefUIPlugin;
import com.ibm.teamz.internal.langdef.ui.domain.TranslatorNodeEE;
import com.ibm.teamz.internal.langdef.ui.helper.LangDefUIHelper;
import com.ibm.teamz.langdef.client.ILanguageDefinitionClient;
import com.ibm.teamz.langdef.common.model.ITranslator;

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
 * Holds a part site and a selection from construction on; run reads both.
 */
public class ArchiveTranslatorAction extends Action {
    
    private final IWorkbenchPartSite fPartSite;
    private final IStructuredSelection fSelection;

    /**
     * Returns false at the first element that is not a translator node or whose translator is
     * already archived, and stops looking. For example, three unarchived translators give true,
     * and adding one archived translator gives false. An empty selection gives true.
     */
    public static boolean isActive( IStructuredSelection selection ) {
        boolean result = true;
        if ( selection.size() > 0 ) {
            Iterator iterator = selection.iterator();
            while ( iterator.hasNext() && result ) {
                Object object = iterator.next();
                if (object instanceof TranslatorNodeEE) {
                    ITranslator translator = ((TranslatorNodeEE)object).getTranslator();
                    if (translator.isArchived()) {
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

    public ArchiveTranslatorAction (IWorkbenchPartSite site, IStructuredSelection selection) {
        super(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL);
        fPartSite = site;
        fSelection = selection;
    }
    
    public void run() {
        IWorkbenchWindow workbenchWindow = fPartSite.getWorkbenchWindow();
        IWorkbenchPage page = null;
        if (workbenchWindow != null) {
            page = workbenchWindow.getActivePage();
        }
        // No active page, or a declined confirmation, ends the action before any translator is
        // touched.
        if (page == null || !LangDefUIHelper.showQueryDialog(LangDefUIActionMessages.AbstractRepositoryActionDelegate_0, LangDefUIActionMessages.ArchiveTranslatorActionDelegate_0)){
            return;
        }
        Iterator iterator = fSelection.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            // Other element types are passed over.
            if (object instanceof TranslatorNodeEE) {
                archiveTranslator(((TranslatorNodeEE)object).getTranslator());
            }
        }
    }

    /**
     * Always reports enabled, whatever the selection holds.
     */
    public boolean isEnabled() {
        return true;
    }

    public static void archiveTranslator(final ITranslator fTranslator) {
        Job job = new Job(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL) {
            
            protected IStatus run(IProgressMonitor monitor) {
                try {
                    // The save below writes this working copy with the archived flag set.
                    ITranslator working_copy = (ITranslator)fTranslator.getWorkingCopy();
                    working_copy.setArchived(true);
                    
                    // Two units are declared and all of them are passed on to the save.
                    monitor.beginTask(LangDefUIActionMessages.ArchiveAction_ACTION_LABEL, 2);
                    
                    ITeamRepository repository = (ITeamRepository)fTranslator.getOrigin();
                    ILanguageDefinitionClient client = (ILanguageDefinitionClient)repository.getClientLibrary(ILanguageDefinitionClient.class);
                    // The client comes from the repository that the translator originated from.
                    client.save(working_copy, new SubProgressMonitor(monitor, 2));
                    return Status.OK_STATUS;
                } catch (TeamRepositoryException e) {
                    // Repository errors are reported as an error status of the job, and the
                    // monitor is closed in the finally block.
                    return new Status(IStatus.ERROR, LangDefUIPlugin.getUniqueIdentifier(), LangDefUIActionMessages.ArchiveTranslatorAction_ARCHIVING_TRANSLATOR_FAILED, e);
                } finally {
                    monitor.done();
                }
            }
        };
        
        job.setUser(true);
        job.schedule();   
    }
}
