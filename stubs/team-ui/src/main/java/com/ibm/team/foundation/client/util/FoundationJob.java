// Stand-in for the team platform's UI: a job that runs its work through a job context.
package com.ibm.team.foundation.client.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Runs {@link #runProtected}: the context checks the preconditions first, turns an exception into
 * a status, and handles the final status.
 */
public abstract class FoundationJob extends Job {

	private final FoundationJobContext fContext;

	public FoundationJob(String name) {
		this(name, new FoundationJobContext());
	}

	public FoundationJob(String name, FoundationJobContext context) {
		super(name);
		fContext = context;
	}

	protected abstract IStatus runProtected(IProgressMonitor monitor) throws Exception;

	@Override
	protected final IStatus run(IProgressMonitor monitor) {
		IStatus status;
		try {
			status = fContext.checkPreconditions(this, monitor);
			if (status == null || status.isOK() || status.getSeverity() == IStatus.WARNING) {
				status = runProtected(monitor);
			}
		} catch (Exception e) {
			status = fContext.createStatus(this, e);
		}
		fContext.handleStatus(this, status);
		return status;
	}
}
