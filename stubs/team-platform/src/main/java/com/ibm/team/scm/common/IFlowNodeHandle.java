// Stand-in for the team platform: a handle to something changes flow from or to (a workspace or stream).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IFlowNodeHandle extends IAuditableHandle {
}
