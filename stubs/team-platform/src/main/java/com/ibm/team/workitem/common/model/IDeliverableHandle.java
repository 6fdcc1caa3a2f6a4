// Stand-in for the team platform: a handle of a release (deliverable).
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IDeliverableHandle extends IAuditableHandle {
}
