// Stand-in for the team platform UI: a job that does its work in the background, then updates the UI in the UI thread.
package com.ibm.team.jface.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;

public class UIUpdaterJob extends Job {

	public UIUpdaterJob(String name) {
		super(name);
	}

	/** Whether there is work to do outside the UI thread before the UI update (else the update can run at once). */
	public boolean needsRunInBackground() {
		return true;
	}

	/** The work outside the UI thread (none by default). */
	public IStatus runInBackground(IProgressMonitor monitor) {
		return Status.OK_STATUS;
	}

	/** The update of the UI (none by default); runs in the UI thread. */
	public IStatus runInUI(IProgressMonitor monitor) {
		return Status.OK_STATUS;
	}

	/** The background work, then, unless it failed or was canceled, the UI update. */
	@Override
	protected IStatus run(final IProgressMonitor monitor) {
		IStatus status = runInBackground(monitor);
		if (!status.isOK() || monitor.isCanceled()) {
			return status;
		}
		final IStatus[] updated = { Status.OK_STATUS };
		Display.getDefault().syncExec(() -> updated[0] = runInUI(monitor));
		return updated[0];
	}
}
