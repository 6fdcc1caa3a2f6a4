package com.ibm.teamz.supa.admin.internal.ui.actions;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.internal.ui.helper.SearchAdminUIHelper;
import com.ibm.teamz.supa.admin.internal.ui.job.SearchAdminJob;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Subclasses supply the confirmation text, the job label and the work that runs in a background
 * job.
 */
public abstract class AbstractRepositoryActionDelegate extends ActionDelegate {

	/**
	 * @return the question the user confirms before the action runs, or null to run it at once
	 */
	protected abstract String getConfirmationMessage();

	protected abstract void performAction(IProgressMonitor progressMonitor) throws TeamRepositoryException;

	protected abstract String getJobLabel();

	/**
	 * Asks the user to confirm (Yes/No) when there is a confirmation message, then performs the
	 * action in a user job; its failures are reported by the job's context.
	 */
	public void run(IAction action) {
		String confirmationMessage = getConfirmationMessage();
		if (confirmationMessage != null
				&& !SearchAdminUIHelper.showQueryDialog(Messages.AbstractRepositoryActionDelegate_QUERY_MSG_CONFIRM_ACTION, confirmationMessage)) {
			return;
		}
		SearchAdminJob job = new SearchAdminJob(getJobLabel(), true) {
			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				performAction(monitor);
				return Status.OK_STATUS;
			}
		};
		job.setUser(true);
		job.schedule();
	}
}
