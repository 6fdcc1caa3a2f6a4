// Stand-in for the team platform's UI: runs the operations of UI actions in the background, one job each.
package com.ibm.team.repository.rcp.ui.operations;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Each enqueued operation runs in a user job named after it; the problems it reports and its
 * failure become the job's result (a multi-status when it reported several).
 */
public class OperationRunner {

	public static final String PLUGIN_ID = "com.ibm.team.repository.rcp.ui"; //$NON-NLS-1$

	public Job enqueue(String name, final Operation operation) {
		Job job = new Job(name) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				final MultiStatus result = new MultiStatus(PLUGIN_ID, 0, getName(), null);
				try {
					operation.run(monitor, status -> result.add(status));
				} catch (OperationFailedException e) {
					result.add(e.getStatus());
				}
				return result.getChildren().length == 1 ? result.getChildren()[0] : result.isOK() ? Status.OK_STATUS : result;
			}
		};
		job.setUser(true);
		job.schedule();
		return job;
	}
}
