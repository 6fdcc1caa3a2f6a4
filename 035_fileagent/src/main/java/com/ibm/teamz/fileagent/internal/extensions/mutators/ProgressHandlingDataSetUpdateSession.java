/*
 * Tracks progress of a batch of dataset updates on a SubMonitor, turning counts of finished
 * updates into ticks and posting a throttled sub-task message. Subclasses implement
 * internalUpdateDataSet; updateDataSet counts each update in flight before delegating, and the
 * subclass reports through logUpdateStart, logUpdateCompleted or decrementUpdateCount. All
 * counters and timestamps are guarded by one lock. Both completion paths throw
 * OperationCanceledException when the monitor is canceled.
 */
package com.ibm.teamz.fileagent.internal.extensions.mutators;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.fileagent.internal.messages.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Scaffolding for progress reporting in derived session classes.
 * You should extend this class to do proper progress reporting on the outbound datasets.
 */
public abstract class ProgressHandlingDataSetUpdateSession implements
		IProgressMonitoringSession {
	private long startTime = -1;
	private long lastMonitorUpdate = -1;
	/**
	 * The interval is in nanoseconds, because it is compared with differences of System.nanoTime
	 * values.
	 */
	private final static long UPDATE_INTERVAL = 500 * 1000000L;// only update client if 500 ms has elapsed since last update
    private long updateCount = 0;

	protected final long expectedUpdates;
	private long completedUpdates;

	protected final SubMonitor monitor;
	private final Object lock = new Object();
	private boolean externallyTrackedMonitoring;

	public ProgressHandlingDataSetUpdateSession(String name,
			long totalWork, boolean externallyTrackedMonitoring,
			IProgressMonitor mon) {
		// The 1000 ticks make progress a per-mille of expectedUpdates, whatever the size of
		// totalWork.
		monitor = SubMonitor.convert(mon, name, 1000);
		this.expectedUpdates = totalWork;
		this.externallyTrackedMonitoring = externallyTrackedMonitoring;
	}

	protected void decrementUpdateCount(final long howMuch) {
		if (isCanceled())
			throw new OperationCanceledException();

		int newWorked;
		synchronized (lock) {
			int oldWorked;
			// Ticks are reported as the change in scaled progress, so rounding remainders are
			// never lost: with expectedUpdates 3, steps report 333, 333 and 334, summing to 1000.
			oldWorked = expectedUpdates <= 0 ? 0 : (int) (completedUpdates * 1000 / expectedUpdates);
			completedUpdates += howMuch;
			newWorked = expectedUpdates <= 0 ? 0 : (int) (completedUpdates * 1000 / expectedUpdates);
			newWorked -= oldWorked;
			if (newWorked != 0) {
				monitor.worked(newWorked);
			}
			assert completedUpdates <= expectedUpdates;
		}
		updateProgressMonitor(false);
	}
	
	public void updateDataSet(IDataSetUpdater updater) throws TeamRepositoryException {
		synchronized (lock) {
			updateCount++;
		}
		internalUpdateDataSet(updater);
	}
	
	protected abstract void internalUpdateDataSet(IDataSetUpdater updater) throws TeamRepositoryException;
	
	protected void logUpdateStart() {
		if (isCanceled())
			throw new OperationCanceledException();

		synchronized (lock) {
			if (startTime == -1) {
				startTime = System.nanoTime();
			}
		}
	}

	protected void logUpdateCompleted() {
		boolean forceUpdate = false, finished;
		synchronized (lock) {
		    updateCount--;
			int oldWorked = 0;
			// With external tracking, no ticks are reported here, but completedUpdates still
			// advances so the finished test and statistics stay right.
			if (!externallyTrackedMonitoring) {
				oldWorked = expectedUpdates > 0 ? (int) (completedUpdates * 1000 / expectedUpdates) : 0;
			}
			++completedUpdates;
			if (!externallyTrackedMonitoring) {
				int newWorked = expectedUpdates <= 0 ? 0 : (int) (completedUpdates * 1000 / expectedUpdates);
				newWorked -= oldWorked;
				if (newWorked != 0) {
					monitor.worked(newWorked);
				}
			}
			assert completedUpdates <= expectedUpdates;
			assert updateCount >= 0;
			// An update is forced when none is in flight, so throttling cannot drop the message
			// for the last update of a burst.
			forceUpdate = updateCount == 0;
			finished = expectedUpdates == completedUpdates;
		}
		// Cancellation is checked only after the counters change, so the finished update is still
		// counted.
		if (isCanceled())
			throw new OperationCanceledException();

		updateProgressMonitor(forceUpdate);
		if (finished) {
			monitor.done();
		}
	}

	protected void updateProgressMonitor(boolean force) {
		long now = System.nanoTime(), snapLastUpdate, snapStartTime;
		synchronized (lock) {
			snapLastUpdate = lastMonitorUpdate;
			snapStartTime = startTime;
		}
		// The first call always posts, since lastMonitorUpdate starts at -1.
		if (force || (snapLastUpdate == -1) || ((now - snapLastUpdate) > UPDATE_INTERVAL)) {
			monitor.subTask(getUpdateStats( snapStartTime == -1 ? 0 : now - snapStartTime));
			synchronized (lock) {
				lastMonitorUpdate = now;
			}
		}
	}
	
	protected String getUpdateStats(long totalTime) {
		return NLS.bind(Messages.ProgressHandlingDataSetUpdateSession_0, getCompletedTransfers(),
				expectedUpdates);
		
	}

	public boolean isCanceled() {
		synchronized (lock) {
			return monitor.isCanceled();
		}
	}
	
	protected long getCompletedTransfers() {
		synchronized (lock) {
			return completedUpdates;
		}
	}
}
