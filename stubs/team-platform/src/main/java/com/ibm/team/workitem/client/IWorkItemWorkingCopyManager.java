// Stand-in for the team platform: the working copies of work items a client edits.
package com.ibm.team.workitem.client;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;

public interface IWorkItemWorkingCopyManager {

	/** Makes a working copy of a new work item of the type; answers its handle. */
	IWorkItemHandle connectNew(IWorkItemType type, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Makes a working copy of a saved work item. */
	void connect(IWorkItemHandle workItem, com.ibm.team.workitem.common.model.ItemProfile<com.ibm.team.workitem.common.model.IWorkItem> profile,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** The working copy of the work item, or null when it is not connected. */
	WorkItemWorkingCopy getWorkingCopy(IWorkItemHandle workItem);

	/** Drops the working copy. */
	void disconnect(IWorkItemHandle workItem);
}
