// Stand-in for the team platform: a handle to a process area (project area or team area).
package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IProcessAreaHandle extends IAuditableHandle {
}
