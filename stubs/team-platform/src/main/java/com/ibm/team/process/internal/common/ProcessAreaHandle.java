// Stand-in for the team platform: the EMF form of a ProcessAreaHandle.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.model.AuditableHandle;

public interface ProcessAreaHandle extends AuditableHandle, IProcessAreaHandle {
}
