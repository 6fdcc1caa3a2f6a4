// Stand-in for the team platform: the EMF form of a project area.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.IProjectArea;

public interface ProjectArea extends ProcessArea, ProjectAreaHandle, IProjectArea {
}
