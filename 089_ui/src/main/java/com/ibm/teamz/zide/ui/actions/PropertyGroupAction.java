/*
 * Opens the Property Group wizard for the z/OS projects picked in a tree view. The workbench hands
 * over the selection and the shell through selectionChanged and setActivePart, and run reads both
 * later. run collects the selected projects, then a cancellable progress dialog gathers the MVS
 * subsystem names and each project's repository and flow-owning process area. The wizard opens
 * only when that step ends without error or cancellation, and it gets a process area only when
 * exactly one distinct area was found.
 */
package com.ibm.teamz.zide.ui.actions;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.zide.core.proxy.TeamUtil;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.PropertyGroupUtil;
import com.ibm.teamz.zide.ui.wizards.Messages;
import com.ibm.teamz.zide.ui.wizards.PropertyGroupWizard;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * 
 * Remote Systems Properties action that invokes Property Group wizard for z/OS
 * project(s).
 */
public class PropertyGroupAction extends Action implements IObjectActionDelegate {
    /** Original selection */
    private ISelection selection;
    
    /** Topmost parent shell */
    private Shell shell;
    
    /**
     * Initialize the wizard and run it.
     */
    public void run() {
        final List<IProject> projects = new ArrayList<IProject>();
        final List<String> remoteSystems = new ArrayList<String>();
        // A one-element array lets the anonymous runnable hand back the repository, since the
        // locals it captures must be effectively final.
        final ITeamRepository[] repo = new ITeamRepository[1];
        // Keyed by item id, so projects sharing one process area count once; the map's size later
        // picks the wizard constructor.
        final Map<UUID, IProcessAreaHandle> processHandlesUuid = new HashMap<UUID, IProcessAreaHandle>();
        // Only a tree selection is read and non-project items are skipped, so the project list may
        // end up empty.
        if (selection != null && !selection.isEmpty() && selection instanceof TreeSelection) {
            Iterator<?> it = ((TreeSelection) selection).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof IProject) {
                    projects.add((IProject) obj);
                }
            }
        }
        IRunnableWithProgress op = new IRunnableWithProgress() {
            public void run(IProgressMonitor monitor) throws InvocationTargetException {
                // Subsystem names are gathered even when no project was selected.
                IZOSSystemImage[] systems = PBResourceMvsUtils.getAllMVSSubSystems(true);
                for (int i = 0; i < systems.length; i++) {
                    remoteSystems.add(systems[i].getName());
                }
                try {
                    ITeamRepository theRepo = null;
                    for (IProject project : projects) {
                    	IShareable shareable = project.getAdapter(IShareable.class);
                        ITeamRepository thisRepo = PropertyGroupUtil.getTeamRepository(project, monitor);
                        ISharingDescriptor sharingDescriptor = TeamUtil.getSharingDescriptor(shareable, monitor);
                        // A project with no repository or no sharing descriptor adds no process
                        // area, but it still takes part in the repository check below.
                        if (thisRepo != null && sharingDescriptor != null) {
                            IProcessAreaHandle ph = TeamUtil.getFlowOwningProcess(thisRepo, sharingDescriptor, monitor);
                            if (ph != null) {
                            	processHandlesUuid.put(ph.getItemId(), ph);
                            }
                        }
                        // The first non-null repository becomes the reference, and any later one
                        // with a different id aborts the whole step. For example, with projects in
                        // R1, none and R2, the loop throws at the third project.
                        if (theRepo == null) {
                            theRepo = thisRepo;
                        } else if (thisRepo != null && !thisRepo.getId().equals(theRepo.getId())) {
                            throw new TeamRepositoryException(Messages.PropertyGroupAction_MultipleRepos);
                        }
                    }
                    repo[0] = theRepo;
                } catch (TeamRepositoryException ex) {
                    // run may only throw InvocationTargetException, so the cause is wrapped here
                    // and unwrapped again for the error dialog.
                    throw new InvocationTargetException(ex);
                }
            }
        };
        PropertyGroupWizard wizard = null;
        try {
            // The first argument runs the work off the UI thread and the second allows cancelling.
            // The call blocks until the work ends, so the shared collections are complete before
            // they are read below.
            new ProgressMonitorDialog(shell).run(true, true, op);
            // if exactly one process area was found, pass it to the wizard
            if ( processHandlesUuid.size() == 1 ) {
            	IProcessAreaHandle handle = processHandlesUuid.values().iterator().next();
            	wizard = new PropertyGroupWizard(projects, remoteSystems, repo[0], handle);
            } else {
                // Covers zero or several process areas; for example, two projects in different
                // areas get no preselected handle.
                wizard = new PropertyGroupWizard(projects, remoteSystems, repo[0]);
            }
        } catch (InvocationTargetException ex) {
            // The wrapped exception's message is shown, and the wizard stays null, so no wizard
            // opens.
            PropertyGroupUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), ex.getTargetException().getMessage()));
        } catch (InterruptedException e) {
        	// ignore
        }
        if (wizard != null) {
        	WizardDialog dialog = new WizardDialog(shell, wizard);
        	dialog.create();
        	dialog.open();
        }
    }

    /**
     * Saves selection passed to IObjectActionDelegate.setSelection.
     * 
     * @param action Ignored.
     * @param selection Passed selection.
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // The selection is kept as given until run reads it; a non-tree selection is later
        // ignored.
        this.selection = selection;
    }

    /**
     * Remembers the shell of the target part.
     * 
     * @param action Ignored.
     * @param targetPart Passed target.
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        // This shell is the parent of both the progress dialog and the wizard dialog.
        shell = targetPart.getSite().getShell();
    }

    /**
     * Invoked when the button is pressed.
     * 
     * @param action Ignored.
     */
    public void run(IAction action) {
        // The action argument is not used; all the work happens in the no-argument run.
        run();
    }
}
