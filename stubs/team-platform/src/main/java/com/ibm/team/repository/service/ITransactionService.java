// Stand-in for the team platform: runs work in a server transaction.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface ITransactionService {

	/** Runs the work with the repository locked against other writers; item changes are undone if it fails. */
	<T> T runInTransaction(boolean readOnly, ITransactionRunnable<T> runnable) throws TeamRepositoryException;
}
