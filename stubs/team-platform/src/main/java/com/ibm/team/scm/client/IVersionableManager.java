// Stand-in for the team platform: reads states of versionables.
package com.ibm.team.scm.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IVersionableManager {

	/** The state the handle names; the latest state saved when it names none. */
	IVersionable fetchCompleteState(IVersionableHandle state, IProgressMonitor monitor) throws TeamRepositoryException;

	List fetchCompleteStates(List states, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The state with (at least) the named properties; here always complete. */
	default IVersionable fetchPartialState(IVersionableHandle state, List properties, IProgressMonitor monitor) throws TeamRepositoryException {
		return fetchCompleteState(state, monitor);
	}
}
