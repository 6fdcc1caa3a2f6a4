// Stand-in for the team platform: a progress monitor that throws once the work is canceled.
package com.ibm.team.filesystem.client.internal.utils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

public class CancellationMonitor extends ProgressMonitorWrapper {

	public CancellationMonitor(IProgressMonitor monitor) {
		super(monitor == null ? new NullProgressMonitor() : monitor);
	}

	/** Throws OperationCanceledException when the work is canceled. */
	public void checkCanceled() {
		if (isCanceled()) {
			throw new OperationCanceledException();
		}
	}
}
