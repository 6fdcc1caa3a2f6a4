// Stand-in for the team platform: the client library that finds system definitions.
package com.ibm.team.enterprise.systemdefinition.client;

import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemDefinitionModelClient {

	/**
	 * The current state of the system definition of the given type with the given item UUID.
	 * Fails with ItemNotFoundException when there is none, IllegalArgumentException when the
	 * text is no UUID.
	 */
	ISystemDefinition findSystemDefinition(String uuid, Collection<String> properties, IItemType type, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * The system definitions of the given type in the project area (every area for null);
	 * archived ones only when asked; at most max of them (no limit when negative).
	 */
	List<ISystemDefinition> findSystemDefinitions(IItemType type, IProjectAreaHandle projectArea, int max, boolean includeArchived,
			List<String> properties, IProgressMonitor monitor) throws TeamRepositoryException;
}
