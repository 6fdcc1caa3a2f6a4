package com.ibm.teamz.supa.admin.internal.ui.job;

import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * Base class for any job/task in the UI related to a Admin Component Settings.
 * 
 */
public abstract class SearchAdminJob extends FoundationJob {

	private boolean fIsUserInitiated;
	private boolean fWarnOnError;

	private ITeamRepository fTeamRepository;
	private SearchAdminJobContext fJobContext;
	/**
	 * Null until setMetadata is called. getMetadata hands back this same list, not a copy.
	 */
	List<Object> metadata;

	/**
	 * Creates a new job.
	 * 
	 * @param name
	 *            the name of the job
	 * @param isUserInitiated
	 *            whether it is initiated by the user
	 */
	public SearchAdminJob(String name, boolean isUserInitiated) {
		// Each job built this way gets its own context. The context stores the last handled status
		// and the precondition flag, so jobs sharing one context overwrite each other's results.
		this(name, isUserInitiated, null, new SearchAdminJobContext());
	}

	/**
	 * Creates a new job.
	 * 
	 * @param name
	 *            the name of the job
	 * @param isUserInitiated
	 *            whether it is initiated by the user
	 * @param jobContext
	 */
	public SearchAdminJob(String name, boolean isUserInitiated,
			SearchAdminJobContext jobContext) {
		this(name, isUserInitiated, null, jobContext);
	}

	/**
	 * Creates a new job.
	 * 
	 * @param name
	 *            the name of the job
	 * @param isUserInitiated
	 *            whether it is initiated by the user
	 * @param teamRepository
	 *            the team repository used by the runner, can be
	 *            <code>null</code>
	 */
	public SearchAdminJob(String name, boolean isUserInitiated,
			ITeamRepository teamRepository) {
		this(name, isUserInitiated, teamRepository, new SearchAdminJobContext());
	}

	/**
	 * Creates a new job.
	 * 
	 * @param name
	 *            the name of the job
	 * @param isUserInitiated
	 *            whether it is initiated by the user
	 * @param teamRepository
	 *            the team repository used by the runner, can be
	 *            <code>null</code>
	 * @param jobContext
	 */
	public SearchAdminJob(String name, boolean isUserInitiated,
			ITeamRepository teamRepository, SearchAdminJobContext jobContext) {
		// The same context goes to the superclass and into fJobContext. createStatus,
		// isExpectedStatus and getStatus dereference fJobContext, so they fail on a null context.
		super(name, jobContext);

		fIsUserInitiated = isUserInitiated;
		fTeamRepository = teamRepository;
		fJobContext = jobContext;
	}

	/**
	 * Whether the job should be executed immediately or paid attention more to.
	 * 
	 * @return <code>true</code> if it is user initiated
	 */
	public boolean isUserInitiated() {
		// The context also reads this flag. Only user-initiated jobs get the repository check and
		// the error dialog.
		return fIsUserInitiated;
	}

	/**
	 * Returns the repository used by this job.
	 * 
	 * @return the team repository, can be <code>null</code>.
	 */
	public ITeamRepository getJobTeamRepository() {
		return fTeamRepository;
	}
	
	/**
	 * Marks this job, so that warnings are issued if the job fails
	 */
	public void setWarnOnError() {
		// One-way: nothing clears the flag. It has to be set before the job's status is handled,
		// because the context reads it then.
		fWarnOnError = true;
	}
	
	/**
	 * Whether warning should be issued if the job fails
	 * 
	 * @return <code>true</code> if warnings for failures should be issued
	 */
	public boolean isWarnOnError() {
		return fWarnOnError;
	}

	protected String getShortName() {
		return getName();
	}

	protected IStatus createStatus(Exception exception) {
		return fJobContext.createStatus(this, null, exception);
	}

	protected IStatus createStatus(String statusMessage, Exception exception) {
		return fJobContext.createStatus(this, statusMessage, exception);
	}

	protected boolean isExpectedStatus(IStatus status) {
		return fJobContext.isExpectedStatus(this, status);
	}

	/**
	 * Null until the context has handled this job's final status.
	 */
	public IStatus getStatus() {
		return fJobContext.getStatus();
	}

	/**
	 * Hook called by the context with the status as exposed, after any warning conversion. It runs
	 * before that status is stored, so getStatus here still returns the earlier value.
	 */
	protected void jobFinished(IStatus status) {
	}
	
	/**
	 * Every SearchAdminJob answers true for any SearchAdminJobFamily, so family queries with
	 * SearchAdminJobFamily.getInstance() match all of them.
	 */
	public boolean belongsTo(Object family) {
		return family instanceof SearchAdminJobFamily;

	}
	
	public List<Object> getMetadata() {
		return metadata;
	}

	public void setMetadata(List<Object> metadata) {
		this.metadata = metadata;
	}

	
}
