// Stand-in for the team build toolkit: a build engine (what runs the builds of its supported definitions).
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IAuditable;

public interface IBuildEngine extends IAuditable {

	String getId();
}
