// Stand-in for the team platform: the change history of a component in a workspace.
package com.ibm.team.scm.client;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeHistoryEntryChange;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IChangeHistory {

	/** The change sets of the history that changed the item, newest first (at most max). */
	List<IChangeHistoryEntryChange> getHistoryFor(IVersionableHandle item, int max, IProgressMonitor monitor) throws TeamRepositoryException;
}
