// Stand-in for the team platform: the baselines found in the change history of a component.
package com.ibm.team.scm.common.internal.dto;

import java.util.List;

public final class BaselinesInHistoryResult {

	private final List<?> baselines;

	public BaselinesInHistoryResult(List<?> baselines) {
		this.baselines = baselines;
	}

	/** The baselines (handles), newest first. */
	public List<?> getBaselines() {
		return baselines;
	}
}
