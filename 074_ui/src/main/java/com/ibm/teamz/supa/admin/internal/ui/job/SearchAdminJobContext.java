/*
 * Decides how a SearchAdminJob's outcome is checked, turned into an IStatus and reported.
 * checkPreconditions validates the repository of a user-initiated job and records in
 * fPreconditionsFailed whether that failed. handleStatus later reads that flag, refreshes items
 * named by not-found errors and, unless the failure is a permission denial, rewrites the status
 * and shows an error dialog for user-initiated errors. The result is passed to the job's
 * jobFinished and kept for getStatus, so a context shared by several jobs holds only the latest
 * run's state.
 */
package com.ibm.teamz.supa.admin.internal.ui.job;

import com.ibm.team.foundation.client.util.FoundationJobContext;
import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.process.common.advice.TeamOperationCanceledException;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.PermissionDeniedException;
import com.ibm.teamz.supa.admin.common.MultipleErrorSearchAdminException;
import com.ibm.teamz.supa.admin.common.SearchAdminDuplicateItemException;
import com.ibm.teamz.supa.admin.internal.common.helper.ValidationHelper;
import com.ibm.teamz.supa.admin.internal.ui.SearchAdminUIPlugin;
import com.ibm.teamz.supa.admin.internal.ui.utils.SearchAdminUIUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;

public class SearchAdminJobContext extends FoundationJobContext {
	protected static final String PLUGIN_ID = SearchAdminUIPlugin
			.getUniqueIdentifier();

	protected boolean fPreconditionsFailed;
	protected IStatus fStatus;

	@Override
	public boolean isExpectedStatus(Job job, IStatus status) {
		// A multi-status is expected only if every child is, checked recursively; an empty
		// multi-status is therefore expected.
		if (status.isMultiStatus()) {
			for (IStatus childStatus : status.getChildren()) {
				if (!isExpectedStatus(job, childStatus))
					return false;
			}
			// we are only ok with all status that are expected.
			return true;
		}

		// Not-found items, directly or as a single child, and duplicate-item errors are expected;
		// other cases defer to the framework's rules.
		if (isItemNotFound(status))
			return true;
		if (status.getException() instanceof SearchAdminDuplicateItemException)
			return true;

		return super.isExpectedStatus(job, status);
	}

	@Override
	public IStatus checkPreconditions(Job job, IProgressMonitor monitor)
			throws Exception {
		// Reset first so a flag from an earlier run never leaks into this run's status handling.
		fPreconditionsFailed = false;
		IStatus connectStatus = Status.OK_STATUS;

		// Jobs not started by the user skip validation and return null with the flag left false;
		// the job must be a SearchAdminJob or the cast fails.
		if (!((SearchAdminJob) job).isUserInitiated())
			return null;

		// We have a Team Repository, which might not be online.
		if (((SearchAdminJob) job).getJobTeamRepository() != null) {
			connectStatus = validateRepository(
					((SearchAdminJob) job).getJobTeamRepository(), monitor);
			// A warning from validation still counts as connected: ERROR or CANCEL sets the flag,
			// WARNING leaves it false.
			fPreconditionsFailed = !connectStatus.isOK()
					&& connectStatus.getSeverity() != IStatus.WARNING;
		}
		return connectStatus;
	}

	protected IStatus validateRepository(ITeamRepository repository,
			IProgressMonitor monitor) {
		return FoundationUIUtils.validateRepository(repository, false, monitor);
	}

	@Override
	public IStatus createStatus(Job job, Exception exception) {
		// Rejects a null exception before delegating with no explicit message.
		ValidationHelper.validateNotNull("exception", exception); //$NON-NLS-1$
		return createStatus(job, null, exception);
	}

	protected IStatus createStatus(Job job, String message, Throwable throwable) {
		// Cancellation maps to the shared cancel status, dropping the message and the exception.
		if (throwable instanceof OperationCanceledException
				|| throwable instanceof TeamOperationCanceledException) {
			return Status.CANCEL_STATUS;
		}

		// Each wrapped error becomes an ERROR child with its own mapped message; adding children
		// raises the multi-status severity to ERROR.
		if (throwable instanceof MultipleErrorSearchAdminException) {
			String statusMessage = Messages.SearchAdminJobContext_MULTIPLE_ERRORS;

			MultiStatus status = new MultiStatus(SearchAdminUIPlugin
					.getUniqueIdentifier(), 0, statusMessage, null);
			for (Throwable t : ((MultipleErrorSearchAdminException) throwable)
					.getErrors()) {
				status.add(new Status(IStatus.ERROR, SearchAdminUIPlugin
						.getUniqueIdentifier(), getStatusMessage(t), t));
			}
			return status;
		}
		// An explicit message wins; otherwise the helper derives one from the throwable's type.
		String statusMessage = message == null ? getStatusMessage(throwable)
				: message;
		return new Status(IStatus.ERROR, PLUGIN_ID, statusMessage, throwable);
	}

	protected String getStatusMessage(Throwable throwable) {
		return SearchAdminJobHelper.getStatusMessage(throwable);
	}

