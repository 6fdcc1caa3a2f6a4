/*
 * Runs data set updaters as tasks on a thread pool and turns each updater's outcome into a status.
 * internalUpdateDataSet queues a task whose run calls internalDoUpdateDataSet with the monitor the
 * pool supplies. join waits for the queued tasks, and getErrorStatus returns the statuses the pool
 * gathered. Cancellation is shared both ways: isCanceled pushes the session's cancel into the pool
 * and also reports the pool's own cancel, and each updater's monitor checks the session as well.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.repository.client.util.ThreadPool;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

public class ASyncDataSetUpdateSession extends ProgressHandlingDataSetUpdateSession {

    protected final ThreadPool threadPool;
    
    public ASyncDataSetUpdateSession(String name, int numThreads, boolean allowFailures, long totalWork, IProgressMonitor mon) {
        super(name, totalWork, false, mon);
        
        this.threadPool = new ThreadPool(numThreads, allowFailures);
    }

    protected void join() throws TeamRepositoryException {
        try {
            // Blocks until the pool's tasks finish; a cancellation passes through unchanged, while
            // an interrupt is wrapped in a TeamRepositoryException.
            this.threadPool.join();
        } catch (OperationCanceledException e) {
            throw e;
        } catch(InterruptedException e) {
            throw new TeamRepositoryException(e.getMessage(), e);
        }
    }
    
	protected IStatus internalDoUpdateDataSet(final IDataSetUpdater updater, final IProgressMonitor mon) {
		// Wrapping mon in a CombinedCancellationMonitor lets the updater see a cancel coming from
		// either the pool's monitor or this session.
		SubMonitor progress = SubMonitor.convert(new CombinedCancellationMonitor(mon, this), 100);
		IStatus statusToReturn;
		try {
			// Cancellation is checked both before and after the work, so a cancel requested while
			// the updater ran is reported as CANCEL_STATUS instead of OK, and the updater is told
			// through updateCanceled.
			handleCancel(updater);

			updater.updateDataSet(progress);

			handleCancel(updater);
			statusToReturn = Status.OK_STATUS;
		} catch (Exception e) {
			// No exception leaves the task: a cancel becomes CANCEL_STATUS, a CoreException cause
			// is nested in a MultiStatus so its own status is kept, and anything else becomes a
			// single ERROR status.
			if (e instanceof OperationCanceledException) {
				statusToReturn = Status.CANCEL_STATUS;
			} else if (e.getCause() instanceof CoreException) {
				statusToReturn = new MultiStatus("com.ibm.teamz.fileagent", 0, Messages.ASyncDataSetUpdateSession_0, e); //$NON-NLS-1$
				((MultiStatus) statusToReturn).add(((CoreException) e.getCause()).getStatus());
			} else {
				statusToReturn = new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", 0, Messages.ASyncDataSetUpdateSession_1, e); //$NON-NLS-1$
			}
		}
		return statusToReturn;
	}

	@Override
	protected void internalUpdateDataSet(final IDataSetUpdater updater) throws TeamRepositoryException {

		final ThreadPool.Task task = new ThreadPool.Task() {

			@Override
			public IStatus run(IProgressMonitor mon) {
				return internalDoUpdateDataSet(updater, mon);
			}

		};

		try {
			// A CoreException from addTask is converted by handleCoreException into either a
			// cancellation or a TeamRepositoryException.
			threadPool.addTask(task);
		} catch (CoreException e) {
			handleCoreException(e);
		}
	}

    protected void handleCoreException(CoreException e) throws TeamRepositoryException {
        IStatus status = e.getStatus();   
        assert !status.isOK() : "Unexpected status value. An OK status should not be thrown."; //$NON-NLS-1$
        
        // A cancel status is rethrown as OperationCanceledException rather than reported as an
        // error.
        if (status.matches(IStatus.CANCEL)) {
            throw new OperationCanceledException();
        }
        
        /* if status is MultiStatus, necessary information may be hidden in the status.
         * Prefer the message of the status exception, if there is one.
         */
        try {
        	// When the status carries no exception, getException() returns null and the resulting
        	// NullPointerException drops to the fallback that uses the CoreException's own
        	// message.
        	throw new TeamRepositoryException(e.getStatus().getException().getMessage(), e);
        } catch (NullPointerException exception) {
        	throw new TeamRepositoryException(e.getMessage(), e);
        }
    }
	
    protected void handleCancel(IDataSetUpdater updater) throws TeamRepositoryException {
       if (isCanceled()) {
            updater.updateCanceled();
            throw new OperationCanceledException();
        }
    }

	@Override
    public boolean isCanceled() {
        boolean canceled = super.isCanceled();
        
        if (canceled) {
            // make sure the combined thread views this as canceled
            threadPool.setCancellation(Status.CANCEL_STATUS);
        }
        
        /*
         * Support cancellation on either this operation or on the
         * underlying thread pool so the base class can be canceled
         * using either mechanism
         */
        if (canceled || threadPool.isCanceled()) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns the error statuses gathered by the pool's tasks.
     */
    public IStatus[] getErrorStatus() {
        return threadPool.getErrorStatus();
    }
}
