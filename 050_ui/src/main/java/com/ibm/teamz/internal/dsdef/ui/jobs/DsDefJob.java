package com.ibm.teamz.internal.dsdef.ui.jobs;

import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IStatus;

/**
 * Base class of the data set definition UI jobs. The work goes in runProtected; the job context
 * checks the repository first for user-initiated jobs, turns failures into statuses, shows errors
 * of user-initiated jobs and then calls {@link #jobFinished}.
 */
public abstract class DsDefJob extends FoundationJob {

	private final boolean fIsUserInitiated;
	private final ITeamRepository fTeamRepository;
	private final DsDefJobContext fJobContext;
	private boolean fWarnOnError;

	public DsDefJob(String name, boolean isUserInitiated) {
		this(name, isUserInitiated, null, new DsDefJobContext());
	}

	public DsDefJob(String name, boolean isUserInitiated, DsDefJobContext jobContext) {
		this(name, isUserInitiated, null, jobContext);
	}

	/**
	 * @param teamRepository the repository the job works on, checked before the job runs; can be null
	 */
	public DsDefJob(String name, boolean isUserInitiated, ITeamRepository teamRepository) {
		this(name, isUserInitiated, teamRepository, new DsDefJobContext());
	}

	public DsDefJob(String name, boolean isUserInitiated, ITeamRepository teamRepository, DsDefJobContext jobContext) {
		super(name, jobContext);
		fIsUserInitiated = isUserInitiated;
		fTeamRepository = teamRepository;
		fJobContext = jobContext;
	}

	public boolean isUserInitiated() {
		return fIsUserInitiated;
	}

	public ITeamRepository getJobTeamRepository() {
		return fTeamRepository;
	}

	/** Marks the job so that its errors are reported as warnings. */
	public void setWarnOnError() {
		fWarnOnError = true;
	}

	public boolean isWarnOnError() {
		return fWarnOnError;
	}

	protected String getShortName() {
		return getName();
	}

	protected boolean isExpectedStatus(IStatus status) {
		return fJobContext.isExpectedStatus(this, status);
	}

	/** The final status as handled by the context; null until the job has finished. */
	public IStatus getStatus() {
		return fJobContext.getStatus();
	}

	/** Called by the context with the final status. */
	protected void jobFinished(IStatus status) {
	}

	@Override
	public boolean belongsTo(Object family) {
		return family == DsDefJobFamily.getInstance();
	}
}
