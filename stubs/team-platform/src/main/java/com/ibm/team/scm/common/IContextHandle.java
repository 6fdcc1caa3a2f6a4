// Stand-in for the team platform: a context versionables are seen in (a workspace, a stream or a baseline).
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IContextHandle extends IAuditableHandle {
}
