// Stand-in for the team platform's UI: decides how a foundation job checks its preconditions and reports its result.
package com.ibm.team.foundation.client.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The default context: no preconditions, an exception becomes an ERROR status with the
 * exception's message, and only OK and CANCEL results are expected.
 */
public class FoundationJobContext {

	public static final String PLUGIN_ID = "com.ibm.team.foundation.client"; //$NON-NLS-1$

	/** Checked before the job's work; a result other than OK or WARNING stops the job. Null counts as OK. */
	public IStatus checkPreconditions(Job job, IProgressMonitor monitor) throws Exception {
		return Status.OK_STATUS;
	}

	public IStatus createStatus(Job job, Exception exception) {
		if (exception instanceof OperationCanceledException) {
			return Status.CANCEL_STATUS;
		}
		String message = exception.getMessage() != null ? exception.getMessage() : exception.getClass().getName();
		return new Status(IStatus.ERROR, PLUGIN_ID, message, exception);
	}

	public boolean isExpectedStatus(Job job, IStatus status) {
		return status.isOK() || status.getSeverity() == IStatus.CANCEL;
	}

	/** Called with the job's final status before the job ends. */
	public void handleStatus(Job job, IStatus status) {
	}
}
