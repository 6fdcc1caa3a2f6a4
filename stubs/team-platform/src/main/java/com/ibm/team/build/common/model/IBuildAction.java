// Stand-in for the team build toolkit: what a build request asks for (its action id).
package com.ibm.team.build.common.model;

public interface IBuildAction {

	/** The action of a request for a new build. */
	String REQUEST_BUILD = "com.ibm.team.build.action.requestBuild"; //$NON-NLS-1$

	String getAction();
}
