// Stand-in for the team platform: runs tasks on a few threads and keeps the statuses of the failed ones.
package com.ibm.team.repository.client.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;

public class ThreadPool {

	/** Work for the pool; the status it answers tells how it went. */
	public abstract static class Task {
		public abstract IStatus run(IProgressMonitor monitor);
	}

	private final ExecutorService executor;

	private final boolean allowFailures;

	private final List<Future<?>> futures = new ArrayList<Future<?>>();

	private final List<IStatus> errors = new ArrayList<IStatus>();

	private volatile IStatus cancellation;

	public ThreadPool(int threads, boolean allowFailures) {
		this.executor = Executors.newFixedThreadPool(Math.max(1, threads));
		this.allowFailures = allowFailures;
	}

	/** Queues the task; fails when the pool was canceled (or a failure stopped it). */
	public synchronized void addTask(final Task task) throws CoreException {
		if (cancellation != null) {
			throw new CoreException(cancellation);
		}
		final IProgressMonitor monitor = new NullProgressMonitor() {
			@Override
			public boolean isCanceled() {
				return cancellation != null;
			}
		};
		futures.add(executor.submit(new Runnable() {
			public void run() {
				if (cancellation != null) {
					return;
				}
				IStatus status;
				try {
					status = task.run(monitor);
				} catch (OperationCanceledException e) {
					status = Status.CANCEL_STATUS;
				} catch (RuntimeException e) {
					status = new Status(IStatus.ERROR, "com.ibm.team.repository.client", e.getMessage(), e); //$NON-NLS-1$
				}
				if (status != null && status.matches(IStatus.ERROR | IStatus.CANCEL)) {
					synchronized (errors) {
						errors.add(status);
					}
					if (!allowFailures) {
						setCancellation(status);
					}
				}
			}
		}));
	}

	/** Waits for every queued task; throws OperationCanceledException when the pool was canceled. */
	public void join() throws InterruptedException {
		List<Future<?>> all;
		synchronized (this) {
			all = new ArrayList<Future<?>>(futures);
		}
		for (Future<?> future : all) {
			try {
				future.get();
			} catch (java.util.concurrent.ExecutionException e) {
				synchronized (errors) {
					errors.add(new Status(IStatus.ERROR, "com.ibm.team.repository.client", e.getMessage(), e.getCause())); //$NON-NLS-1$
				}
			}
		}
		executor.shutdown();
		if (cancellation != null && cancellation.matches(IStatus.CANCEL)) {
			throw new OperationCanceledException();
		}
	}

	public void setCancellation(IStatus status) {
		if (cancellation == null) {
			cancellation = status;
		}
	}

	public boolean isCanceled() {
		return cancellation != null;
	}

	public IStatus[] getErrorStatus() {
		synchronized (errors) {
			return errors.toArray(new IStatus[errors.size()]);
		}
	}
}
