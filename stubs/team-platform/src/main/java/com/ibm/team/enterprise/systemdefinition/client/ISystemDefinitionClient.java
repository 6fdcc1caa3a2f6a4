// Stand-in for the team platform: the client library of system definitions.
package com.ibm.team.enterprise.systemdefinition.client;

import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ISystemDefinitionClient {

	/** Saves a new or changed definition; answers it with its item id. */
	ISystemDefinition save(ISystemDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The language definition, or null. */
	ILanguageDefinition getLanguageDefinition(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The language definition that is the default for the extension of the file at the path, or null. */
	ILanguageDefinition getDefaultLanguageDefinition(String filePath, IProgressMonitor monitor) throws TeamRepositoryException;

	ITranslator getTranslator(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException;

	/** A resource definition (e.g. a data set definition), or null. */
	ISystemDefinition getResourceDefinition(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The resource definition of this item id (its text form). */
	default ISystemDefinition getResourceDefinition(String uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		return getResourceDefinition(UUID.valueOf(uuid), monitor);
	}

	/** File extension (lower case, no dot) to the language definition that is its default. */
	Map<String, ILanguageDefinition> getFileExtensionMap(IProgressMonitor monitor) throws TeamRepositoryException;
}
