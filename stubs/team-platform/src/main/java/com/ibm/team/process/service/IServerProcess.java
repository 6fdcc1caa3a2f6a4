// Stand-in for the team platform: the process of one process area on the server.
package com.ibm.team.process.service;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IServerProcess {

	IProcessArea getProcessArea();

	/**
	 * Runs the advisors registered for the operation id, then the operation, then the registered
	 * participants. Errors reported by advisors stop the operation and errors reported by
	 * participants stop the rest; both throw TeamOperationCanceledException with the report.
	 */
	IOperationReport adviseAndExecute(AdvisableOperation operation) throws TeamRepositoryException;

	/** Which of the actions of the operation the caller may do in the area. */
	boolean[] getPermittedActions(IProcessArea processArea, String operationId, String[] actions) throws TeamRepositoryException;
}
