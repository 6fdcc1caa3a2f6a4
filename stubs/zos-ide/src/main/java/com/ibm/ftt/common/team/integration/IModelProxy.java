// Stand-in for the z/OS IDE platform: the IDE model's side of a team: MVS projects and their shared resources.
package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;

public interface IModelProxy {

	/** The model's description of a project, member or data set, or null for other objects. */
	IModelResourceInfo getResourceInfo(Object resource);

	/** The MVS projects of the workbench. */
	IModelResourceInfo[] getProjects();

	/** The resources below the info that the team shares. */
	IModelResourceInfo[] getSharedChildren(IModelResourceInfo info);

	/**
	 * Adds the member the team's resource stands for (its remote sandbox path DATA.SET/MEMBER on the
	 * subproject's system) to the subproject, shared by the team.
	 */
	void loadResource(IModelResourceInfo subProject, ITeamResourceInfo teamResource) throws CoreException;

	/** Stops the team sharing the resource (and what it holds). */
	void disconnectResource(IModelResourceInfo info) throws CoreException;
}
