// Stand-in for the team platform: the EMF form of a ProjectAreaHandle.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.IProjectAreaHandle;


public interface ProjectAreaHandle extends ProcessAreaHandle, IProjectAreaHandle {
}
