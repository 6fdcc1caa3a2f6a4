/*
 * An Eclipse Job with settable fields for an error message, a throwable, an errors flag and a flag
 * for cancelling without an error, so code holding the job can record how it ended and read it
 * back later. Its run does no work and returns null. The fields are plain and unsynchronized, and
 * each getter returns whatever was last set.
 */
package com.ibm.teamz.supa.client.core.jobs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;

public class ExtendedJob extends Job {

	private String errorMsg = null;
	
	private boolean cancelStatusWithNoError = false;
	
	private boolean terminatedWithErrors = false;
	
	private Throwable error = null;
	
	public ExtendedJob(String name) {
		super(name);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		return null;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isCancelStatusWithNoError() {
		return cancelStatusWithNoError;
	}

	public void setCancelStatusWithNoError(boolean cancelStatusWithNoError) {
		this.cancelStatusWithNoError = cancelStatusWithNoError;
	}

	public boolean isTerminatedWithErrors() {
		return terminatedWithErrors;
	}

	public void setTerminatedWithErrors(boolean terminatedWithErrors) {
		this.terminatedWithErrors = terminatedWithErrors;
	}

	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}

}
