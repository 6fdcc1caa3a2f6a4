package com.ibm.teamz.fileagent.internal.extensions.mutators;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

/**
 * A simple progress wrapper that combines the cancellation of a monitor with
 * that of a session
 */
public class CombinedCancellationMonitor extends ProgressMonitorWrapper {

	final IProgressMonitoringSession session;

	public CombinedCancellationMonitor(IProgressMonitor mainMonitor, IProgressMonitoringSession session) {
		super(mainMonitor);

		this.session = session;
	}

	@Override
	public boolean isCanceled() {
		if (super.isCanceled()) {
			return true;
		} else if (session.isCanceled()) {
			// Once the session is canceled, the wrapped monitor is marked canceled too, so later
			// checks on that monitor alone also see it.
			super.setCanceled(true);
			return true;
		}

		return false;
	}

}
