package com.ibm.teamz.internal.langdef.ui.jobs;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Work that may take long (e.g. a repository query) started from the UI thread: without a
 * monitor it runs outside the UI thread under a progress dialog while the UI stays live; then the
 * listener's {@link LongRunningJobListener#onEnd()} runs. A failure of the work ends the run with
 * an InvocationTargetException and the listener is not called.
 */
public abstract class LongRunningJob implements IRunnableWithProgress {

	private final LongRunningJobListener fListener;

	public LongRunningJob(LongRunningJobListener listener) {
		fListener = listener;
	}

	protected abstract void doTheWork(IProgressMonitor monitor) throws CoreException;

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		IRunnableWithProgress work = new IRunnableWithProgress() {
			public void run(IProgressMonitor workMonitor) throws InvocationTargetException {
				try {
					doTheWork(workMonitor);
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
			}
		};
		if (monitor == null) {
			new ProgressMonitorDialog(fListener.getShell()).run(true, false, work);
		} else {
			work.run(monitor);
		}
		fListener.onEnd();
	}
}
