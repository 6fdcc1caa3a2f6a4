// Stand-in for the team platform: a condition of a work item query.
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

public abstract class Expression {

	/** True when the work item (whose type has the workflow) meets the condition. */
	public abstract boolean matches(IWorkItem workItem, IWorkflowInfo workflow);
}
