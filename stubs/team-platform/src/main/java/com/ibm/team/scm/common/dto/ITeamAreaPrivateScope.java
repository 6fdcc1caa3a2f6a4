// Stand-in for the team platform: read access for a team area's members.
package com.ibm.team.scm.common.dto;

public interface ITeamAreaPrivateScope extends IReadScope {
}
