// Stand-in for the team platform: the system definition client library; the definitions are the project's own (language, translator and data set definitions).
package com.ibm.team.enterprise.systemdefinition.internal.client;

import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionClient;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.internal.common.Definitions;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.repository.client.util.ClientLibraryFactory;
import com.ibm.team.repository.client.util.IClientLibraryContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The definitions are those the project's own services keep (see ProjectDefinitions): what the
 * samples, the Ant tasks and the editors make is found here, and what is saved here is kept by
 * those services. Answers are copies: a caller's later changes count only once it saves again.
 */
public class SystemDefinitionClient implements ISystemDefinitionClient {

	private final ProjectDefinitions definitions;

	public SystemDefinitionClient(IClientLibraryContext context) {
		this.definitions = new ProjectDefinitions(context::getServiceInterface);
	}

	public ISystemDefinition save(ISystemDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException {
		definitions.save((Definitions.Definition) definition);
		return definition;
	}

	private ISystemDefinition get(UUID uuid) throws TeamRepositoryException {
		return definitions.find(uuid);
	}

	/** The definition with that id, or null. */
	public ISystemDefinition get(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		return get(uuid);
	}

	/** The language definitions and translators of the project areas, archived ones only when asked. */
	public java.util.List<Definitions.Definition> languageDefinitionsAndTranslators(java.util.List<? extends com.ibm.team.process.common.IProjectAreaHandle> areas,
			boolean includeArchived) throws TeamRepositoryException {
		return definitions.languageDefinitionsAndTranslators(areas, includeArchived);
	}

	public ILanguageDefinition getLanguageDefinition(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		ISystemDefinition d = get(uuid);
		return d instanceof ILanguageDefinition ? (ILanguageDefinition) d : null;
	}

	public ITranslator getTranslator(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		ISystemDefinition d = get(uuid);
		return d instanceof ITranslator ? (ITranslator) d : null;
	}

	public ISystemDefinition getResourceDefinition(UUID uuid, IProgressMonitor monitor) throws TeamRepositoryException {
		ISystemDefinition d = get(uuid);
		return d instanceof IDataSetDefinition ? d : null;
	}

	public ILanguageDefinition getDefaultLanguageDefinition(String filePath, IProgressMonitor monitor) throws TeamRepositoryException {
		String name = filePath.replace('\\', '/').substring(filePath.replace('\\', '/').lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return dot < 0 ? null : getFileExtensionMap(monitor).get(name.substring(dot + 1).toLowerCase(Locale.US));
	}

	public Map<String, ILanguageDefinition> getFileExtensionMap(IProgressMonitor monitor) throws TeamRepositoryException {
		return new LinkedHashMap<String, ILanguageDefinition>(definitions.fileExtensionMap());
	}

	public static class Factory extends ClientLibraryFactory {
		@Override
		public Object createClientLibrary(IClientLibraryContext context) {
			return new SystemDefinitionClient(context);
		}
	}
}
