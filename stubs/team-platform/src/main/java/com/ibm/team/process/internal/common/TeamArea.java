// Stand-in for the team platform: the EMF form of a team area.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.ITeamArea;

public interface TeamArea extends ProcessArea, TeamAreaHandle, ITeamArea {
}
