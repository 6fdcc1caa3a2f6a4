// Stand-in for the team platform: the EMF form of an auditable item handle.
package com.ibm.team.repository.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface AuditableHandle extends ManagedItemHandle, IAuditableHandle {
}
