// Stand-in for the team platform: the process of a process area, seen from the client.
package com.ibm.team.process.client;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IClientProcess {

	IProcessArea getProcessArea();

	/** Which of the actions the logged-in user may do (the stand-in's areas permit every action). */
	boolean[] getPermittedActions(IProcessArea processArea, String operationId, String[] actions, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Runs the operation again under advice, after an earlier run was stopped. */
	IOperationReport reAdviseAndExecute(AdvisableOperation operation, IOperationReport previousReport, IProgressMonitor monitor) throws TeamRepositoryException;
}
