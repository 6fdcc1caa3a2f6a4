// Stand-in for the team platform: the workspaces whose sync view entries the daemon drops.
package com.ibm.team.filesystem.client.rest.parameters;

public class ParmsDeactivate {

	public ParmsWorkspace[] workspaces;
}
