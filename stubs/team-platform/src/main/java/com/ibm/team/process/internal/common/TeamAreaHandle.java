// Stand-in for the team platform: the EMF form of a TeamAreaHandle.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.ITeamAreaHandle;


public interface TeamAreaHandle extends ProcessAreaHandle, ITeamAreaHandle {
}
