// Stand-in for the team platform: an operation on data of a project area.
package com.ibm.team.process.common.advice;

import com.ibm.team.process.common.IProcessArea;

public abstract class ProjectOperation extends AdvisableOperation {

	public ProjectOperation(String operationId, Object operationData, IProcessArea processArea) {
		super(operationId, operationData, processArea);
	}
}
