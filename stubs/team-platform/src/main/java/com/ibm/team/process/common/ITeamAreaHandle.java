// Stand-in for the team platform: a handle to a team area.
package com.ibm.team.process.common;

public interface ITeamAreaHandle extends IProcessAreaHandle {
}
