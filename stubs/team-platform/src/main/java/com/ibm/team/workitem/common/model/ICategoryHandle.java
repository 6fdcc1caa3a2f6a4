// Stand-in for the team platform: a handle to a work item category.
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface ICategoryHandle extends IAuditableHandle {
}
