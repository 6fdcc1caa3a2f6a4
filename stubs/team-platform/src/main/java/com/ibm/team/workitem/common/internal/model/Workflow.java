// Stand-in for the team platform: the workflow of work items (their states and state groups).
package com.ibm.team.workitem.common.internal.model;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ibm.team.workitem.common.model.IState;
import com.ibm.team.workitem.common.model.Identifier;
import com.ibm.team.workitem.common.workflow.IWorkflowInfo;

/**
 * The stand-in's process gives every work item type the workflow of the system property
 * team.workitem.states: comma separated "id:group:Name" entries, group open, inprogress or closed
 * (default "new:open:New,inprogress:inprogress:In Progress,resolved:closed:Resolved,verified:closed:Verified").
 * The first state is the state of new work items.
 */
public class Workflow implements IWorkflowInfo {

	public static final String STATES_PROPERTY = "team.workitem.states"; //$NON-NLS-1$

	private final Map<Identifier<IState>, String[]> states = new LinkedHashMap<Identifier<IState>, String[]>();

	public Workflow() {
		for (String[] entry : ProcessSettings.entries(System.getProperty(STATES_PROPERTY,
				"new:open:New,inprogress:inprogress:In Progress,resolved:closed:Resolved,verified:closed:Verified"))) { //$NON-NLS-1$
			states.put(Identifier.create(IState.class, entry[0]), entry);
		}
	}

	@SuppressWarnings("unchecked")
	public Identifier<IState>[] getAllStateIds() {
		return states.keySet().toArray(new Identifier[states.size()]);
	}

	public String getStateName(Identifier<IState> state) {
		String[] entry = state == null ? null : states.get(state);
		return entry == null ? null : entry[1];
	}

	public int getStateGroup(Identifier<IState> state) {
		String[] entry = state == null ? null : states.get(state);
		if (entry == null) {
			return 0;
		}
		if ("closed".equals(entry[2])) { //$NON-NLS-1$
			return IState.CLOSED_STATES;
		}
		return "inprogress".equals(entry[2]) ? IState.IN_PROGRESS_STATES : IState.OPEN_STATES; //$NON-NLS-1$
	}
}
