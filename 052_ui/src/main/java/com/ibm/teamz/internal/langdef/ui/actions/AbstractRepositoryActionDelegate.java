package com.ibm.teamz.internal.langdef.ui.actions;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.internal.langdef.ui.helper.LangDefUIHelper;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJob;
import com.ibm.teamz.internal.langdef.ui.jobs.LangDefJobContext;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Abstract action delegate that implements all generic aspects
 * of a repository action using a job. Subclasses must implement
 * <code>getConfirmationMessage</code>, <code>performAction</code>
 * and <code>getJobLabel</code>.
 */
public abstract class AbstractRepositoryActionDelegate extends ActionDelegate {

	/**
	 * The parent shell to pass to dialogs.
	 */
	private Shell fDialogParentShell = null;

	/**
	 * The shell active at construction is kept and used for all later dialogs. SWT returns null
	 * here when no shell is active.
	 */
	protected AbstractRepositoryActionDelegate() {
		fDialogParentShell = PlatformUI.getWorkbench().getDisplay().getActiveShell();
	}

	/**
	 * Return the message to be presented in a dialog before execute the
	 * actual operation or <code>null</code> if execution should begin without
	 * prompting the user.
	 *
	 * @return the prompt message or <code>null</code>
	 */
	protected abstract String getConfirmationMessage();

	/**
	 * Subclasses should implement, performing the repository operation via
	 * this method. It is run inside the job created by <code>createJob</code>.
	 *
	 * @param monitor the progress monitor
	 * @throws TeamRepositoryException
	 */
	protected abstract void performAction(IProgressMonitor monitor) throws TeamRepositoryException;

	protected ITeamRepository getRepositoryToValidate() {
		return null;
	}

	/**
	 * Show a warning dialog with the given title and message
	 * on the dialog parent shell.
	 */
	protected void showWarningDialog(String title, String message) {
		LangDefUIHelper.showWarningDialog(getShell(), title, message);
	}
	
	/**
	 * Return the label to display in the progress monitor
	 * when the operation is run.
	 *
	 * @return the progress monitor label
	 */
	protected abstract String getJobLabel();
	
	/**
	 * @see org.eclipse.ui.actions.ActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		// do confirmation if required
		String confirmationMessage = getConfirmationMessage();
		// A null message runs the job without asking; declining returns before any job is created.
		if (confirmationMessage != null) {
			boolean proceed = LangDefUIHelper.showQueryDialog(
					LangDefUIActionMessages.AbstractRepositoryActionDelegate_0,
					confirmationMessage);
			if (!proceed) {
				return;
			}
		}
		Job job = createJob();
		// Marks the job as user-initiated, so the platform shows its progress to the user.
		job.setUser(true);
		job.schedule();
	}
	
	protected Shell getShell() {
		return fDialogParentShell;
	}
	
	/**
	 * The job calls performAction in the background; any exception it throws leaves runProtected
	 * and is handled by LangDefJob.
	 */
	protected LangDefJob createJob() {
		LangDefJobContext context = new LangDefJobContext() {
			public boolean isExpectedStatus(Job job, IStatus status) {
				return (super.isExpectedStatus(job, status));
			};
		};
		
		return new LangDefJob(getJobLabel(), true, context) {
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				performAction(monitor);
				return Status.OK_STATUS;
			}
		};
	}
}
