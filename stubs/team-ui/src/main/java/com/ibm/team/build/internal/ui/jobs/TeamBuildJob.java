// Stand-in for the team platform's UI: the base of the build UI's background jobs.
package com.ibm.team.build.internal.ui.jobs;

import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.foundation.client.util.FoundationJobContext;
import com.ibm.team.foundation.rcp.ui.util.FoundationUIUtils;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * The work goes in runProtected. A job the user started checks its repository first (logging in
 * when needed) and shows its error in a dialog; every job then gets its final status in
 * {@link #jobFinished}.
 */
public abstract class TeamBuildJob extends FoundationJob {

	private final boolean fUserInitiated;
	private final ITeamRepository fRepository;

	public TeamBuildJob(String name, boolean isUserInitiated) {
		this(name, isUserInitiated, null);
	}

	public TeamBuildJob(String name, boolean isUserInitiated, ITeamRepository repository) {
		super(name, new Context());
		fUserInitiated = isUserInitiated;
		fRepository = repository;
	}

	public boolean isUserInitiated() {
		return fUserInitiated;
	}

	public ITeamRepository getTeamRepository() {
		return fRepository;
	}

	/** Called with the final status when the job is done. */
	protected void jobFinished(IStatus status) {
	}

	private static final class Context extends FoundationJobContext {

		@Override
		public IStatus checkPreconditions(Job job, IProgressMonitor monitor) throws Exception {
			TeamBuildJob buildJob = (TeamBuildJob) job;
			if (buildJob.fUserInitiated && buildJob.fRepository != null) {
				return FoundationUIUtils.validateRepository(buildJob.fRepository, true, monitor);
			}
			return null;
		}

		@Override
		public void handleStatus(final Job job, final IStatus status) {
			if (((TeamBuildJob) job).fUserInitiated && status.getSeverity() == IStatus.ERROR) {
				Display.getDefault().asyncExec(() -> ErrorDialog.openError(null, job.getName(), null, status));
			}
			((TeamBuildJob) job).jobFinished(status);
		}
	}
}
