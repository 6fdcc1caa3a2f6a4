// Stand-in for the team platform: the resources of one sandbox the daemon checks in.
package com.ibm.team.filesystem.client.rest.parameters;

public class ParmsCheckInShareablesRequest {

	/** The sandbox (its root path, or the text of the sandbox). */
	public String sandboxPath;

	/** Paths in the sandbox (e.g. a project's name): everything changed at or below them. */
	public String[] resourcesToCheckIn;
}
