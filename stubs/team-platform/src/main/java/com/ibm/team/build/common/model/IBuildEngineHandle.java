// Stand-in for the team build toolkit: a handle to a build engine.
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IBuildEngineHandle extends IAuditableHandle {
}
