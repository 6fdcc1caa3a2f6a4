// Stand-in for the team platform: the workflow of a work item type (its states).
package com.ibm.team.workitem.common.workflow;

import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.Identifier;

public interface IWorkflowInfo {

	/** The states in their order; the first is the state of new work items. */
	Identifier<IState>[] getAllStateIds();

	/** The name of the state, or null when the workflow has no such state. */
	String getStateName(Identifier<IState> state);

	/** The group of the state (IState.OPEN_STATES, CLOSED_STATES or IN_PROGRESS_STATES), 0 when unknown. */
	int getStateGroup(Identifier<IState> state);
}
