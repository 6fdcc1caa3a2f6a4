// Stand-in for the team platform: a repository workspace named to the daemon.
package com.ibm.team.filesystem.client.rest.parameters;

public class ParmsWorkspace {

	public String repositoryUrl;

	public String workspaceItemId;
}
