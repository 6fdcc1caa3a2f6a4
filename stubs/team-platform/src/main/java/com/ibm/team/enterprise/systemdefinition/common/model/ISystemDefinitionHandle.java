// Stand-in for the team platform: a handle on a system definition of the enterprise extensions model.
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.repository.common.IAuditableHandle;

public interface ISystemDefinitionHandle extends IAuditableHandle {
}
