// Stand-in for the team build toolkit: the status of a build result or of one of its contributions.
package com.ibm.team.build.common.model;

public enum BuildStatus {
	OK, INFO, WARNING, ERROR;

	/** True if this status is worse than the other one (ERROR is the worst). */
	public boolean isMoreSevere(BuildStatus other) {
		return other == null || ordinal() > other.ordinal();
	}
}
