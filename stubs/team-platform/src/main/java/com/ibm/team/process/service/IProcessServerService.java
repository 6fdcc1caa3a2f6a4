// Stand-in for the team platform: the server's process service.
package com.ibm.team.process.service;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface IProcessServerService {

	/** The process of the area (a project or team area, or a handle to one). */
	IServerProcess getServerProcess(IProcessAreaHandle processArea) throws TeamRepositoryException;

	/** Runs work under process control and answers its report. */
	IOperationReport execute(ProcessRunnable runnable, String operationName) throws TeamRepositoryException;
}
