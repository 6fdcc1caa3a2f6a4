// Stand-in for the team platform: work run in a server transaction.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.TeamRepositoryException;

/** The work; T is what it answers. */
public interface ITransactionRunnable<T> {

	T run() throws TeamRepositoryException;
}
