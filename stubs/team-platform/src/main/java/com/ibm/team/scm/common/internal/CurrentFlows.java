// Stand-in for the team platform: the flow targets a workspace delivers to and accepts from.
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.UUID;

public class CurrentFlows {

	private final UUID defaultAcceptFlow;

	private final UUID currentAcceptFlow;

	public CurrentFlows(UUID defaultAcceptFlow) {
		this(defaultAcceptFlow, defaultAcceptFlow);
	}

	public CurrentFlows(UUID defaultAcceptFlow, UUID currentAcceptFlow) {
		this.defaultAcceptFlow = defaultAcceptFlow;
		this.currentAcceptFlow = currentAcceptFlow;
	}

	/** The item id of the workspace or stream changes are accepted from by default, or null. */
	public UUID getDefaultAcceptFlow() {
		return defaultAcceptFlow;
	}

	/** The item id of the workspace or stream changes are accepted from now, or null. */
	public UUID getCurrentAcceptFlow() {
		return currentAcceptFlow;
	}

	/** The item id of the workspace or stream changes are delivered to now, or null: the one flow target serves both ways. */
	public UUID getCurrentDeliverFlow() {
		return currentAcceptFlow;
	}
}
