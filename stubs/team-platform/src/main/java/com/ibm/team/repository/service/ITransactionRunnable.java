// Stand-in for the team platform: work run in a server transaction.
package com.ibm.team.repository.service;

import com.ibm.team.repository.common.TeamRepositoryException;

public interface ITransactionRunnable {

	Object run() throws TeamRepositoryException;
}
