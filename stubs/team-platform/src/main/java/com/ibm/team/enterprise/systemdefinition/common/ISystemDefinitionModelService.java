// Stand-in for the team platform: the server side of the system definition queries.
package com.ibm.team.enterprise.systemdefinition.common;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

public interface ISystemDefinitionModelService {

	/**
	 * Handles on the current system definitions of the named item type, in the project area (all
	 * areas for null), archived ones only when asked, at most max of them (no limit when negative).
	 */
	IItemHandle[] findSystemDefinitions(String typeName, String typeNamespace, IProjectAreaHandle projectArea, int max,
			boolean includeArchived) throws TeamRepositoryException;
}
