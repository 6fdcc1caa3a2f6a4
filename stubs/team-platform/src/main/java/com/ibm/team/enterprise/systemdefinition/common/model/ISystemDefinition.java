// Stand-in for the team platform: a system definition (an auditable item owned by a project area).
package com.ibm.team.enterprise.systemdefinition.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IAuditable;

public interface ISystemDefinition extends IAuditable, ISystemDefinitionHandle {

	String getName();

	IProjectAreaHandle getProjectArea();

	boolean isArchived();
}
