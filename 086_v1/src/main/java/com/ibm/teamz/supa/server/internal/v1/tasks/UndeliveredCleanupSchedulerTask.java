/*
 * On each scheduled run, looks up the ISUPAService and has it clean up undelivered messages.
 */
package com.ibm.teamz.supa.server.internal.v1.tasks;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;

public class UndeliveredCleanupSchedulerTask extends AbstractAutoScheduledTask {

	/**
	 * Returned by getTaskId; it differs from the ids of the two other tasks in this package.
	 */
	private static final String TASK_ID = "UndeliveredCleanupSchedulerTask"; //$NON-NLS-1$

	@Override
	public String getTaskId() {
		return TASK_ID;
	}

	@Override
	protected void runTask() throws TeamRepositoryException {
		ISUPAService supaService = getService(ISUPAService.class);
		supaService.cleanupUndeliveredMessages();
	}

	/**
	 * t is ignored, so every kind of failure gets the same answer.
	 */
	@Override
	protected boolean shouldRescheduleOnThrowable(Throwable t) {
		// keep the task scheduled even after a failure
		return true;
	}

}
