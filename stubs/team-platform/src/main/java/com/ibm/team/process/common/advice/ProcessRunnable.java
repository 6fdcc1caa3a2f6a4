// Stand-in for the team platform: client work run under process control (IProcessClientService.execute).
package com.ibm.team.process.common.advice;

import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ProcessRunnable {

	public ProcessRunnable() {
	}

	/** Does the work (usually a service call) and answers the service's operation report. */
	public abstract IOperationReport run(IProgressMonitor monitor) throws TeamRepositoryException;
}
