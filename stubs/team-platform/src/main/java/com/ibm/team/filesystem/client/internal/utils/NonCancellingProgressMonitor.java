// Stand-in for the team platform: a progress monitor that reports progress but is never canceled.
package com.ibm.team.filesystem.client.internal.utils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.ProgressMonitorWrapper;

public class NonCancellingProgressMonitor extends ProgressMonitorWrapper {

	public NonCancellingProgressMonitor(IProgressMonitor monitor) {
		super(monitor == null ? new NullProgressMonitor() : monitor);
	}

	@Override
	public boolean isCanceled() {
		return false;
	}

	@Override
	public void setCanceled(boolean value) {
		// never canceled
	}
}
