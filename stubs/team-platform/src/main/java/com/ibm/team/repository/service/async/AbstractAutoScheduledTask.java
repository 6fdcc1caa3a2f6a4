// Stand-in for the team platform: a server task run again and again at a fixed delay.
package com.ibm.team.repository.service.async;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;

/**
 * A task registered at the extension point com.ibm.team.repository.service.asynchronousTasks
 * (element "task", attributes "class" and "fixedDelay" in seconds) and run by
 * {@link AsynchronousTasks#start()}.
 */
public abstract class AbstractAutoScheduledTask extends AbstractService {

	public abstract String getTaskId();

	protected abstract void runTask() throws TeamRepositoryException;

	/** Whether the task runs again after it failed with the throwable. */
	protected boolean shouldRescheduleOnThrowable(Throwable t) {
		return true;
	}

	/** Runs the task once; answers whether it should run again. */
	public final boolean runOnce() {
		try {
			runTask();
			return true;
		} catch (Throwable t) {
			getLog().error("Task " + getTaskId() + " failed", t); //$NON-NLS-1$ //$NON-NLS-2$
			return shouldRescheduleOnThrowable(t);
		}
	}
}
