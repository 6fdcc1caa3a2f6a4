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
	 * subproject's system; DATA.SET may be named below the subproject's managed prefix) to the
	 * subproject, shared by the team.
	 */
	void loadResource(IModelResourceInfo subProject, ITeamResourceInfo teamResource) throws CoreException;

	/**
	 * Shares a member: copies it (moves it, unless copy is set) to the member the team's resource
	 * stands for (its remote sandbox path DATA.SET/MEMBER on the member's system; the data set is
	 * allocated like the member's when missing), which the team then shares in the subproject.
	 */
	void shareResource(IModelResourceInfo info, ITeamResourceInfo teamResource, boolean copy) throws CoreException;

	/** Stops the team sharing the resource (and what it holds). */
	void disconnectResource(IModelResourceInfo info) throws CoreException;
}
