// Stand-in for the team platform's UI: the base of the system definition UI's background jobs.
package com.ibm.team.enterprise.systemdefinition.ui.jobs;

import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.foundation.client.util.FoundationJobContext;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * The work goes in runProtected; a failure becomes an ERROR status with the exception. A job the
 * user started shows its error in a dialog; every job then gets its final status in
 * {@link #jobFinished}.
 */
public abstract class SystemDefinitionJob extends FoundationJob {

	private final boolean fUserInitiated;
	private final com.ibm.team.repository.client.ITeamRepository fRepository;

	public SystemDefinitionJob(String name, boolean isUserInitiated) {
		this(name, isUserInitiated, null);
	}

	/** @param repository the repository the job works on; can be null */
	public SystemDefinitionJob(String name, boolean isUserInitiated, com.ibm.team.repository.client.ITeamRepository repository) {
		super(name, new Context());
		fUserInitiated = isUserInitiated;
		fRepository = repository;
	}

	public com.ibm.team.repository.client.ITeamRepository getJobTeamRepository() {
		return fRepository;
	}

	public boolean isUserInitiated() {
		return fUserInitiated;
	}

	/** Called with the final status when the job is done. */
	protected void jobFinished(IStatus status) {
	}

	private static final class Context extends FoundationJobContext {

		@Override
		public void handleStatus(final Job job, final IStatus status) {
			if (((SystemDefinitionJob) job).fUserInitiated && status.getSeverity() == IStatus.ERROR) {
				Display.getDefault().asyncExec(() -> ErrorDialog.openError(null, job.getName(), null, status));
			}
			((SystemDefinitionJob) job).jobFinished(status);
		}
	}
}
