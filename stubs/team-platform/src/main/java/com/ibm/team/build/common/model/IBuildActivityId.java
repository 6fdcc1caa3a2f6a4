// Stand-in for the team build toolkit: names an activity (a step shown on a running build's result).
package com.ibm.team.build.common.model;

public interface IBuildActivityId {

	String getId();
}
