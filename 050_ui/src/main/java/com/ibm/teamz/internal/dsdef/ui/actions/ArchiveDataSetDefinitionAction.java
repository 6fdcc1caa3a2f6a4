/*
 * Archives data set definitions chosen in a viewer. isActive checks whether a selection qualifies;
 * run asks the user to confirm and then starts one archive job per definition node in the
 * selection. Each job sets the archived flag on a working copy and saves it through the data set
 * definition client of the definition's origin repository, so the UI thread never waits on the
 * repository.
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

public class ArchiveDataSetDefinitionAction extends Action {

	private final IWorkbenchPartSite fPartSite;
	
	private final IStructuredSelection fSelection;
	
    /**
     * Returns true only when every selected element is a DataSetDefinitionNodeEE whose definition
     * is not archived. The first plain element or archived definition sets false and ends the
     * loop. An empty selection skips the loop and returns true.
     */
    public static boolean isActive(IStructuredSelection selection) {
        boolean result = true;
        if (selection.size() > 0) {
        	Iterator iterator = selection.iterator();
        	while (iterator.hasNext() && result) {
	            Object object = iterator.next();
	            if (object instanceof DataSetDefinitionNodeEE) {
	            	IDataSetDefinition dsDef = ((DataSetDefinitionNodeEE)object).getDataSetDefinition();
	            	if (dsDef.isArchived()) {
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
	
	
	public ArchiveDataSetDefinitionAction(IWorkbenchPartSite site, IStructuredSelection selection) {
		super(DsDefUIActionMessages.ArchiveDataSetDefinitionAction_ACTION_LABEL);
		fPartSite = site;
		fSelection = selection;
	}
	
	/**
	 * Does nothing when the site has no window or active page. Otherwise, after the user confirms,
	 * each DataSetDefinitionNodeEE gets its own job and other element types are skipped.
	 */
	public void run() {
		IWorkbenchWindow workbenchWindow=fPartSite.getWorkbenchWindow();
		IWorkbenchPage page = null;
		
		if (workbenchWindow != null) {
			page = workbenchWindow.getActivePage();
		}

		if (page != null) {
			// get confirmation from the user
			boolean yes = DsDefUIHelper.showQueryDialog(
							DsDefUIActionMessages.AbstractRepositoryActionDelegate_0,
							DsDefUIActionMessages.ArchiveDataSetDefinitionActionDelegate_0);
			if (!yes)
				return;
			
			Iterator iterator = fSelection.iterator();
			while (iterator.hasNext()) {
	            Object object = iterator.next();
	            if (object instanceof DataSetDefinitionNodeEE) {
	            	archiveDataSetDefinition(((DataSetDefinitionNodeEE)object).getDataSetDefinition());
	            }
	        }
		}
		
	}
	/**
	 * Always enabled; callers use isActive to decide whether a selection qualifies.
	 */
	public boolean isEnabled() {
		return true;
	}	
	

	/**
	 * The parameter is final because the anonymous Job reads it later on its own thread.
	 */
	public static void archiveDataSetDefinition(final IDataSetDefinition fDataSetDefinition) {
		Job job = new Job(DsDefUIActionMessages.ArchiveDataSetDefinitionAction_ACTION_LABEL) {
			protected IStatus run(IProgressMonitor monitor) {
				try {
					// Changes go to a working copy, so the original item is left as it is until
					// the save succeeds.
					IDataSetDefinition working_copy = (IDataSetDefinition)fDataSetDefinition.getWorkingCopy();
					working_copy.setArchived(true);
					// The task has 2 units, and all of them go to the save call.
					monitor.beginTask(DsDefUIActionMessages.ArchiveDataSetDefinitionAction_ACTION_LABEL, 2);
					ITeamRepository repository = (ITeamRepository) fDataSetDefinition.getOrigin();
					IDataSetDefinitionClient client = (IDataSetDefinitionClient) repository.getClientLibrary(IDataSetDefinitionClient.class);
					client.save(working_copy, new SubProgressMonitor(monitor, 2));
					return Status.OK_STATUS;
				} catch (TeamRepositoryException e) {
					return new Status(IStatus.ERROR, DsDefUIPlugin.getUniqueIdentifier(),
							DsDefUIActionMessages.ArchiveDataSetDefinitionAction_ARCHIVING_DS_DEF_FAILED, e);
				} finally {
					monitor.done();
				}
			}
		};
		job.setUser(true);
		job.schedule();
	}	
	
}
