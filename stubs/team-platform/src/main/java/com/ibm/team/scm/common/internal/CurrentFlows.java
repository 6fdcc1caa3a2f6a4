// Stand-in for the team platform: the flow targets a workspace delivers to and accepts from.
package com.ibm.team.scm.common.internal;

import com.ibm.team.repository.common.UUID;

public class CurrentFlows {

	private final UUID defaultAcceptFlow;

	public CurrentFlows(UUID defaultAcceptFlow) {
		this.defaultAcceptFlow = defaultAcceptFlow;
	}

	/** The item id of the workspace or stream changes are accepted from by default, or null. */
	public UUID getDefaultAcceptFlow() {
		return defaultAcceptFlow;
	}

	/** The item id of the workspace or stream changes are accepted from now (the default accept flow), or null. */
	public UUID getCurrentAcceptFlow() {
		return defaultAcceptFlow;
	}
}
