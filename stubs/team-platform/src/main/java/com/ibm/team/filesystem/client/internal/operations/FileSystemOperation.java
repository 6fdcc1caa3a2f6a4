// Stand-in for the team platform: the base of file system operations (run, collect problems, report errors).
package com.ibm.team.filesystem.client.internal.operations;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.operations.DilemmaHandler;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * {@link #run} executes the operation; problems it collected with {@link #collectStatus} that are
 * errors make run fail with a FileSystemStatusException listing them all.
 */
public abstract class FileSystemOperation {

	private final DilemmaHandler dilemmaHandler;

	private final List<IStatus> statuses = new ArrayList<IStatus>();

	protected FileSystemOperation(DilemmaHandler dilemmaHandler) {
		this.dilemmaHandler = dilemmaHandler;
	}

	public DilemmaHandler getDilemmaHandler() {
		return dilemmaHandler;
	}

	protected abstract void execute(IProgressMonitor monitor) throws FileSystemException, TeamRepositoryException;

	public void run(IProgressMonitor monitor) throws FileSystemException {
		synchronized (statuses) {
			statuses.clear();
		}
		try {
			execute(monitor == null ? new NullProgressMonitor() : monitor);
		} catch (FileSystemException e) {
			throw e;
		} catch (TeamRepositoryException e) {
			throw new FileSystemException(e.getMessage(), e);
		}
		reportErrorsAsException(getErrors());
	}

	/** Throws the errors (if any) as one FileSystemStatusException. */
	protected void reportErrorsAsException(IStatus[] errors) throws FileSystemException {
		if (errors.length > 0) {
			throw new FileSystemStatusException(new MultiStatus("com.ibm.team.filesystem.client", 0, errors, //$NON-NLS-1$
					errors.length == 1 ? errors[0].getMessage() : errors.length + " problems occurred", null)); //$NON-NLS-1$
		}
	}

	/** Throws OperationCanceledException when the monitor is canceled. */
	protected void checkCancelled(IProgressMonitor monitor) {
		if (monitor != null && monitor.isCanceled()) {
			throw new org.eclipse.core.runtime.OperationCanceledException();
		}
	}

	/** Keeps a problem met while running. */
	protected void collectStatus(IStatus status) {
		synchronized (statuses) {
			statuses.add(status);
		}
	}

	/** The problems kept so far. */
	public IStatus[] getStatuses() {
		synchronized (statuses) {
			return statuses.toArray(new IStatus[statuses.size()]);
		}
	}

	/** The problems kept so far that are errors (or cancellations). */
	protected IStatus[] getErrors() {
		List<IStatus> errors = new ArrayList<IStatus>();
		for (IStatus status : getStatuses()) {
			if (status.matches(IStatus.ERROR | IStatus.CANCEL)) {
				errors.add(status);
			}
		}
		return errors.toArray(new IStatus[errors.size()]);
	}
}
