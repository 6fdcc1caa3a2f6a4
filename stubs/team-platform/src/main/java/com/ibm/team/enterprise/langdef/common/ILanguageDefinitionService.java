// Stand-in for the team platform's language definition API: the command-style language definition service.
package com.ibm.team.enterprise.langdef.common;

import com.ibm.team.enterprise.langdef.common.model.ICommand;
import com.ibm.team.enterprise.langdef.common.model.ILanguageDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.Map;

/**
 * Server service for language definitions and the commands they run, both found by project area
 * and name, and for the scanner containers of source types.
 */
public interface ILanguageDefinitionService {

	IItemsResponse save(IProjectAreaHandle projectAreaHandle, String namespace, ILanguageDefinition languageDefinition)
			throws TeamRepositoryException, IllegalArgumentException;

	IOperationReport delete(ILanguageDefinition languageDefinition) throws TeamRepositoryException, IllegalArgumentException;

	ICommand getCommand(IProjectAreaHandle projectAreaHandle, String name) throws TeamRepositoryException, IllegalArgumentException;

	ICommand getCommandWithRevision(IProjectAreaHandle projectAreaHandle, String name, String revisionId)
			throws TeamRepositoryException, IllegalArgumentException;

	ICommand[] getCommands(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException, IllegalArgumentException;

	ILanguageDefinition getLanguageDefinition(IProjectAreaHandle projectAreaHandle, String name)
			throws TeamRepositoryException, IllegalArgumentException;

	ILanguageDefinition getLanguageDefinitionWithRevision(IProjectAreaHandle projectAreaHandle, String name, String revisionId)
			throws TeamRepositoryException, IllegalArgumentException;

	ILanguageDefinition[] getLanguageDefinitions(IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException,
			IllegalArgumentException;

	ILanguageDefinition getLanguageDefinition(UUID languageDefinitionId) throws TeamRepositoryException, IllegalArgumentException;

	void validate(ILanguageDefinition languageDefinition) throws TeamRepositoryException, IllegalArgumentException;

	/** The scanner container of each source type (file extension). */
	Map<String, IScannerContainer> createFileExtensionMap() throws TeamRepositoryException;

	/** The scanner container of the language definition with the given id. */
	IScannerContainer getScannerContainer(String uniqueID) throws TeamRepositoryException;
}
