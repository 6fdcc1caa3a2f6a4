package com.ibm.teamz.internal.dsdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.dsdef.ui.helper.DsDefUIHelper;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJob;
import com.ibm.teamz.internal.dsdef.ui.jobs.DsDefJobContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Subclasses supply the confirmation text, the job label and the work that runs in a background
 * job.
 */
public abstract class AbstractRepositoryActionDelegate extends ActionDelegate {
	
	private Shell fDialogParentShell = null;
	
	/**
	 * Template Method class.  The following methods must be implemented:
	 * - getConfirmationMessage  (optionally just return null to skip this step)
	 * - performAction
	 * - getJobLabel
	 */
	protected AbstractRepositoryActionDelegate() {
		// The shell active at construction is kept for all later dialogs. Display.getActiveShell
		// must be called on the UI thread.
		fDialogParentShell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
	}

	protected abstract String getConfirmationMessage();

	protected abstract void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException;
	
	protected ITeamRepository getRepositoryToValidate() {
		return null;
	}

	protected void showWarningDialog(String title, String message) {
		DsDefUIHelper.showWarningDialog(getShell(), title, message);
	}
	
	protected abstract String getJobLabel();

	/**
	 * The user has invoked this action.
	 * Perform the action as follows
	 * - Get the confirmation message (if any).  If it is non-null prompt the user with it with a Yes/No dialog
	 * - Perform the action in a background job.
	 */
	public void run(IAction action) {
		// Confirm the run
		String confirmationMessage = getConfirmationMessage();
		// A null message skips the prompt. Declining returns before any job is created.
		if (confirmationMessage != null) {
			boolean proceed = DsDefUIHelper.showQueryDialog(
							DsDefUIActionMessages.AbstractRepositoryActionDelegate_0,
							confirmationMessage);
			if (!proceed)
				return;
		}
		
		// All actions are invoked in the background
		Job job = createJob();
		// Marks the job as user-initiated, so its progress is shown to the user.
		job.setUser(true);
		job.schedule();
	}
	
	protected Shell getShell() {
		return fDialogParentShell;
	}

	protected DsDefJob createJob() {
		DsDefJobContext context = new DsDefJobContext() {
			public boolean isExpectedStatus(Job job, IStatus status) {
				return super.isExpectedStatus(job, status);
			}
		};
		return new DsDefJob(getJobLabel(),
				true,
				context) {
			// Exceptions from performAction go to DsDefJob. OK is reported only when it returns
			// normally.
			protected IStatus runProtected(IProgressMonitor progressMonitor) throws Exception  {
				performAction(progressMonitor);
				return Status.OK_STATUS;
			}
		};
	}
}
