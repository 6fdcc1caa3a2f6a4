// Stand-in for the team platform's UI: queues an operation as a background job.
package com.ibm.team.repository.rcp.ui.operations;

import org.eclipse.core.runtime.jobs.Job;

public final class JobRunner {

	private JobRunner() {
	}

	/** Runs the operation in a user job of the name (showProgress: the workbench would show its progress dialog). */
	public static Job enqueue(String name, boolean showProgress, Operation operation) {
		return new OperationRunner().enqueue(name, operation);
	}
}
