// Stand-in for the team platform: a query variable standing for the states of some state groups.
package com.ibm.team.workitem.common.expression.variables;

import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

/** The groups are a mask of IState.OPEN_STATES, CLOSED_STATES and IN_PROGRESS_STATES. */
public class StatusVariable {

	private final int groups;

	public StatusVariable(int groups) {
		this.groups = groups;
	}

	/** True when the state belongs to one of the groups in the workflow. */
	public boolean covers(Identifier<IState> state, IWorkflowInfo workflow) {
		return (workflow.getStateGroup(state) & groups) != 0;
	}
}
