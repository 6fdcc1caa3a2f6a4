// Stand-in for the team platform: a handle of an iteration.
package com.ibm.team.process.common;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IIterationHandle extends IAuditableHandle {
}
