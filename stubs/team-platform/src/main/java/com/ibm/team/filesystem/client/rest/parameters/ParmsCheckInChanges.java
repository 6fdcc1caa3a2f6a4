// Stand-in for the team platform: the parameters of the daemon's check-in of local changes.
package com.ibm.team.filesystem.client.rest.parameters;

public class ParmsCheckInChanges {

	public ParmsCheckInShareablesRequest[] paths;
}
