// Stand-in for the team platform: a working copy of a work item.
package com.ibm.team.workitem.client;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItem;

public abstract class WorkItemWorkingCopy {

	private IWorkItem workItem;

	protected WorkItemWorkingCopy(IWorkItem workItem) {
		this.workItem = workItem;
	}

	/** The work item being edited (after a save: the saved state, still editable). */
	public IWorkItem getWorkItem() {
		return workItem;
	}

	protected void setWorkItem(IWorkItem workItem) {
		this.workItem = workItem;
	}

	/** Saves the work item; the status tells whether it worked. */
	public IDetailedStatus save(IProgressMonitor monitor) {
		try {
			setWorkItem((IWorkItem) store(workItem, monitor).getWorkingCopy());
			return status(null);
		} catch (TeamRepositoryException e) {
			return status(e);
		} catch (RuntimeException e) {
			return status(e);
		}
	}

	/** Stores the work item in the repository; answers the saved state. */
	protected abstract IWorkItem store(IWorkItem item, IProgressMonitor monitor) throws TeamRepositoryException;

	private static IDetailedStatus status(final Throwable failure) {
		return new IDetailedStatus() {
			public boolean isOK() {
				return failure == null;
			}

			public Throwable getException() {
				return failure;
			}

			public String getMessage() {
				return failure == null ? "OK" : failure.getMessage(); //$NON-NLS-1$
			}
		};
	}
}
