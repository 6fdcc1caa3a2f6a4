// Stand-in for the team build toolkit: the phase of a build in which a configuration element's participant runs.
package com.ibm.team.build.common.model;

public enum BuildPhase {
	PRE_BUILD
}
