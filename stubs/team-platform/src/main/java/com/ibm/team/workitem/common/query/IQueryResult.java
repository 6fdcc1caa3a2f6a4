// Stand-in for the team platform: the results of a work item query, read one by one.
package com.ibm.team.workitem.common.query;

import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface IQueryResult<T> {

	boolean hasNext(IProgressMonitor monitor) throws TeamRepositoryException;

	T next(IProgressMonitor monitor) throws TeamRepositoryException;

	/** The number of results. */
	int getTotalSize(IProgressMonitor monitor) throws TeamRepositoryException;

	/** Answers at most this many results; results that are not paged cannot be limited. */
	default void setLimit(int limit) {
		throw new UnsupportedOperationException("These results cannot be limited"); //$NON-NLS-1$
	}
}
