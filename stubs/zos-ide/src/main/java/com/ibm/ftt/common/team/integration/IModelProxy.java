// Stand-in for the z/OS IDE platform: the IDE model's side of a team: MVS projects and their shared resources.
package com.ibm.ftt.common.team.integration;

public interface IModelProxy {

	/** The model's description of a project, member or data set, or null for other objects. */
	IModelResourceInfo getResourceInfo(Object resource);
}
