// Stand-in for the team platform: an operation that process advice is run for.
package com.ibm.team.process.common.advice;

import com.ibm.team.process.common.IBehaviorConfiguration;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * An operation, named by its operation id, on data in a process area. The advisors registered for
 * the operation id see it before it runs and the participants after.
 */
public abstract class AdvisableOperation {

	private final String operationId;

	private final Object operationData;

	private final IProcessArea processArea;

	public AdvisableOperation(String operationId, Object operationData, IProcessArea processArea) {
		this.operationId = operationId;
		this.operationData = operationData;
		this.processArea = processArea;
	}

	public String getOperationId() {
		return operationId;
	}

	public Object getOperationData() {
		return operationData;
	}

	public IProcessArea getProcessArea() {
		return processArea;
	}

	/** The actions of the operation that permissions are checked for. */
	public String[] getActions() {
		return new String[0];
	}

	/** Runs the operation itself; the answer may be null. */
	public abstract IOperationReport run(IBehaviorConfiguration configuration, IProgressMonitor monitor) throws TeamRepositoryException;
}
