// Stand-in for the team platform: the client's process service.
package com.ibm.team.process.client;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.process.common.advice.ProcessRunnable;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IProcessClientService {

	/** Fetch every property. */
	List ALL_PROPERTIES = Collections.unmodifiableList(Collections.singletonList("*")); //$NON-NLS-1$

	/**
	 * Runs the runnable (usually a service call made under process advice on the server) and
	 * answers its report; advice errors arrive as TeamOperationCanceledException.
	 */
	IOperationReport execute(ProcessRunnable runnable, String operationName, IProgressMonitor monitor) throws TeamRepositoryException;

	IClientProcess getClientProcess(IProcessArea processArea, IProgressMonitor monitor) throws TeamRepositoryException;
}