	/**
	 * Final so the order stays fixed: refresh items, map the status, notify the job, then store
	 * the result.
	 */
	public final void handleStatus(Job job, IStatus status) {
		handleItemNotFoundExceptions(status);
		IStatus exposedStatus = status;
		// Permission-denied statuses skip remapping and the dialog and reach the job unchanged.
		if (!isProcessError(status)) {
			exposedStatus = internalHandleStatus(job, status);
		}
		((SearchAdminJob) job).jobFinished(exposedStatus);
		
		// save status
		fStatus = exposedStatus;
	}

	protected final boolean isProcessError(IStatus status) {
		// Only the top-level exception is checked, so a denial nested in a child is still
		// remapped.
		if (status.getException() instanceof PermissionDeniedException) {
			return true;
		}
		return false;
	}

	protected void handleItemNotFoundExceptions(IStatus status) {
		if (status.getException() instanceof ItemNotFoundException) {
			ItemNotFoundException exception = (ItemNotFoundException) status
					.getException();
			// Only exception data that is an item handle triggers a refresh.
			if (exception.getData() != null
					&& exception.getData() instanceof IItemHandle) {
				updateItemManager((IItemHandle) exception.getData());
			}
		}
		// Walks the whole tree so nested not-found errors are handled too.
		for (IStatus child : status.getChildren()) {
			handleItemNotFoundExceptions(child);
		}
	}
	
	/**
	 * Returns the status of this job
	 * 
	 * @return status or <code>null</code> if the job hasn't completed yet.
	 */
	public IStatus getStatus() {
		return fStatus;
	}

	protected boolean isItemNotFound(IStatus status) {
		if (status.getException() instanceof ItemNotFoundException) {
			return true;
		}
		// A status wrapping exactly one not-found child counts; with two or more children it does
		// not.
		if (status.getChildren().length == 1
				&& status.getChildren()[0].getException() instanceof ItemNotFoundException) {
			return true;
		}
		return false;
	}

	protected void updateItemManager(IItemHandle itemHandle) {
		SearchAdminUIUtils.updateItemManager(itemHandle);
	}

	protected IStatus internalHandleStatus(Job job, IStatus status) {
		SearchAdminJob searchAdminJob = ((SearchAdminJob) job);
		IStatus exposedStatus = status;
		// Only failures after a failed repository check are rewritten: a cancel becomes a
		// login-canceled warning, a failure without an exception becomes could-not-connect, and
		// one with an exception is rebuilt from it.
		if (fPreconditionsFailed && !status.isOK()) {
			if (status.getSeverity() == IStatus.CANCEL) {
				exposedStatus = new Status(IStatus.WARNING, PLUGIN_ID,
						Messages.SearchAdminJobContext_LOGIN_CANCELED, null);
			} else if (status.getException() == null) {
				exposedStatus = new Status(IStatus.ERROR, PLUGIN_ID,
						Messages.SearchAdminJobContext_COULD_NOT_CONNECT, null);
			} else {
				exposedStatus = createStatus(job, null, status.getException());
			}
		}
		
		// Tests the original severity, so a cancel rewritten to a warning is left alone, while an
		// ERROR becomes WARNING when warn-on-error is set.
		if (status.getSeverity() == IStatus.ERROR && searchAdminJob.isWarnOnError()) {
			exposedStatus = SearchAdminJobHelper.convertToWarningStatus(exposedStatus);
		}
		
		// The dialog appears only for user-initiated jobs whose final status is still ERROR, so
		// the warn-on-error conversion above suppresses it.
		if (searchAdminJob.isUserInitiated()
				&& exposedStatus.getSeverity() == IStatus.ERROR) {
			showErrorDialog(job, exposedStatus);
		}
		
		return exposedStatus;
	}
	
	protected void showErrorDialog(Job job, IStatus status) {
		String title = NLS.bind(Messages.SearchAdminJobContext_ERROR_DURING_JOB,
				((SearchAdminJob) job).getShortName());
		
		IStatus temporaryStatusToShowInDialog = status;
		// Expected errors other than item-not-found are shown as warnings; the status is then
		// wrapped so that a lone exception's class name appears as a detail child.
		if (isExpectedStatus(job, status) && status.getSeverity() == IStatus.ERROR
				&& !(status.getException() instanceof ItemNotFoundException)) 
		{
			temporaryStatusToShowInDialog = SearchAdminJobHelper.convertToWarningStatus(status);
		}
		temporaryStatusToShowInDialog = SearchAdminJobHelper.createDisplayableStatus(temporaryStatusToShowInDialog);
		
		// The title uses the short name and the message uses the full job name.
		final String message = NLS.bind(Messages.SearchAdminJobContext_JOB_FAILED,
				job.getName());

		doShowErrorDialog(message, title, temporaryStatusToShowInDialog);
	}

	/**
	 * Runs the runnable later on the default display's UI thread.
	 */
	protected void asyncExec(Runnable runnable) {
		Display.getDefault().asyncExec(runnable);
	}

	/**
	 * Protected hook that makes the actual dialog call; subclasses can override it.
	 */
	protected void doShowErrorDialog(String message, String title,
			IStatus status) {
		SearchAdminUIUtils.showErrorDialog(message, title, status);
	}

	
}
