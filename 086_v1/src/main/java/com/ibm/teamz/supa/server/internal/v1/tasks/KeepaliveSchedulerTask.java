/*
 * On each scheduled run, looks up the ISUPAService and asks it to issue keepalives; the task
 * itself holds no state between runs.
 */
package com.ibm.teamz.supa.server.internal.v1.tasks;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.async.AbstractAutoScheduledTask;
import com.ibm.teamz.supa.server.common.v1.ISUPAService;

public class KeepaliveSchedulerTask extends AbstractAutoScheduledTask {

	private static final String TASK_ID = "KeepaliveSchedulerTask"; //$NON-NLS-1$

	@Override
	public String getTaskId() {
		return TASK_ID;
	}

	@Override
	protected void runTask() throws TeamRepositoryException {
		// The service is fetched anew on every run rather than kept in a field.
		ISUPAService supaService = getService(ISUPAService.class);
		supaService.issueKeepalives();
	}

	@Override
	protected boolean shouldRescheduleOnThrowable(Throwable t) {
		// keep the task scheduled even after a failure
		return true;
	}

}
