// Stand-in for the team platform: a workflow state of work items.
package com.ibm.team.workitem.common.model;

public interface IState {

	/** State groups: a state is open, in progress or closed (resolved). */
	int OPEN_STATES = 1;

	int CLOSED_STATES = 2;

	int IN_PROGRESS_STATES = 4;
}
