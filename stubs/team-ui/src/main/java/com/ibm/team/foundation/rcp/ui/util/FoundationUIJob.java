// Stand-in for the team platform UI: a job run in the UI thread whose failures become error statuses instead of escaping.
package com.ibm.team.foundation.rcp.ui.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

public abstract class FoundationUIJob extends UIJob {

	public FoundationUIJob(String name) {
		super(name);
	}

	public abstract IStatus runProtectedInUI(IProgressMonitor monitor);

	@Override
	public final IStatus runInUIThread(IProgressMonitor monitor) {
		try {
			return runProtectedInUI(monitor);
		} catch (RuntimeException e) {
			return new Status(IStatus.ERROR, "com.ibm.team.foundation.rcp.ui", String.valueOf(e.getMessage()), e); //$NON-NLS-1$
		}
	}
}
