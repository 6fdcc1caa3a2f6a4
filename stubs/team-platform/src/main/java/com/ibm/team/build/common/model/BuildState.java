// Stand-in for the team build toolkit: the states of a build result.
package com.ibm.team.build.common.model;

/** A result starts NOT_STARTED when its build is requested; an engine moves it on. */
public enum BuildState {
	NOT_STARTED, IN_PROGRESS, COMPLETED, CANCELED, INCOMPLETE
}
