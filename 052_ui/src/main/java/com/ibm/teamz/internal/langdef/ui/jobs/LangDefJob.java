package com.ibm.teamz.internal.langdef.ui.jobs;

import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IStatus;

/**
 * Base class of the language definition UI jobs. The work goes in runProtected; the job context
 * checks the repository first for user-initiated jobs, turns failures into statuses, shows errors
 * of user-initiated jobs and then calls {@link #jobFinished}.
 */
public abstract class LangDefJob extends FoundationJob {

	private final boolean fIsUserInitiated;
	private final ITeamRepository fTeamRepository;
	private final LangDefJobContext fJobContext;

	public LangDefJob(String name, boolean isUserInitiated) {
		this(name, isUserInitiated, null, new LangDefJobContext());
	}

	public LangDefJob(String name, boolean isUserInitiated, LangDefJobContext jobContext) {
		this(name, isUserInitiated, null, jobContext);
	}

	/**
	 * @param teamRepository the repository the job works on, checked before the job runs; can be null
	 */
	public LangDefJob(String name, boolean isUserInitiated, ITeamRepository teamRepository) {
		this(name, isUserInitiated, teamRepository, new LangDefJobContext());
	}

	public LangDefJob(String name, boolean isUserInitiated, ITeamRepository teamRepository, LangDefJobContext jobContext) {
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
}
