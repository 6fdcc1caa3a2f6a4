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

	/** The complete current state (every property) of the definition; fails as {@link #findSystemDefinition} does. */
	default ISystemDefinition findSystemDefinitionComplete(String uuid, Collection<String> properties, IItemType type, IProgressMonitor monitor)
			throws TeamRepositoryException {
		return findSystemDefinition(uuid, null, type, monitor);
	}

	/** The current states of the definitions of the handles, in their order. */
	default List<ISystemDefinition> fetchSystemDefinitions(List<? extends com.ibm.team.repository.common.IItemHandle> handles, List<String> properties,
			IProgressMonitor monitor) throws TeamRepositoryException {
		List<ISystemDefinition> definitions = new java.util.ArrayList<ISystemDefinition>();
		for (com.ibm.team.repository.common.IItemHandle handle : handles) {
			definitions.add(findSystemDefinition(handle.getItemId().getUuidValue(), properties, handle.getItemType(), monitor));
		}
		return definitions;
	}

	/**
	 * The system definitions of the given type in the project area (every area for null);
	 * archived ones only when asked; at most max of them (no limit when 0 or negative).
	 */
	List<ISystemDefinition> findSystemDefinitions(IItemType type, IProjectAreaHandle projectArea, int max, boolean includeArchived,
			List<String> properties, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The complete system definitions of the given type in the project area; as {@link #findSystemDefinitions} with every property. */
	default List<ISystemDefinition> findSystemDefinitionsComplete(IItemType type, IProjectAreaHandle projectArea, int max, boolean includeArchived,
			IProgressMonitor monitor) throws TeamRepositoryException {
		return findSystemDefinitions(type, projectArea, max, includeArchived, null, monitor);
	}

	/**
	 * The language definition that is the default for the file name's extension (or for the
	 * extension itself when no dot is given), or null.
	 */
	com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition getDefaultLanguageDefinition(String fileNameOrExtension,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * Saves the definition (data set definitions through the data set definition service). A
	 * definition the service refuses (e.g. its name is taken) fails with
	 * SystemDefinitionValidationException.
	 */
	void saveSystemDefinition(ISystemDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException;
}
